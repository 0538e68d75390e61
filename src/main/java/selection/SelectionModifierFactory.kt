/*
 * Modifier factory that runs inside a replaceable group. It reads the handle color from the
 * SelectionColors local and remembers a DrawWithCacheLambda keyed on that color, the mirrored
 * flag, the direction and the reverse flag. The result is chained onto the incoming modifier.
 */
package selection

import androidx.compose.ui.draw.a_2
import direction.TextDirection
import graphics.Color
import kotlin.jvm.internal.Lambda
import runtime.Composer
import runtime.SlotMarker
import ui.Modifier

class SelectionModifierFactory(
    val mirrored: Boolean,
    val layoutDirection: TextDirection,
    val reverse: Boolean
) : Lambda<Any?>(3), Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(P1: Any?, P2: Any?, P3: Any?): Any? {
        val modifier: Modifier = P1 as Modifier
        val composer: Composer = P2 as Composer
        (P3 as Number).toInt()
        composer.startReplaceableGroup( -1538687176)
        val handleColor: Long = (composer.consume(SelectionColorsLocal.LOCAL) as SelectionColors).handleColor

        val arrayOfNulls: Array<Any?> = arrayOfNulls<Any>(4)
        arrayOfNulls[0] = Color( handleColor)
        arrayOfNulls[1] = mirrored
        arrayOfNulls[2] = layoutDirection
        arrayOfNulls[3] = reverse
        composer.startReplaceableGroup(( -568225417))
        val arr_size: Int = 4
        var invalid: Boolean = false
        // Every key is passed to changed, because the loop only ORs the results, so any single
        // changed key invalidates the remembered value.
        for(i in 0 until arr_size)
        {
            invalid = (invalid or composer.changed(arrayOfNulls[i]))
        }
        var remembered: Any? = (composer.rememberedValue())
        if (invalid || remembered === SlotMarker.EMPTY)
        {
            val cacheLambda: DrawWithCacheLambda = DrawWithCacheLambda(handleColor, mirrored, layoutDirection, reverse)
            composer.updateRememberedValue( (cacheLambda))
            remembered = (cacheLambda)
        }
        composer.endGroup(( false))
        // The remembered lambda goes through a_2.b before being chained; the inner and outer
        // groups close in reverse order of opening.
        val drawSelectionModifier: Modifier = modifier.then( a_2.b( remembered as Function1<Any?, Any?>))
        composer.endGroup(( false))
        return drawSelectionModifier
    }

}
