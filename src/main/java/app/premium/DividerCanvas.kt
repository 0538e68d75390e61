/*
 * Draws a line on the scope between two k6.w_2.d points, from 0.0f to w0.f_2.d of scope.d(), both
 * at w0.f_2.b of scope.d(), shared through one companion instance.
 */
package app.premium

import kotlin.jvm.internal.Lambda

class DividerCanvas(arity: Int) : Lambda<Unit>(arity), Function1<z0.d_2, Unit> {
    // thin translucent line along the bottom edge
    override fun invoke(scope: z0.d_2) { scope.U(x0.r_2.c(0.05f, x0.r_2.f), k6.w_2.d(0.0f, w0.f_2.b(scope.d())), k6.w_2.d(w0.f_2.d(scope.d()), w0.f_2.b(scope.d())), scope.u(1)) }

    companion object {
        @JvmField val instance = DividerCanvas(1)
    }
}
