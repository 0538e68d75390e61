/*
 * Composable content taking a composer and a changed bitmask: when the masked bits equal 2 and
 * composer.G() is true it only calls composer.Z(). Otherwise it picks an icon by useFilledIcon and
 * passes it, with x0.r_2.f and a modifier built from 16f, to q1_2.a. The filled icon's path is
 * built on first use and kept in the static field a.a_2.i_2, which every instance shares.
 */
package app.attach

import androidx.compose.material3.q1_2
import h0.x_2
import x0.l0_2

/** Draws the refresh icon, or the alternative icon when [useFilledIcon] is false. */
class RefreshIconContent(
    private val useFilledIcon: Boolean
) : Function2<x_2, Int, Unit> {
    override fun invoke(composer: x_2, changed: Int) {
        // Example: changed = 2 or 6 gives 2 after masking with 0xb (binary 1011), so the outcome
        // rests on composer.G(), while changed = 3 gives 3 and always builds the icon.
        if ((changed and 0xb) == 2 && composer.G()) {
            composer.Z()
        } else {
            val icon = if (useFilledIcon) {
                // Built once and cached in the shared icon field
                a.a_2.i_2 ?: run {
                    val built = b1.e_2("Filled.Refresh", 24f, 24f, 24f, 24f, 0L, 0, false, 224)
                    val fill = l0_2(x0.r_2.b)
                    val path = b1.g_2(0)
                    path.i(17.65f, 6.35f)
                    path.c(16.2f, 4.9f, 14.21f, 4.0f, 12.0f, 4.0f)
                    path.d(-4.42f, 0.0f, -7.99f, 3.58f, -7.99f, 8.0f)
                    path.m(3.57f, 8.0f, 7.99f, 8.0f)
                    path.d(3.73f, 0.0f, 6.84f, -2.55f, 7.73f, -6.0f)
                    path.f(-2.08f)
                    path.d(-0.82f, 2.33f, -3.04f, 4.0f, -5.65f, 4.0f)
                    path.d(-3.31f, 0.0f, -6.0f, -2.69f, -6.0f, -6.0f)
                    path.m(2.69f, -6.0f, 6.0f, -6.0f)
                    path.d(1.66f, 0.0f, 3.14f, 0.69f, 4.22f, 1.78f)
                    path.g(13.0f, 11.0f)
                    path.f(7.0f)
                    path.n(4.0f)
                    path.h(-2.35f, 2.35f)
                    path.b()
                    b1.e_2.a(built, path.a, fill)
                    // The icon is stored before it is returned, so later calls from any instance
                    // take the cached value and skip the path commands.
                    built.b().also { a.a_2.i_2 = it }
                }
            } else {
                f1.c_2.N()
            }
            q1_2.a(
                icon,
                null,
                androidx.compose.foundation.layout.a_2.j(s0.j_2.b, 16f),
                x0.r_2.f,
                composer,
                3504,
                0
            )
        }
    }
}
