package app.attach

import androidx.compose.runtime.MutableState

class FlagSetterAction(
    private val flagState: MutableState<Boolean>,
    private val actionIndex: Int
) : Function0<Unit> {
    override fun invoke(): Unit {
        // Indexes 0, 1 and 2 go through setToggle. Index 3 sets true. Every
        // other index, including negative ones, sets false.
        when (actionIndex) {
            0, -> { setToggle(flagState, false); }
            1, -> setToggle(flagState, true)
            2, -> setToggle(flagState, false)
            3, -> flagState.value = true
            4, -> flagState.value = false
            5, -> flagState.value = false
            6, -> flagState.value = false
            7, -> flagState.value = false
            else -> flagState.value = false
        }
    }
}
