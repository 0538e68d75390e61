package app.onboarding

import kotlinx.coroutines.flow.FlowCollector

class KeyedBooleanCollector(
    private val downstream: FlowCollector<Boolean>,
    private val key: g3.d_2<Boolean>,
    val variant: Int
) : FlowCollector<Any?> {
    /**
     * A missing key yields false. The value must be a g3.b_2 or the cast throws.
     */
    override suspend fun emit(value: Any?) {
        downstream.emit(
            (value as g3.b_2).a.get(key) as Boolean? ?: false
        )
    }
}
