/*
 * A destination lambda that ignores its scope, entry and change mask and calls
 * AppComposables.keysScreen. It passes two u_2 objects built from the navigator with 3 and 4, and
 * a p1_2 that also carries screenContent and enabled.
 */
package app.ui

import androidx.compose.ui.platform.p1_2
import androidx.navigation.compose.u_2
import app.screens.AppComposables
import h0.x_2
import kotlin.jvm.internal.Lambda
import r3.a0_2

class KeysRouteLambda(
    private val navigator: a0_2,
    private val enabled: Boolean,
    private val screenContent: (Any?) -> Unit,
) : Lambda<Unit>(4), (q.h_2, r3.k_2, x_2, Int) -> Unit {

    override fun invoke(
        scope: q.h_2,
        entry: r3.k_2,
        composer: x_2,
        changed: Int,
    ) {
        AppComposables.keysScreen(
            u_2(navigator, 3),
            p1_2(1, screenContent, navigator, enabled),
            u_2(navigator, 4),
            null,
            composer,
            0,
        )
    }
}
