/*
 * Draws the selection handle image on top of the node's content. The image is drawn either as is
 * or mirrored around the canvas center, depending on the enabled flag, the layout direction and
 * the reverse flag.
 */
package selection

import canvas.DrawContext
import direction.TextDirection
import drawing.DrawBlock
import drawscope.CanvasDrawScope
import drawscope.DrawScope
import graphics.ColorFilterHolder
import graphics.ImageBitmap
import kotlin.jvm.internal.Lambda
import node.NodeDrawScope

class DrawWithContentLambda(val enabled: Boolean,
                                    val layoutDirection: TextDirection,
                                    val reverse: Boolean,
                                    val brush: ImageBitmap,
                                    val colorFilterHolder: ColorFilterHolder
) : Lambda<Any?>(1), Function1<Any?, Any?>{
    override fun invoke(p1: Any?): Any? {
        val drawScope: NodeDrawScope = p1 as NodeDrawScope
        val canvasScope: CanvasDrawScope = drawScope.canvasScope
        drawScope.drawContent()
        val final_colorFilterHolder: ColorFilterHolder = colorFilterHolder
        val final_brush: ImageBitmap = brush

        val ltrChecks: Boolean = enabled
        val layoutDirection: TextDirection = layoutDirection
        val reverse: Boolean = reverse
        val rtl: TextDirection = TextDirection.Rtl
        val ltr: TextDirection = TextDirection.Ltr
        // With enabled true, the image is drawn as is except for Ltr without reverse or Rtl with
        // reverse. With enabled false, exactly those two cases draw as is. Example: enabled, Ltr,
        // reverse false gives false, so the image is mirrored.
        val drawsAsIs = if (ltrChecks) {
            (layoutDirection != ltr || reverse) && (layoutDirection != rtl || !reverse)
        } else {
            layoutDirection == ltr && !reverse || layoutDirection == rtl && reverse
        }

        if (drawsAsIs)
        {
            DrawScope.drawImage( drawScope, final_brush, final_colorFilterHolder)
        }
        else{
            // otherwise the image is drawn mirrored around the center
            val pivot: Long = canvasScope.center
            val drawContext: DrawContext = canvasScope.drawContext
            val previousSize: Long = drawContext.size
            // The canvas is saved before the mirror transform and restored after the draw, and the
            // draw size is put back afterward, so the mirror does not carry into later drawing.
            drawContext.canvas.save()
            val scaleTransform: DrawBlock =
                drawContext.transform as DrawBlock
            scaleTransform.mirror( pivot)
            DrawScope.drawImage( drawScope, final_brush, final_colorFilterHolder)
            drawContext.canvas.restore()
            drawContext.size = previousSize
        }
        return Unit
    }

}
