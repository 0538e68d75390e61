/*
 * Builds two colors plus a radius and a point from scope.d(), passes them to u4.n_2.e and hands
 * the result to scope.b0.
 */
package app.onboarding

import k6.w_2
import x0.e0
import x0.r_2

object GradientCanvas : (z0.d_2) -> Unit {

    override fun invoke(scope: z0.d_2) {
        val colors = listOf(
            r_2(r_2.c(0.5f, e0.b(4283045004L))),
            r_2(r_2.j)
        )
        // If w0.f_2.d(scope.d()) is 500, radius is 400 and the point's first coordinate is 250.
        val radius = w0.f_2.d(scope.d()) * 0.8f
        scope.b0(
            u4.n_2.e(
                colors,
                w_2.d(w0.f_2.d(scope.d()) / 2, w0.f_2.b(scope.d()) * 0.4f),
                radius,
                8
            ), w0.f_2.c(scope.d()) / 2.0f, scope.J(), z0.g_2.a
        )
    }
}
