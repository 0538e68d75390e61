package app.attach

import h0.c1_2

class FlagSetterAction(
    private val flagState: c1_2,
    private val actionIndex: Int
) : Function0<Unit> {
    override fun invoke(): Unit {
        // Index 0 goes through setToggle and 1 and 2 through setFlag. Index 3 sets true. Every
        // other index, including negative ones, sets false.
        when (actionIndex) {
            0, -> { setToggle(flagState, false); }
            1, -> setFlag(flagState, true)
            2, -> setFlag(flagState, false)
            3, -> flagState.value = true
            4, -> flagState.value = false
            5, -> flagState.value = false
            6, -> flagState.value = false
            7, -> flagState.value = false
            else -> flagState.value = false
        }
    }
}
