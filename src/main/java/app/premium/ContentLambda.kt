/*
 * Builds a top bar: the else branch hands PremiumComposables.title and a nested index 0
 * ContentLambda, wrapped by s_2.w under a fixed key, to c0_2.b. That nested instance passes the
 * shared navState and PremiumComposables.backIcon to b1_2.f.
 */
package app.premium

import androidx.compose.material3.b1_2
import androidx.compose.material3.c0_2
import androidx.navigation.compose.u_2

import h0.x_2

import kotlin.jvm.internal.Lambda

import v.s_2

import x0.e0

class ContentLambda(
    val navState: u_2,
    val switchIndex: Int) : Lambda<Unit>(2),
    Function2<x_2, Int, Unit> {
    override fun invoke(composer: x_2, changed: Int) {
        when (switchIndex) {
            // back button of the top bar
            0 -> {
                // Work is skipped only when changed masked with 11 is 2 and G() is true; changed 3
                // masks to 3 and always draws.
                if ((changed and 11) != 2 || !composer.G()) b1_2.f(navState, null, false, null, null, PremiumComposables.backIcon, composer, 196608, 30)
                else composer.Z()
            }
            // top bar with title and back button
            else -> {
                if ((changed and 11) != 2 || !composer.G()) c0_2.b(PremiumComposables.title, null, s_2.w(composer, -823972057, ContentLambda(navState, 0)), null, null, b1_2.o(e0.b(4279175191), composer, 30), composer, 390)
                else composer.Z()
            }
        }
    }
}
