package app.contacts.ui

import core.UnitResult
import functions.Callback0
import kotlin.jvm.internal.Lambda
import runtime.MutableValue

/** Hides the owning element and then runs the dismiss callback. */
class DismissAction(
    @JvmField val onDismiss: Callback0,
    @JvmField val visible: MutableValue,
    @JvmField val variant: Int,
) : Lambda<Any?>(0), Callback0 {

    /**
     * All three variants do the same thing. The state is set to false before the callback runs, so
     * the callback already sees the element hidden.
     */
    override fun invoke(): Any? {
        when (variant) {
            0 -> {
                visible.value = false
                onDismiss.invoke()
                return UnitResult.INSTANCE
            }
            1 -> {
                visible.value = false
                onDismiss.invoke()
                return UnitResult.INSTANCE
            }
            else -> {
                visible.value = false
                onDismiss.invoke()
                return UnitResult.INSTANCE
            }
        }
    }
}
