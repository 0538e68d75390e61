/*
 * Places a popup at the anchor's top-left corner plus a packed offset. The alignment decides how
 * the popup width shifts the x coordinate.
 */
package selection

import common.CommonFunctions
import popup.PopupPositionProvider
import unit.IntRect
import unit.LayoutDirection

class MenuPositionProvider(val alignment: HandleAnchor, val offset: Long) : PopupPositionProvider
{
    // offsets and sizes pack x in the high 32 bits and y in the low 32 bits
    override fun calculatePosition(anchorBounds: IntRect, windowSize: Long, layoutDirection: LayoutDirection, popupContentSize: Long): Long {
        val top = anchorBounds.top
        val left = anchorBounds.left
        // Ordinal 0 keeps x at left plus offset x, 1 subtracts the full popup width, and 2
        // subtracts half of it; y is always top plus offset y. Example: left 100, offset x 10 and
        // popup width 60 give x 110, 50 or 80.
        return when (alignment.ordinal) {
            0 -> {
                CommonFunctions.intOffset(( (left + (this.offset shr 32).toInt())), ( (top + (this.offset and 0xffffffff).toInt())))
            }
            1 -> {
                CommonFunctions.intOffset( (((left +
                        (offset shr 32).toInt()) - (popupContentSize shr 32).toInt())), (
                        (top + (offset and 0xffffffff).toInt())))
            }
            2 -> {
                CommonFunctions.intOffset(
                    ((left +
                            (offset shr 32).toInt() - (popupContentSize shr 32).toInt() / 2)),
                    ((top + (offset and 0xffffffff).toInt())))
            }
            else -> throw NoWhenBranchMatchedException()
        }
    }

}
