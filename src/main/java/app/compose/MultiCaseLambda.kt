/*
 * One three-argument function whose caseId selects among unrelated bodies, with payload and extra
 * as captured inputs and p1 to p3 as call arguments. Composable cases receive the Composer as p2,
 * remember objects by checking each slot for Composer.Empty, and must open and close replaceable
 * groups in matching pairs. Other cases set a typeface span, run a callback with an Applier's
 * current node or a CompositionHook, or move a group through a slot writer.
 */
package app.compose

import android.graphics.Typeface
import android.text.Spannable
import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.structuralEqualityPolicy
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontWeight
import app.effects.EffectLambda
import app.menu.MenuHost
import app.menu.MenuItemAction
import app.menu.MenuItemTexts

class MultiCaseLambda(
    private val caseId: Int,
    private val payload: Any?,
    private val extra: Any?,
) : (Any?, Any?, Any?) -> Any? {

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        return when (caseId) {
            // Builds a pointer-input modifier for taps. It remembers a coroutine scope holder and
            // a nullable Press state, keeps a dispose effect tied to the pressed state and
            // interaction source, and returns Modifier.pointerInput keyed on the interaction
            // source.
            0 -> {
                val composer = p2 as Composer
                composer.startReplaceableGroup(-102778667)
                composer.startReplaceableGroup(773894976)
                composer.startReplaceableGroup(-492369756)
                var panState = composer.rememberedValue()
                // Composer.Empty means this slot was never filled, so the holder is created on
                // first composition only and reused on every recomposition.
                if (panState === Composer.Empty) {
                    val scope = h0.o0_2.f(composer)
                    val canceller = h0.g0_2(scope)
                    composer.updateRememberedValue(canceller)
                    panState = canceller
                }
                composer.endReplaceableGroup()
                val coroutineScope = (panState as h0.g0_2).a
                // ends the scope group and reads the next remembered slot
                var mutableResult = org.bouncycastle.jce.provider.a_2.g(-492369756, composer, false)
                if (mutableResult === Composer.Empty) {
                    mutableResult = mutableStateOf<PressInteraction.Press?>(null, structuralEqualityPolicy())
                    composer.updateRememberedValue(mutableResult)
                }
                composer.endReplaceableGroup()
                val pressedInteraction = mutableResult as MutableState<PressInteraction.Press?>
                val onTapState = h0.y_2.I(payload as TapCallback, composer)
                val interactionSource = extra as MutableInteractionSource
                composer.startReplaceableGroup(511388516)
                // The non-short-circuit or makes both changed calls run on every pass. Each call
                // records its value in the slot table, so skipping the second would shift later
                // slots.
                val changed = composer.changed(pressedInteraction) or composer.changed(interactionSource)
                var disposeEffect = composer.rememberedValue()
                if (changed || disposeEffect === Composer.Empty) {
                    disposeEffect = EffectLambda(5, pressedInteraction, interactionSource)
                    composer.updateRememberedValue(disposeEffect)
                }
                composer.endReplaceableGroup()
                h0.o0_2.b(interactionSource, disposeEffect as (Any?) -> Any?, composer)
                val target = TapPressPointerInput(
                    coroutineScope,
                    pressedInteraction,
                    interactionSource,
                    onTapState,
                    null,
                    1
                )
                val targetMod = Modifier.pointerInput(interactionSource, target)
                // Closes the outermost group opened at the start of this case. The helper call
                // that reads the press state counts as one end and one start, which keeps the
                // pairs balanced.
                composer.endReplaceableGroup()
                targetMod
            }
            // Sets a typeface span over the range p2 to p3 of the Spannable, using the font
            // family, weight, style and synthesis of the SpanStyle in p1.
            1 -> {
                val style = p1 as SpanStyle
                val int = (p2 as Number).toInt()
                val int2 = (p3 as Number).toInt()
                val spannable = payload as Spannable
                val scope = extra as b1.q0_2

                val fontFamily = style.fontFamily
                // Missing attributes fall back to defaults: a null weight becomes
                // FontWeight.Normal, a null style 0 and a null synthesis 1. So a SpanStyle with
                // none of them set resolves with Normal, 0 and 1.
                val fontWeight = style.fontWeight ?: FontWeight.Normal
                val fontStyle = style.fontStyle
                val fontStyle2 = fontStyle?.value ?: 0
                val fontSynthesis = style.fontSynthesis
                val fontSynthesis2 = fontSynthesis?.value ?: 1

                val severity = scope.b

                val fontState = severity as b2.c_2
                val obj3 = (fontState.e as y1.f_2).b(
                    fontFamily,
                    fontWeight,
                    fontStyle2,
                    fontSynthesis2
                )

                // A result of type y1.u_2 supplies the Typeface from its a field. Any other result
                // is combined with the previous fontState.j; the combination is stored back into j
                // so the next call starts from it, and its d field is used.
                val obj2 = if (obj3 !is y1.u_2) {
                    val requestType = fontState.j

                    val fontLoadResult = a2.b_2(obj3, requestType)
                    fontState.j = fontLoadResult

                    val fontLoadResult2 = fontLoadResult.d

                    fontLoadResult2 as Typeface
                } else {
                    val typefaceResult = obj3.a
                    typefaceResult as Typeface
                }
                // setSpan throws if the range falls outside the Spannable's text.
                spannable.setSpan(
                    w1.b_2(
                        obj2
                    ),
                    int,
                    int2,
                    33
                )
                Unit
            }
            // Remembers a derived state computed from payload and an Animatable starting at that
            // state's current value, and registers an effect with both. It then passes a
            // remembered object built from the animatable's state to the function in extra and
            // returns the resulting Modifier.
            2 -> {
                val composer = p2 as Composer
                composer.startReplaceableGroup(759876635)
                val key = payload as androidx.navigation.compose.j_2
                composer.startReplaceableGroup(-1589795249)
                composer.startReplaceableGroup(-492369756)
                var stateHolder = composer.rememberedValue()
                if (stateHolder === Composer.Empty) {
                    stateHolder = derivedStateOf(key)
                    composer.updateRememberedValue(stateHolder)
                }
                composer.endReplaceableGroup()
                val animationState = stateHolder as State<Offset>
                composer.startReplaceableGroup(-492369756)
                var animationHolder = composer.rememberedValue()
                if (animationHolder === Composer.Empty) {
                    // Created once, so later changes to the derived value do not reset the
                    // animatable; it starts from the value read on first composition.
                    animationHolder = Animatable(
                        animationState.value,
                        d0.p_2.b,
                        d0.p_2.c
                    )
                    composer.updateRememberedValue(animationHolder)
                }
                composer.endReplaceableGroup()
                val animation = animationHolder as Animatable<Offset, *>

                h0.o0_2.c(
                    composer,
                    Unit,
                    androidx.compose.ui.platform.t1_2(
                        animationState,
                        animation,
                        null,
                        2
                    )
                )

                val alphaState = animation.asState()
                composer.endReplaceableGroup()

                val function = extra as (Any?) -> Any?

                composer.startReplaceableGroup(1157296644)
                val changed = composer.changed(alphaState)
                var animatedAlpha = composer.rememberedValue()
                // Rebuilt when composer.changed reports a different alphaState, or on first
                // composition.
                if (changed || animatedAlpha === Composer.Empty) {
                    animatedAlpha = androidx.navigation.compose.c0_2(
                        alphaState,
                        1
                    )
                    composer.updateRememberedValue(animatedAlpha)
                }
                composer.endReplaceableGroup()
                val result = function.invoke(animatedAlpha) as Modifier
                composer.endReplaceableGroup()
                result
            }
            3 -> {
                val composer = p2 as Composer
                val changed = (p3 as Number).toInt()
                val compose = extra as MutableState<*>

                val key = payload as MenuHost

                // Skips the body when the masked changed bits equal 16 and the composer allows
                // skipping. For example, changed = 16 gives 16 and 0x51 = 16, so the body is
                // skipped; changed = 17 gives 17, so the body runs.
                if ((changed and 0x51) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Each of the three entries pairs a MenuItemTexts label with a MenuItemAction
                    // for the same host and state, told apart by index 0, 1 or 2. All three go to
                    // b1_2.e with the same trailing flags value 6.
                    val tag = MenuItemAction(key, compose, 0)

                    androidx.compose.material3.b1_2.e(
                        MenuItemTexts.first, tag, null, false, null, null, null, composer, 6
                    )

                    val tag2 = MenuItemAction(key, compose, 1)

                    androidx.compose.material3.b1_2.e(
                        MenuItemTexts.second, tag2, null, false, null, null, null, composer, 6
                    )

                    val tag3 = MenuItemAction(key, compose, 2)

                    androidx.compose.material3.b1_2.e(
                        MenuItemTexts.third, tag3, null, false, null, null, null, composer, 6
                    )
                }

                Unit
            }
            4 -> {
                // Calls the two-argument function in payload with the Applier's current node from
                // p1 and the captured extra value.
                val block = (p1 as Applier<*>)
                (payload as (Any?, Any?) -> Any?).invoke(block.current, extra)
                Unit
            }
            5 -> {
                // Runs the CompositionHook with the g field of extra.
                val blocks = payload as CompositionHook
                blocks.invoke((extra as h0.x_2).g)
                Unit
            }
            6 -> {
                val writer = p2 as h0.c2_2
                writer.e()
                val group = payload as h0.z1_2
                val anchor = extra as h0.d_2
                // When group.f is set, the message goes to y_2.s and the case ends with an
                // exception before the anchor is read.
                if (group.f) {
                    h0.y_2.s(
                        "Use active SlotWriter to determine anchor" +
                                " location instead"
                    )
                    throw NullPointerException()
                }
                val scope = anchor.a
                // An anchor location of Int.MIN_VALUE fails here with IllegalArgumentException, so
                // writer.s only receives other locations.
                require(scope != Int.MIN_VALUE) {
                    "Anchor refers to a group that was removed"
                }
                writer.s(group, scope)
                writer.j()
                Unit
            }
            else -> {
                // Any caseId other than 0 to 6 lands here. It takes payload, or s.e0.c when
                // payload is null, calls its a with the interaction source from extra, and returns
                // a remembered s.y0_2 built from that result.
                val comp = p2 as Composer
                comp.startReplaceableGroup(-353972293)
                val block = payload as s.v0_2?

                val data = extra as MutableInteractionSource
                val retainer = (block ?: s.e0.c).a(data, comp)

                comp.startReplaceableGroup(1157296644)
                val changed = comp.changed(retainer)
                var snapshot = comp.rememberedValue()
                // A new s.y0_2 is made whenever the retainer differs from the remembered one, so
                // the returned wrapper matches the latest retainer.
                if (changed || snapshot === Composer.Empty) {
                    snapshot = s.y0_2(retainer)
                    comp.updateRememberedValue(snapshot)
                }
                comp.endReplaceableGroup()
                val result = snapshot as s.y0_2
                comp.endReplaceableGroup()
                result
            }
        }
    }
}
