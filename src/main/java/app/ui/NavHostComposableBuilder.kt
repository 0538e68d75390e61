/*
 * A destination lambda with two kinds. Kind 0 passes a FinishActivityAction to
 * KeyScreens.backHandler, then calls AppComposables.startScreen with navigator-based callbacks.
 * Any other kind normalizes the activity's key id and hands it to KeyScreens.keyScreen.
 */
package app.ui

import androidx.navigation.compose.u_2
import app.keys.KeyScreens
import app.screens.AppComposables
import com.p2p.messenger.presentation.MainActivity
import h0.x_2
import java.util.regex.Pattern
import kotlin.jvm.internal.Lambda
import r3.a0_2
import r3.k_2
import r3.o_2

class NavHostComposableBuilder(
    private val activity: MainActivity,
    private val navigator: a0_2,
    private val kind: Int,
) : Lambda<Unit>(4), (q.h_2, k_2, x_2, Int) -> Unit {

    override fun invoke(
        scope: q.h_2,
        entry: k_2,
        composer: x_2,
        changed: Int,
    ) {
        when (kind) {
            0 -> {
                KeyScreens.backHandler(false, FinishActivityAction(activity, 1), composer, 0, 1)
                AppComposables.startScreen(o_2(navigator, 2), u_2(navigator, 2), null, composer, 0)
            }

            else -> {
                val keyManager = activity.keyManager
                // A null key id becomes empty. The id is then uppercased, and every character
                // outside A-Z and 0-9 is removed, so "ab-12 cd" becomes "AB12CD".
                val key = keyManager.keyId() ?: ""
                val upperCase = key.uppercase()
                val compile = Pattern.compile("[^A-Z0-9]")
                val replaceAll = compile.matcher(upperCase).replaceAll("")
                KeyScreens.keyScreen(replaceAll, u_2(navigator, 5), o_2(navigator, 3), composer, 0)
            }
        }
    }
}
