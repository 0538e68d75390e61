package app.attach

import androidx.compose.runtime.MutableState

/** Sets one of the chat screen's flags (busy, recording, dialogs). */
fun setToggle(state: MutableState<Boolean>, value: Boolean) {
    // Writing the state makes every composable that reads it recompose.
    state.value = value
}

/** Reads one of the chat screen's flags. */
fun readFlag(state: MutableState<Boolean>): Boolean = state.value
