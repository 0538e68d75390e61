/*
 * Draw callback for a scope argument that picks one of two fixed drawing routines by caseIndex: 0
 * runs the first branch and any other value runs the else branch. The companion keeps one shared
 * instance of each, so callers reuse them.
 */
package app.attach

import k6.w_2

class BackgroundCanvasDraw(
    private val caseIndex: Int
) : Function1<z0.d_2, Unit> {
    override fun invoke(scope: z0.d_2) {
        when (caseIndex) {
            // Faint line along the bottom edge
            0 -> scope.U(
                x0.r_2.c(0.05f, x0.r_2.f),
                w_2.d(0.0f, w0.f_2.b(scope.d())),
                w_2.d(w0.f_2.d(scope.d()), w0.f_2.b(scope.d())),
                scope.u(1.0f),
            )
            // Vertical gradient filling the whole area
            else -> {
                val host = i7.o_2.Z(arrayOf(
                    x0.r_2(x0.r_2.j),
                    x0.r_2(x0.r_2.c(0.1f, x0.e0.b(4283045004L))),
                ))
                val start = w_2.d(0.0f, 0.0f)
                val end = w_2.d(0.0f, Float.POSITIVE_INFINITY)
                z0.d_2.F(scope, x0.y_2(host, start, end), 0L, 0L, 0.0f, null, 126)
            }
        }
    }

    companion object {
        /**
         * Index 1 selects the else branch only because every nonzero index goes there.
         */
        val dividerDraw = BackgroundCanvasDraw(0)
        val gradientDraw = BackgroundCanvasDraw(1)
    }
}
