package app.onboarding

import androidx.biometric.t_2
import app.unlock.UnlockJob
import h0.c1_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Variants 0 and 1 clear the prompt-shown flag and navigate. Any other variant launches an unlock
 * job on the scope passed as callback, with state as its argument.
 */
class BiometricAuthCallback(
    private val variant: Int,
    private val callback: Any?,
    private val state: Any?
) : f1.c_2() {

    override fun X(result: t_2) {
        when (variant) {
            0 -> {
                (state as c1_2<Boolean>).value = false
                (callback as androidx.navigation.compose.j_2).invoke()
            }
            1 -> {
                (state as c1_2<Boolean>).value = false
                (callback as androidx.navigation.compose.j_2).invoke()
            }
            else -> {
                (callback as CoroutineScope).launch(
                    block = UnlockJob(state as a2.a_2, null, 1) as suspend CoroutineScope.() -> Unit
                )
            }
        }
    }

    // Authentication errors are ignored
    override fun W(errString: CharSequence) {
    }
}
