/*
 * Composable lambda that redraws the selection handle icon with the captured modifier, enabled
 * flag, direction and reverse flag; the incoming changed argument is ignored.
 */
package selection

import common.CommonFunctions
import direction.TextDirection
import kotlin.jvm.internal.Lambda
import runtime.ChangedFlags
import runtime.Composer
import ui.Modifier

class ContentComposableLambda(
    val modifier: Modifier,
    val enabled: Boolean,
    val layoutDirection: TextDirection,
    val reverse: Boolean,
    val changedFlags: Int)
: Lambda<Any?>(2), Function2<Any?, Any?, Any?>
{
        override fun invoke(p1: Any?, p2: Any?): Any? {
            val composer = p1 as Composer
            (p2 as Number).toInt()
            // Sets the lowest bit of the captured flags before passing them through
            // ChangedFlags.update.
            CommonFunctions.selectionHandleIcon(modifier, enabled, layoutDirection, reverse, composer, ChangedFlags.update(changedFlags or 1))
            return Unit
        }

    }
