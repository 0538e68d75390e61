/*
 * Ends a recorded press. If stateHolder holds a Press, it emits Release when enabled is true or
 * Cancel otherwise, sends it to callback if present, then clears the state. With no recorded
 * press, nothing happens.
 */
package app.compose

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.runtime.MutableState

suspend fun reportSelectionJob(
    stateHolder: MutableState<PressInteraction.Press?>,
    enabled: Boolean,
    callback: MutableInteractionSource?,
) {
    val job = stateHolder.value
    if (job != null) {
        val result = if (enabled) PressInteraction.Release(job) else PressInteraction.Cancel(job)
        callback?.emit(result)
        stateHolder.value = null
    }
}
