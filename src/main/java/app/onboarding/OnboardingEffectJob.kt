/*
 * Suspending job with two modes, picked by which constructor is used. The Context constructor
 * (variant 0) gates navigation on the UI state. When the identity is ready and has no error, it
 * navigates at once, or, if callback1 holds true, it shows a biometric prompt whose success
 * navigates. The other constructor (variant 1) starts two child coroutines on the given scope that
 * share one interaction source.
 */
package app.onboarding

import android.content.Context
import androidx.biometric.v_2
import androidx.biometric.w_2
import androidx.compose.ui.platform.e3
import androidx.compose.ui.platform.p2_2
import androidx.compose.ui.platform.t1_2
import com.p2p.boo.R
import h0.c1_2
import h0.k2_2
import k1.q_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class OnboardingEffectJob private constructor(
    private val variant: Int,
    private val context: Context?,
    private val callback: Any?,
    private val state: Any?,
    private val callback1: Any?,
    private val launcher: Any?
) : suspend (CoroutineScope) -> Any {

    constructor(
        context: Context,
        callback: androidx.navigation.compose.j_2,
        state: c1_2<*>,
        callback1: c1_2<*>,
        launcher: c1_2<*>
    ) : this(0, context, callback, state, callback1, launcher)

    /**
     * Stores interactionSource in callback, layout in state, action in callback1 and
     * platformElement in launcher; invoke casts them back from those slots.
     */
    constructor(
        interactionSource: y.i,
        layout: q_2,
        action: () -> Unit,
        platformElement: p2_2
    ) : this(1, null, interactionSource, layout, action, platformElement)

    override suspend fun invoke(scope: CoroutineScope): Any {
        return when (variant) {
            0 -> {
                val navigate = callback as androidx.navigation.compose.j_2
                val promptShown = launcher as c1_2<Boolean>
                val context = context as Context
                val stateHolder: k2_2<*> = state as c1_2<*>
                if ((stateHolder.value as OnboardingUiState).isIdentityReady &&
                    (stateHolder.value as OnboardingUiState).error == null
                ) {
                    if ((callback1 as c1_2<*>).value as Boolean) {
                        // Set before the prompt is built; BiometricAuthCallback sets it back to
                        // false on success.
                        promptShown.value = true
                        val prompt = a.a_2.t(context)
                        // When a.a_2.t returns null, no prompt is shown and navigate is not
                        // called.
                        if (prompt != null) {
                            val executor = m2.g_2.c(context)
                            val wrapper = BiometricAuthCallback(0, navigate, promptShown)
                            val biometricPrompt = w_2(prompt, executor, wrapper)
                            // Fields c and d get the two onboarding strings before i() builds the
                            // info.
                            val promptInfo = v_2(0).apply {
                                c = context.getString(R.string.app_locked_onboarding)
                                d = context.getString(R.string.biometric_onboarding_desc)
                                b = 32783
                            }.i()
                            biometricPrompt.b(promptInfo)
                        }
                    } else {
                        navigate.invoke()
                    }
                }
                Unit
            }
            else -> {
                val source = callback as y.i
                scope.launch(
                    block = t1_2(source, state as q_2, callback1 as () -> Unit, null)
                        as suspend CoroutineScope.() -> Unit
                )
                // This second launch is the last expression, so its Job is what invoke returns for
                // variant 1; variant 0 returns Unit.
                scope.launch(
                    block = e3(source, launcher as p2_2, null, 23) as suspend CoroutineScope.() -> Unit
                )
            }
        }
    }
}
