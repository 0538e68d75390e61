/*
 * Builds the composable content for an identity entry form. It yields either the confirm button or
 * the pair of text fields, from one lambda class whose branch is set by the constructor used. Both
 * branches read two StateHolder values as strings. The button branch enables its click only when
 * both are non-blank. The field branch shows each value in an editable field whose change callback
 * is remembered in its own slot. It also lays out a column node and gives the second field an
 * extra slot built from ScanIconContent with the scan callback and the shared color.
 */
package app.contacts.ui

import androidx.compose.foundation.layout.c_2
import androidx.compose.material3.b1_2
import androidx.compose.material3.e0
import androidx.compose.material3.f2_2
import androidx.compose.material3.m2_2
import androidx.compose.ui.platform.p0_2
import androidx.compose.ui.platform.p2_2
import androidx.compose.ui.platform.r0_2

import foundation.ColumnMeasuring
import foundation.FoundationHelpers
import foundation.VerticalArrangements
import graphics.ColorValues
import layout.LayoutHelpers
import modifiers.Materializers
import node.NodeOperations
import runtime.ComposerCore
import runtime.ComposerMarkers
import runtime.NodeUpdater
import runtime.NodeUpdates
import runtime.StateHolder
import scan.ScanIconContent
import ui.AlignmentValues
import ui.BaseModifier

import kotlin.jvm.internal.Lambda

/**
 * The primary constructor is private so that index always agrees with the runtime type stored in
 * content. Index 0 pairs with an r0_2 and index 1 with a p2_2, and invoke casts content back to
 * that type.
 */
