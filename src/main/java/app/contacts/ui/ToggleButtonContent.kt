/*
 * Renders one of two composable slot bodies picked by variant, and each skips its group when the
 * flag word masked with 0xb equals 2 and the composer can skip. Variant 0 casts payload to Fill
 * and hands state to a cached StateLambda. The other variant casts payload to y1_2 and rebuilds
 * its callback whenever that object changes. The content comes from ContactsScreenSingletons, so
 * only callbacks and modifiers are made per composition.
 */
package app.contacts.ui

import androidx.compose.material3.b1_2
import androidx.compose.material3.e0
import androidx.compose.material3.i1_2
import androidx.compose.material3.l1_2
import androidx.compose.material3.y1_2
import callbacks.StateLambda
import core.UnitResult
import functions.Callback0
import functions.Callback2
import graphics.Colors
import graphics.Fill
import kotlin.jvm.internal.Lambda
import runtime.ComposerDefaults
import runtime.GroupComposer
import runtime.MutableValue
import shapes.Shapes
import strings.StringUtils
import ui.EmptyModifier

/**
 * Variant 0 renders a round toggle button; any other variant renders the
 * clear button that is enabled while the text state is not blank.
 */
class ToggleButtonContent(
    @JvmField val payload: Any?,
    @JvmField val buttonColor: Long,
    @JvmField val state: MutableValue,
    @JvmField val variant: Int,
) : Lambda<Any?>(2), Callback2 {

    override fun invoke(o: Any?, o1: Any?): Any? {
        val variant = this.variant
        val result = UnitResult.INSTANCE
        val empty = ComposerDefaults.EMPTY
        val payload = this.payload
        val state = this.state
        when (variant) {
            0 -> {
                val composer = o as GroupComposer
                if (((o1 as Number).toInt() and 0xb) == 2 && composer.isSkipping()) {
                    composer.skipGroup()
                } else {
                    val contentColor = Colors.FOREGROUND
                    val shape = Shapes.CIRCLE
                    val colors = i1_2.a(2, composer, 14)
                    // payload must be a Fill in this variant, or the cast throws; it is applied
                    // with the circle shape after c_2.k(..., 64f).
                    val modifier = androidx.compose.foundation.a_2.a(
                        androidx.compose.foundation.layout.c_2.k(EmptyModifier.INSTANCE, 64f), payload as Fill, shape, 4)
                    composer.startGroup(1194382775)
                    var remembered = composer.rememberedValue()
                    // The StateLambda is remembered with no change key, so it keeps the state
                    // holder from first composition even if a different one is passed later.
                    if (remembered === empty) {
                        remembered = StateLambda(state, 4)
                        composer.updateRememberedValue(remembered)
                    }
                    val onClick = remembered as Callback0
                    composer.endGroup(false)
                    val content = ContactsScreenSingletons.TOGGLE_ICON
                    l1_2.a(onClick, modifier, shape, buttonColor, contentColor, colors, null, content, composer, 12610566)
                }
                return result
            }
            else -> {
                val composer = o as GroupComposer
                val flags = (o1 as Number).toInt()
                val sheetState = payload as y1_2
                if ((flags and 0xb) == 2 && composer.isSkipping()) {
                    composer.skipGroup()
                } else {
                    composer.startGroup(1709567728)
                    // Only a change in sheetState rebuilds this callback, so a new state holder on
                    // its own keeps the old instance.
                    val changed = composer.changed(sheetState)
                    var remembered = composer.rememberedValue()
                    if (changed || remembered === empty) {
                        remembered = androidx.navigation.compose.j_2(4, sheetState, state)
                        composer.updateRememberedValue(remembered)
                    }
                    val onClick = remembered as Callback0
                    composer.endGroup(false)
                    // This is recomputed on each pass: "" or "   " give false and "a" gives true.
                    // state must hold a non-null String, or the cast throws.
                    val enabled = !StringUtils.isBlank(state.value as String)
                    val contentPadding = e0.a
                    // buttonColor passes through e0.c before use, and the content is the shared
                    // CLEAR_BUTTON singleton.
                    b1_2.i(onClick, null, enabled, null, e0.c(buttonColor, composer, 13), null, null,
                        ContactsScreenSingletons.CLEAR_BUTTON, composer, 805306368, 490)
                }
                return result
            }
        }
    }
}
