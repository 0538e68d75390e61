/*
 * Builds the cached draw step for a selection handle. It renders the handle image at half the
 * cache width and tints it with the captured color through a color filter. It then stores a
 * DrawBlock whose block is a DrawWithContentLambda as the cache result, so later frames reuse the
 * image and filter until the cache is rebuilt.
 */
package selection

import android.graphics.ColorFilter
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Build
import common.CommonFunctions
import direction.TextDirection
import draw.CacheDrawScope
import drawing.DrawBlock
import geometry.Size
import graphics.BlendFilterFactory
import graphics.ColorConversions
import graphics.ColorFilterHolder
import graphics.ImageBitmap
import kotlin.jvm.internal.Lambda

class DrawWithCacheLambda(
    val color: Long,
    val mirrored: Boolean,
    val layoutDirection: TextDirection,
    val reverse: Boolean
) : Lambda<Any?>(1), Function1<Any?, Any?>
{
    override fun invoke(P1: Any?): Any? {
        val cacheScope: CacheDrawScope = P1 as CacheDrawScope
        val handleImage: ImageBitmap = CommonFunctions.createHandleImage( cacheScope, Size.getWidth(cacheScope.params.size) / 2.0f)

        val colorFilterA: ColorFilter
        // From API 29 the filter comes from BlendFilterFactory; older versions convert the color
        // to ARGB and build a PorterDuffColorFilter. Both paths use mode code 5.
        if (Build.VERSION.SDK_INT >= 29) {
            colorFilterA = BlendFilterFactory.INSTANCE.create( color, 5)
        } else {
            val convertedColorB: Int = ColorConversions.toArgb(color)
            val modeB: PorterDuff.Mode = ColorConversions.toPorterDuffMode(5)
            colorFilterA = PorterDuffColorFilter(
                convertedColorB,
                (modeB)
            )
        }
        val colorFilterHolder: ColorFilterHolder = ColorFilterHolder(
            colorFilterA
        )
        val content: DrawWithContentLambda =DrawWithContentLambda(
            mirrored,
            layoutDirection,
            reverse,
            handleImage,
            colorFilterHolder
        )

        val drawWithContentElement: DrawBlock = DrawBlock( 14,  false)
        drawWithContentElement.block = content
        cacheScope.result = drawWithContentElement
        return drawWithContentElement
    }

}
