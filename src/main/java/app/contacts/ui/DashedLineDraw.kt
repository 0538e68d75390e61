/*
 * Draw callbacks that cast their single argument to DrawContext and draw into it, shared as two
 * companion instances that differ only in variant.
 */
package app.contacts.ui

import android.graphics.DashPathEffect
import core.UnitResult
import drawing.DrawContext
import drawing.StrokeStyle
import functions.Callback1
import geometry.Points
import graphics.Colors
import graphics.DashEffect
import kotlin.jvm.internal.Lambda
import size.Sizes

/**
 * Canvas draw callbacks: variant 0 draws a dashed outline, any other variant
 * draws a thin line along the bottom edge.
 */
class DashedLineDraw(arity: Int, @JvmField val variant: Int) : Lambda<Any?>(arity), Callback1 {

    override fun invoke(o: Any?): Any? {
        val variant = this.variant
        val result = UnitResult.INSTANCE
        when (variant) {
            0 -> {
                val scope = o as DrawContext
                // The stroke is 4.0f wide and dashed 10.0f on and 10.0f off from phase 0, in
                // Colors.DASH at half alpha.
                DrawContext.drawBorder(scope, Colors.withAlpha(0.5f, Colors.DASH), 0.0f, 0L,
                    StrokeStyle(4.0f, 0.0f, 0, 0,
                        DashEffect(DashPathEffect(floatArrayOf(10.0f, 10.0f), 0.0f)), 14), 110)
                return result
            }
            else -> {
                val scope = o as DrawContext
                // The line runs from (0, height) to (width, height) with a stroke of 1 dp
                // converted to pixels, so it keeps its physical thickness across densities.
                scope.drawLine(Colors.withAlpha(0.05f, Colors.FOREGROUND), Points.offset(0.0f, Sizes.height(scope.size())),
                    Points.offset(Sizes.width(scope.size()), Sizes.height(scope.size())), scope.dpToPx(1f))
                return result
            }
        }
    }

    companion object {
        @JvmField
        val DASHED_OUTLINE = DashedLineDraw(1, 0)

        @JvmField
        val BOTTOM_LINE = DashedLineDraw(1, 1)
    }
}
