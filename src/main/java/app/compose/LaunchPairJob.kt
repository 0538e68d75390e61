/*
 * Handles one press. It launches startPressJob in scope, suspends until the press is released or
 * cancelled, then launches reportSelectionJob with the outcome; both jobs share stateHolder.
 */
package app.compose

import androidx.compose.foundation.gestures.PressGestureScope
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

suspend fun launchPairJob(
    scrollState: PressGestureScope,
    offset: Offset,
    scope: CoroutineScope,
    stateHolder: MutableState<PressInteraction.Press?>,
    callback: MutableInteractionSource?,
) {
    // Launched rather than called, so this function reaches tryAwaitRelease without waiting for
    // that job.
    scope.launch {
        startPressJob(stateHolder, offset, callback)
    }

    // wait for the press to end before reporting how it ended
    val enabled = scrollState.tryAwaitRelease()

    scope.launch {
        reportSelectionJob(stateHolder, enabled, callback)
    }
}
