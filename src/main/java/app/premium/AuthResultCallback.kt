/*
 * Runs the given callback when biometric authentication succeeds, whatever the kind; error and
 * failure callbacks keep the base behaviour.
 */
package app.premium

import androidx.biometric.BiometricPrompt

class AuthResultCallback(val callback: () -> Any?, val kind: Int) : BiometricPrompt.AuthenticationCallback() {
    override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
        when (kind) {
            0 -> callback.invoke()
            else -> callback.invoke()
        }
    }
}
