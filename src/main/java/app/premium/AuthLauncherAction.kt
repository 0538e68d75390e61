/*
 * A no-argument action whose kind selects one of four behaviours, casting its four untyped slots
 * to whatever that branch needs. Kind 0 closes a dialog and runs an action built by j_2 from the
 * navigator and context, behind a biometric prompt when a flag state is true. Kind 1 forwards to a
 * dialog holder update, and kind 2 retargets a child animation. Any other kind shows a biometric
 * unlock prompt. Both prompt paths run their success action through AuthResultCallback.
 */
package app.premium

import android.content.Context
import android.os.Build
import androidx.biometric.BiometricPrompt
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.core.content.ContextCompat
import anim.AnimSpec
import anim.ChildAnimation
import anim.TargetAnimation
import com.p2p.boo.R
import com.p2p.messenger.presentation.MainActivity
import dialog.DialogHolder
import dialog.DialogSettings
import layout.Direction
import util.contextActivity
import java.util.concurrent.Executor

/**
 * The type of each slot depends on kind, so passing the wrong types for a kind makes invoke throw
 * ClassCastException.
 */
class AuthLauncherAction(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    val kind: Int
) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
        when (kind) {
            0 -> {
                (second as MutableState<Boolean>).value = false
                val context = first as Context
                val action = androidx.navigation.compose.j_2(7, third as AppNavigator, context)
                if ((fourth as State<Boolean>).value) {
                    val fragmentActivity = contextActivity(context)
                    // When the context resolves to no activity, neither the prompt nor the action
                    // runs.
                    if (fragmentActivity != null) {
                        val prompt = BiometricPrompt(
                            fragmentActivity,
                            ContextCompat.getMainExecutor(context),
                            AuthResultCallback(action, 0)
                        )
                        val promptInfo = BiometricPrompt.PromptInfo.Builder()
                        promptInfo.setTitle(context.getString(R.string.wipe_auth_title))
                        promptInfo.setSubtitle(context.getString(R.string.wipe_auth_subtitle))
                        promptInfo.setNegativeButtonText(context.getString(R.string.cancel))
                        prompt.authenticate(promptInfo.build())
                    }
                } else {
                    // With the flag false, the action runs at once with no authentication.
                    action.invoke()
                }
            }
            1 -> {
                (first as DialogHolder).update(second as () -> Unit, third as DialogSettings, fourth as Direction)
            }
            2 -> {
                // The change test uses equals on the boxed Number, so an Int 1 compared with a
                // stored Float 1f counts as a change and restarts the animation.
                val target = third as Number
                val initial = first as Number
                val animation = second as ChildAnimation
                // Restart the animation only when its bounds changed
                if (initial != animation.initialValue || target != animation.targetValue) {
                    val spec = fourth as AnimSpec
                    // Storing the new bounds makes a repeat call with the same values do nothing.
                    animation.initialValue = initial
                    animation.targetValue = target
                    animation.animation = TargetAnimation(spec, animation.converter, initial, target, null)
                    animation.parent.refreshNeeded.value = true
                    animation.isFinished = false
                    animation.startOnNextFrame = true
                }
            }
            else -> {
                val fragmentActivity = contextActivity(first as Context)
                if (fragmentActivity != null) {
                    val activity = second as MainActivity
                    val executor = third as Executor
                    val onSuccess = fourth as () -> Any?
                    val prompt = BiometricPrompt(
                        fragmentActivity,
                        executor,
                        AuthResultCallback(onSuccess, 1)
                    )
                    val promptInfo = BiometricPrompt.PromptInfo.Builder()
                    promptInfo.setTitle(activity.getString(R.string.biometric_prompt_title))
                    promptInfo.setSubtitle(activity.getString(R.string.biometric_prompt_subtitle))
                    if (Build.VERSION.SDK_INT >= 30) {
                        // Strong biometrics or device credential
                        promptInfo.setAllowedAuthenticators(32783)
                    } else {
                        // Below API 30 a negative button text is set, because the library rejects
                        // a prompt without one unless device credential is allowed.
                        promptInfo.setNegativeButtonText(activity.getString(android.R.string.cancel))
                    }
                    prompt.authenticate(promptInfo.build())
                }
            }
        }
    }
}
