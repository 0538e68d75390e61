/*
 * Layout modifier that lets its child measure wider than the available width when the child's
 * content would not fit, then reports a width clipped back to that limit. equals and hashCode
 * compare all four constructor values, so two instances built from the same inputs count as the
 * same modifier.
 */
package app.compose

import androidx.compose.ui.layout.LayoutModifier
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.unit.Constraints
import kotlin.math.min

class HorizontalScrollModifier(
    private val scrollerPosition: ScrollerPosition,
    private val cursorOffset: Int,
    private val transformedText: TransformedText,
    private val textLayoutResultProvider: TextLayoutResultProvider,
) :
    LayoutModifier {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HorizontalScrollModifier) return false
        return (
                scrollerPosition == other.scrollerPosition &&
                        cursorOffset == other.cursorOffset &&
                        transformedText == other.transformedText &&
                        textLayoutResultProvider == other.textLayoutResultProvider
                )
    }

    override fun MeasureScope.measure(
        measurable: Measurable,
        constraints: Constraints,
    ): MeasureResult {
        // Example: with maxWidth 300 and a max intrinsic width of 500, the child is measured with
        // unbounded width, gets width 500, and the layout reports min(500, 300) = 300. With an
        // intrinsic width of 200 the constraints pass through unchanged.
        val childConstraints =
            if (measurable.maxIntrinsicWidth(constraints.maxHeight) >= constraints.maxWidth) {
                constraints.copy(maxWidth = Int.MAX_VALUE)
            } else {
                constraints
            }
        val placeable = measurable.measure(childConstraints)
        // h is passed to layout as the width and w as the height.
        val h = min(placeable.width, constraints.maxWidth)
        val w = placeable.height
        return layout(
            h,
            w,
            emptyMap(),
            androidx.compose.material3.g_2(this, this@HorizontalScrollModifier, placeable, h, 1)
        )
    }

    /**
     * Combines the same four fields as equals with multiplier 31, so equal instances always hash
     * alike.
     */
    override fun hashCode(): Int {
        return (
                (scrollerPosition.hashCode() * 31 +
                        cursorOffset) * 31 +
                        transformedText.hashCode()) * 31 +
                textLayoutResultProvider.hashCode()
    }

    override fun toString(): String =
        "HorizontalScrollLayoutModifier" +
                "(scrollerPosition=$scrollerPosition, " +
                "cursorOffset=$cursorOffset, " +
                "transformedText=$transformedText, " +
                "textLayoutResultProvider=$textLayoutResultProvider)"
}
