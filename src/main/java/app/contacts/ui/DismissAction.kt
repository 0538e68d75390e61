package app.contacts.ui

import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Lambda

/** Hides the owning menu and then runs the chosen item's action. */
class DismissAction(
    @JvmField val action: () -> Unit,
    @JvmField val visible: MutableState<Boolean>,
    @JvmField val variant: Int,
) : Lambda<Unit>(0), () -> Unit {

    /**
     * All three variants do the same thing. The state is set to false before the callback runs, so
     * the action already sees the menu hidden.
     */
    override fun invoke() {
        when (variant) {
            0 -> {
                visible.value = false
                action.invoke()
                return
            }
            1 -> {
                visible.value = false
                action.invoke()
                return
            }
            else -> {
                visible.value = false
                action.invoke()
                return
            }
        }
    }
}
