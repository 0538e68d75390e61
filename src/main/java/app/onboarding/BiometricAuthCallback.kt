/*
 * Handles a BiometricPrompt outcome in one of three ways picked by variant. On success, variants 0
 * and 1 set the Boolean state to false and call callback as a function. Other variants launch
 * UnlockJob with the state on callback as a CoroutineScope.
 */
package app.onboarding

import androidx.biometric.BiometricPrompt
import androidx.compose.runtime.MutableState
import app.unlock.UnlockJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class BiometricAuthCallback(
    private val variant: Int,
    private val callback: Any?,
    private val state: Any?
) : BiometricPrompt.AuthenticationCallback() {

    override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
        when (variant) {
            0 -> {
                (state as MutableState<Boolean>).value = false
                (callback as () -> Unit).invoke()
            }
            // Same steps as variant 0.
            1 -> {
                (state as MutableState<Boolean>).value = false
                (callback as () -> Unit).invoke()
            }
            else -> {
                (callback as CoroutineScope).launch(
                    block = UnlockJob(state as MutableState<Boolean>, null, 1)
                )
            }
        }
    }

    // Authentication errors are ignored
    override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
    }
}
