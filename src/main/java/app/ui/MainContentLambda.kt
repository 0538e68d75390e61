/*
 * Calls b1_2.a with several inputs: a click action built from the activity and the navigation
 * state, a modifier from c_2.d with 1.0f, and colors from e0.a. It also passes a content lambda
 * that holds keyState.
 */
package app.ui

import androidx.compose.material3.b1_2
import androidx.compose.material3.e0
import app.navigation.NavigationState
import b0.u1_2
import com.p2p.messenger.presentation.MainActivity
import h0.c1_2
import h0.x_2
import kotlin.jvm.internal.Lambda
import v.s_2
import x0.r_2

class MainContentLambda(
    private val enabled: Boolean,
    private val activity: MainActivity,
    private val navigationState: NavigationState,
    private val keyState: c1_2<String>,
) : Lambda<Unit>(2), (x_2, Int) -> Unit {

    override fun invoke(composer: x_2, changed: Int) {
        if (changed and 0xb == 2 && composer.G()) {
            composer.Z()
        } else {
            val useClipboardButton = enabled
            // The flag is inverted. When enabled is true, buttonEnabled is false and the first
            // color is r_2.d. When enabled is false, buttonEnabled is true and the first color is
            // the fixed value 4288489712L.
            val buttonEnabled = !useClipboardButton
            val modifier = androidx.compose.foundation.layout.c_2.d(s0.j_2.b, 1.0f)
            val colors = e0.a(if (useClipboardButton) r_2.d else x0.e0.b(4288489712L), r_2.d, composer, 10)
            val onClick = androidx.navigation.compose.j_2(22, activity, navigationState)
            b1_2.a(
                onClick,
                modifier,
                buttonEnabled,
                null,
                colors,
                null,
                null,
                null,
                null,
                s_2.w(composer, -126200249, u1_2(8, keyState)),
                composer,
                805306416,
                488,
            )
        }
    }
}
