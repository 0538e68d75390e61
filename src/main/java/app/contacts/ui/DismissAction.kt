package app.contacts.ui

import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Lambda

/** Hides the owning element and then runs the dismiss callback. */
class DismissAction(
    @JvmField val onDismiss: () -> Unit,
    @JvmField val visible: MutableState<Boolean>,
    @JvmField val variant: Int,
) : Lambda<Unit>(0), () -> Unit {

    /**
     * All three variants do the same thing. The state is set to false before the callback runs, so
     * the callback already sees the element hidden.
     */
    override fun invoke() {
        when (variant) {
            0 -> {
                visible.value = false
                onDismiss.invoke()
                return
            }
            1 -> {
                visible.value = false
                onDismiss.invoke()
                return
            }
            else -> {
                visible.value = false
                onDismiss.invoke()
                return
            }
        }
    }
}
