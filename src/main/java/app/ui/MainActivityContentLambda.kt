/*
 * Builds three nested composable lambdas chosen by kind. Kind 2 hands a kind-1 lambda to b1_2.g.
 * Kind 1 hands a kind-0 lambda to f3_2.a, together with a modifier and a fixed color value. Kind 0
 * decides between the init-error screen and the main content, so building kind 2 sets up the whole
 * chain. The crash report is read only in the innermost step.
 */
package app.ui

import androidx.compose.material3.b1_2
import androidx.compose.material3.f3_2
import com.p2p.messenger.presentation.MainActivity
import h0.x_2
import kotlin.jvm.internal.Lambda
import v.s_2
import x0.e0

class MainActivityContentLambda(
    private val activity: MainActivity,
    private val kind: Int,
) : Lambda<Unit>(2), (x_2, Int) -> Unit {

    override fun invoke(composer: x_2, changed: Int) {
        when (kind) {
            0 -> {
                // crashReport is read on every invocation, so a report that is set later selects
                // the error branch the next time this lambda runs.
                val crashReport = activity.crashReport
                if (changed and 0xb == 2 && composer.G()) {
                    composer.Z()
                } else if (crashReport.value != null) {
                    // A pending report replaces the normal content with the error screen.
                    composer.e0(-547490625)
                    MainActivity.showInitError(activity, crashReport.value!!, composer, 64)
                    composer.u(false)
                } else {
                    // This branch mirrors the error branch: composer.e0 is called with its own
                    // constant, then the content call, then composer.u(false).
                    composer.e0(-547490537)
                    MainActivity.showMainContent(activity, composer, 8)
                    composer.u(false)
                }
            }

            1 -> {
                // Kinds 1 and 2 share the same skip test as kind 0, with changed masked by 0xb
                // compared to 2 before composer.G() is consulted.
                if (changed and 0xb == 2 && composer.G()) {
                    composer.Z()
                } else {
                    f3_2.a(
                        androidx.compose.foundation.layout.c_2.c(s0.j_2.b),
                        null,
                        e0.b(4279175191L),
                        0L,
                        0.0f,
                        0.0f,
                        null,
                        s_2.w(composer, -433544369, MainActivityContentLambda(activity, 0)),
                        composer,
                        12583302,
                        122,
                    )
                }
            }

            else -> {
                if (changed and 0xb == 2 && composer.G()) {
                    composer.Z()
                } else {
                    b1_2.g(
                        null,
                        null,
                        null,
                        s_2.w(composer, -1609014348, MainActivityContentLambda(activity, 1)),
                        composer,
                        3072,
                    )
                }
            }
        }
    }
}
