/*
 * Zero-argument function over one MutableState whose behaviour is picked by caseId. Most cases
 * write true, false or null into the state and return Unit. Cases 0 and 1 return the value cast to
 * List or Boolean. Case 22 derives a Boolean from the stored object, and cases 23 and 24 wrap or
 * call a function held in the state.
 */
package app.compose

import androidx.compose.runtime.MutableState
import app.theme.ThemeValues
import com.p2p.messenger.presentation.MainActivity

class FlagSetter(
    private val state: MutableState<Any?>,
    private val caseId: Int,
) : () -> Any? {

    override fun invoke(): Any? {
        val s = state
        return when (caseId) {
            // These casts throw if the value is null or of another type.
            0 -> s.value as List<*>
            1 -> s.value as Boolean
            2 -> { state.value = true }
            3 -> { state.value = false }
            4 -> { s.value = true }
            5 -> { s.value = true }
            6 -> { s.value = true }
            7 -> { s.value = false }
            8 -> { s.value = false }
            9 -> { s.value = false }
            10 -> { s.value = null }
            11 -> { s.value = null }
            12 -> { s.value = null }
            13 -> { s.value = false }
            14 -> { s.value = true }
            15 -> { s.value = false }
            16 -> { s.value = true }
            17 -> { s.value = false }
            18 -> { s.value = true }
            19 -> { s.value = true }
            20 -> { s.value = false }
            21 -> { s.value = false }
            22 -> {
                val state = s.value as t.a1_2
                // Evaluation stops at the first true operand, and a null f makes the last test
                // false rather than throwing.
                state.d.b() ||
                    state.g.value as Boolean || state.f?.a() == true
            }
            23 -> w.f_2(s.value as (Any?) -> Any?)
            24 -> (s.value as () -> Any?).invoke() as w.k_2
            25 -> {
                val MY_PERMISSIONS_REQUEST_CAMERA = MainActivity.REQUEST_CODE
                state.value = false
            }
            26 -> {
                val MY_PERMISSIONS_REQUEST_CAMERA = MainActivity.REQUEST_CODE
                state.value = false
            }
            27 -> { s.value = false }
            28 -> {
                val gradientBrush = ThemeValues.gradientBrush
                s.value = false
            }
            else -> {
                // Reached for any caseId above 28 or below 0; the branch returns Unit explicitly
                // after the call.
                ThemeValues.setState(s, false)
                Unit
            }
        }
    }
}
