/*
 * Composable lambda with two modes over the same captured handle state. Mode 0 wraps the modifier
 * in semantics carrying a remembered SelectionSemanticsLambda, then draws the handle icon. Mode 1
 * recomposes the whole handle through selectionHandle. The two public constructors differ only in
 * argument order and in the mode they fix.
 */
package selection

import common.CommonFunctions
import direction.TextDirection
import geometry.Offset
import kotlin.jvm.internal.Lambda
import runtime.ChangedFlags
import runtime.Composer
import runtime.SlotMarker
import semantics.SemanticsModifiers
import ui.Modifier

// mode 0 draws the handle inside its popup, mode 1 recomposes the whole handle
class SelectionContainerLambda private constructor(
    val mode: Int,
    val modifier: Modifier,
    val enabled: Boolean,
    val offset: Long,
    val changedFlags: Int,
    val layoutDirection: TextDirection,
    val reverse: Boolean
) : Lambda<Any?>(2), Function2<Any?, Any?, Any?>
{
    constructor(
        modifier: Modifier,
        enabled: Boolean,
        offset: Long,
        changedFlags: Int,
        layoutDirection: TextDirection,
        reverse: Boolean
    ) : this(0, modifier, enabled, offset, changedFlags, layoutDirection, reverse)

    constructor(
        offset: Long,
        enabled: Boolean,
        layoutDirection: TextDirection,
        reverse: Boolean,
        modifier: Modifier,
        changedFlags: Int
    ) : this(1, modifier, enabled, offset, changedFlags, layoutDirection, reverse)

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val composer: Composer = p1 as Composer
        val changed: Int = (p2 as Number).toInt()
        when (mode) {
            0 -> {
                // When the bits masked by 11 equal exactly 2 and the composer is skipping, the
                // whole body is skipped.
                if (((changed and 11) == 2) && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    composer.startReplaceableGroup(386443790)
                    val isStart: Boolean = enabled
                    composer.startReplaceableGroup(511388516)
                    // The semantics lambda is rebuilt only when the start flag or the offset
                    // changed, or when the slot is still empty; otherwise the remembered one is
                    // reused.
                    val invalid = (composer.changed(isStart) or composer.changed(
                        Offset(
                            offset
                        )
                    ))
                    var remembered: Any? = composer.rememberedValue()
                    if (invalid || remembered === SlotMarker.EMPTY) {
                        val semanticsLambda: SelectionSemanticsLambda = SelectionSemanticsLambda(isStart, offset)
                        composer.updateRememberedValue(semanticsLambda)
                        remembered = semanticsLambda
                    }
                    // Closes the inner group opened for the remember before the outer one,
                    // matching the nesting order.
                    composer.endGroup(false)
                    val semantics: Modifier = SemanticsModifiers.semantics(modifier, false,
                        remembered as Function1<Any?, Any?>
                    )
                    // Masking with 8176 keeps bits 4 through 12 of the captured flags.
                    CommonFunctions.selectionHandleIcon(semantics, enabled, layoutDirection, reverse, composer, changedFlags and 8176)
                    composer.endGroup(false)
                }
            }
            else -> {
                CommonFunctions.selectionHandle(offset, enabled, layoutDirection, reverse, modifier, composer, ChangedFlags.update(changedFlags or 1))
            }
        }
        return Unit
    }

}