class IdentityFieldsContent private constructor(
    @JvmField val color: Long,
    @JvmField val textState: StateHolder,
    @JvmField val secondaryTextState: StateHolder,
    @JvmField val content: Lambda<*>,
    @JvmField val index: Int
) : Lambda<Any?>(2), Function2<Any?, Any?, Any?> {

    /**
     * Selects the button branch. Here content is the owner that is passed into the remembered
     * click lambda and used as that lambda's only key.
     */
    constructor(
        content: r0_2,
        color: Long,
        textState: StateHolder,
        secondaryTextState: StateHolder
    ) : this(color, textState, secondaryTextState, content, 0)

    /**
     * Selects the field branch. Here content is the callback forwarded to ScanIconContent on the
     * second field.
     */
    constructor(
        color: Long,
        textState: StateHolder,
        secondaryTextState: StateHolder,
        content: p2_2
    ) : this(color, textState, secondaryTextState, content, 1)

    override fun invoke(obj1: Any?, obj2: Any?): Any? {
        // Compared by identity with rememberedValue results below. A match means the slot has not
        // been filled yet, so a new lambda is built and stored.
        val empty = ComposerMarkers.empty
        when (index) {
            0 -> {
                val composer = obj1 as ComposerCore
                val flags = (obj2 as Number).toInt()
                val owner = content as r0_2
                // The body is skipped only when the masked flags equal 2 and the composer allows
                // skipping. Any other flag value recomposes the button.
                if ((flags and 11) == 2 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    // This group gives the remembered click lambda a stable slot. It is closed by
                    // the end(false) right after the lambda is read, so the button call that
                    // follows is not nested inside it.
                    composer.startReplaceableGroup(-962282075)
                    val ownerChanged = composer.changed(owner)
                    var onClick = composer.rememberedValue()
                    // The lambda is rebuilt only when owner changes or the slot is still empty.
                    // textState and secondaryTextState are captured but not checked, so new
                    // holders arriving with the same owner keep the earlier lambda.
                    if (ownerChanged || onClick === empty) {
                        onClick = p2_2(owner, textState, secondaryTextState, 1)
                        composer.updateRememberedValue(onClick)
                    }
                    val clickAction = onClick as Function0<*>
                    composer.end(false)
                    // Enabled only when both fields hold non-blank text
                    val enabled = !(textState.getValue() as String).isBlank() && !(secondaryTextState.getValue() as String).isBlank()
                    // The color is passed through e0.c together with the composer. The button's
                    // inner content comes from IdentityFieldLambdas.confirmContent rather than
                    // from this class.
                    b1_2.i(clickAction, null, enabled, null, e0.c(color, composer, 13), null, null, IdentityFieldLambdas.confirmContent, composer, 805306368, 490)
                }
                return Unit
            }
            else -> {
                val composer = obj1 as ComposerCore
                if (((obj2 as Number).toInt() and 11) == 2 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    val onScan = content as p2_2
                    // Opens the column, with a measure policy built from VerticalArrangements.top
                    // and AlignmentValues.start. The steps that follow create the layout node on
                    // first composition or reuse the existing one afterward.
                    composer.startReplaceableGroup(-483455358)
                    val measurePolicy = ColumnMeasuring.columnPolicy(VerticalArrangements.top, AlignmentValues.start, composer)
                    composer.startReplaceableGroup(-1323940314)
                    val keyHash = composer.compoundKeyHash
                    val localMap = composer.currentCompositionLocalMap()
                    val factory = NodeOperations.constructor
                    val currentModifier = BaseModifier.instance
                    val nodeContent = Materializers.materializerOf(currentModifier)
                    composer.startReusableNode()
                    // createNode runs only while inserting. On later compositions useNode keeps
                    // the node already in the tree, so the property updates below apply to that
                    // same node.
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    NodeUpdates.set(composer, measurePolicy, NodeOperations.setMeasurePolicy)
                    NodeUpdates.set(composer, localMap, NodeOperations.setCompositionLocals)
                    val setKeyHash = NodeOperations.setCompositeKeyHash
                    // The key hash is written only when the node is new or the remembered value
                    // differs from the current compoundKeyHash. An unchanged hash causes no
                    // update.
                    if (composer.inserting || composer.rememberedValue() != keyHash) {
                        org.bouncycastle.jce.provider.a_2.r(keyHash, composer, keyHash, setKeyHash)
                    }
                    // The modifier content is applied through a NodeUpdater before any child is
                    // emitted, so both fields are composed after the node is configured.
                    nodeContent.invoke(NodeUpdater(composer), composer, 0)
                    composer.startReplaceableGroup(2058660585)

                    val value = textState.getValue() as String
                    val innerModifier = c_2.d(currentModifier, 1.0f)
                    val fieldColor = color
                    // Three of the four color arguments are the raw color, and one is that color
                    // at alpha 0.5. The same computation is repeated with identical arguments for
                    // the second field, so both fields share one scheme.
                    val colors = f2_2.c(fieldColor, fieldColor, ColorValues.withAlpha(0.5f, fieldColor), fieldColor, composer, 2139088639)
                    composer.startReplaceableGroup(-1997967346)
                    var onValueChange = composer.rememberedValue()
                    // With no key, the change callback is created once for this slot. It keeps the
                    // textState it first captured for the life of the composition.
                    if (onValueChange === empty) {
                        onValueChange = p0_2(textState, 3)
                        composer.updateRememberedValue(onValueChange)
                    }
                    val valueChangeAction = onValueChange as Function1<*, *>
                    composer.end(false)
                    m2_2.a(
                        value,
                        valueChangeAction,
                        innerModifier,
                        false,
                        null,
                        IdentityFieldLambdas.firstLabel,
                        null,
                        null,
                        null,
                        null,
                        null,
                        false,
                        0,
                        0,
                        null,
                        null,
                        colors,
                        composer,
                        1573296,
                        0,
                        4194232
                    )

                    // Separates the two fields with a spacer built from BaseModifier.instance and
                    // 8.
                    LayoutHelpers.spacer(composer, c_2.f(currentModifier, 8))

                    val value2 = secondaryTextState.getValue() as String
                    val innerModifier2 = c_2.d(currentModifier, 1.0f)
                    val colors2 = f2_2.c(fieldColor, fieldColor, ColorValues.withAlpha(0.5f, fieldColor), fieldColor, composer, 2139088639)
                    composer.startReplaceableGroup(-1997966613)
                    var onValueChange2 = composer.rememberedValue()
                    if (onValueChange2 === empty) {
                        // Bound to secondaryTextState and kept under its own group key, so each
                        // field holds its own remembered callback.
                        onValueChange2 = p0_2(secondaryTextState, 4)
                        composer.updateRememberedValue(onValueChange2)
                    }
                    val valueChangeAction2 = onValueChange2 as Function1<*, *>
                    composer.end(false)
                    // The second field differs from the first in two ways. It has an extra
                    // composable slot built under key -1664916493 from ScanIconContent, with
                    // onScan and the field color. Its flag integers also differ.
                    m2_2.a(
                        value2,
                        valueChangeAction2,
                        innerModifier2,
                        false,
                        null,
                        IdentityFieldLambdas.secondLabel,
                        null,
                        FoundationHelpers.composableLambda(composer, -1664916493, ScanIconContent(onScan, fieldColor)),
                        null,
                        null,
                        null,
                        false,
                        0,
                        0,
                        null,
                        null,
                        colors2,
                        composer,
                        806879664,
                        0,
                        4193720
                    )

                    org.bouncycastle.jce.provider.a_2.v(composer, false, true, false, false)
                }
                return Unit
            }
        }
    }
}
