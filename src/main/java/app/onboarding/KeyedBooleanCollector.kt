package app.onboarding

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class KeyedBooleanCollector(
    private val downstream: FlowCollector<Boolean>,
    private val key: Preferences.Key<Boolean>,
    val variant: Int
) : FlowCollector<Any?> {
    /**
     * A missing key yields false. The value must be Preferences or the cast throws.
     */
    override suspend fun emit(value: Any?) {
        downstream.emit(
            (value as Preferences)[key] ?: false
        )
    }
}
