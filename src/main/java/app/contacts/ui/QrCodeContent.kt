/*
 * Renders a QR code panel for an identity code in two variants chosen by index. Each variant lays
 * out a centered column and turns identityCode into a bitmap. When that succeeds, it shows the
 * image and a share button whose action receives the context, the bitmap and the code. Variant 0
 * takes its image description from a string resource, styles the button with primaryColor and a
 * border, and always ends with an instruction text. Variant 1 uses a literal description and a
 * default-styled button. The bitmap is not remembered, so every composition that runs a body
 * generates it again.
 */
package app.contacts.ui

import android.content.Context

import androidx.compose.foundation.layout.c_2
import androidx.compose.material3.b1_2
import androidx.compose.material3.e0
import androidx.compose.material3.q4_2
import androidx.compose.material3.s4_2
import androidx.compose.material3.t4_2

import com.p2p.boo.R

import foundation.ColumnMeasuring
import foundation.FoundationHelpers
import foundation.VerticalArrangements
import graphics.GraphicsHelpers
import layout.LayoutHelpers
import modifiers.Materializers
import node.NodeOperations
import runtime.ComposerCore
import runtime.NodeUpdater
import runtime.NodeUpdates
import share.ShareLambdas
import style.TextAlignment
import ui.AlignmentValues
import ui.BaseModifier

import kotlin.jvm.internal.Lambda

/**
 * identityCode and context are held for the life of the lambda and passed to every ShareQrAction
 * it creates. index picks the branch in invoke and is forwarded unchanged to ShareQrAction.
 */
class QrCodeContent(
    @JvmField val identityCode: String,
    @JvmField val context: Context,
    @JvmField val index: Int
) : Lambda<Any?>(2), Function2<Any?, Any?, Any?> {
    override fun invoke(obj1: Any?, obj2: Any?): Any? {
        // The column, image, spacer and button modifiers in both branches are all built from this
        // one base instance.
        val base = BaseModifier.instance
        when (index) {
            0 -> {
                val composer = obj1 as ComposerCore
                // Skipped only when the masked flags equal 2 and the composer may skip. Otherwise
                // the whole column, including bitmap generation, is redone.
                if (((obj2 as Number).toInt() and 11) == 2 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    val horizontal = AlignmentValues.centerHorizontally
                    val colModifier = c_2.d(base, 1.0f)
                    // Opens a column node with centerHorizontally alignment and a modifier from
                    // c_2.d on base. The node is created while inserting and reused otherwise,
                    // following the same sequence as the field column in IdentityFieldsContent.
                    composer.startReplaceableGroup(-483455358)
                    val measurePolicy = ColumnMeasuring.columnPolicy(VerticalArrangements.top, horizontal, composer)
                    composer.startReplaceableGroup(-1323940314)
                    val keyHash = composer.compoundKeyHash
                    val localMap = composer.currentCompositionLocalMap()
                    val factory = NodeOperations.constructor
                    val nodeContent = Materializers.materializerOf(colModifier)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    NodeUpdates.set(composer, measurePolicy, NodeOperations.setMeasurePolicy)
                    NodeUpdates.set(composer, localMap, NodeOperations.setCompositionLocals)
                    val setKeyHash = NodeOperations.setCompositeKeyHash
                    if (composer.inserting || composer.rememberedValue() != keyHash) {
                        org.bouncycastle.jce.provider.a_2.r(keyHash, composer, keyHash, setKeyHash)
                    }
                    nodeContent.invoke(NodeUpdater(composer), composer, 0)
                    composer.startReplaceableGroup(2058660585)
                    // A null result drops the image, its spacer and the share button. The spacer
                    // and instruction text below still render.
                    val generatedBitmap = QrCodeGenerator.toQrBitmap(identityCode)
                    // This group wraps only the optional image block. Whether or not the bitmap is
                    // present, the instruction text after it keeps the same place in the
                    // composition.
                    composer.startReplaceableGroup(-444393807)
                    if (generatedBitmap != null) {
                        val contentDesc = LayoutHelpers.stringResource(R.string.qr_scanner_identity_desc, composer)
                        val imageModifier = c_2.k(base, 200)
                        FoundationHelpers.image(GraphicsHelpers.asImageBitmap(generatedBitmap), contentDesc, imageModifier, composer, 392, 248)
                        LayoutHelpers.spacer(composer, c_2.f(base, 16))
                        // The action gets the same bitmap object that is displayed, so the shared
                        // image matches the one on screen.
                        val shareAction = ShareQrAction(context, generatedBitmap, identityCode, 0)
                        val buttonModifier = c_2.d(base, 1.0f)
                        val btnColor = primaryColor
                        // The border stroke uses width 1 and primaryColor, the same color handed
                        // to e0.b. The button content comes from
                        // QrDialogLambdas.shareButtonContent.
                        b1_2.h(shareAction, buttonModifier, false, null, e0.b(btnColor, composer, 13), FoundationHelpers.borderStroke(1, btnColor), null, null, QrDialogLambdas.shareButtonContent, composer, 806879280, 428)
                    }
                    composer.end(false)
                    LayoutHelpers.spacer(composer, c_2.f(base, 8))
                    val instruction = LayoutHelpers.stringResource(R.string.qr_instruction, composer)
                    // The text style is read from the composition with composer.consume, so it
                    // follows whatever value that local provides at this point.
                    val style = (composer.consume(t4_2.a) as s4_2).l
                    q4_2.b(instruction, null, 0L, 0L, null, null, 0L, TextAlignment(3), 0L, 0, false, 0, 0, null, style, composer, 0, 0, 65022)
                    org.bouncycastle.jce.provider.a_2.v(composer, false, true, false, false)
                }
                return Unit
            }
            else -> {
                val composer = obj1 as ComposerCore
                if (((obj2 as Number).toInt() and 11) == 2 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    val horizontal = AlignmentValues.centerHorizontally
                    val columnModifier = c_2.d(base, 1.0f)
                    composer.startReplaceableGroup(-483455358)
                    val measurePolicy = ColumnMeasuring.columnPolicy(VerticalArrangements.top, horizontal, composer)
                    composer.startReplaceableGroup(-1323940314)
                    val keyHash = composer.compoundKeyHash
                    val localMap = composer.currentCompositionLocalMap()
                    val factory = NodeOperations.constructor
                    val nodeContent = Materializers.materializerOf(columnModifier)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    NodeUpdates.set(composer, measurePolicy, NodeOperations.setMeasurePolicy)
                    NodeUpdates.set(composer, localMap, NodeOperations.setCompositionLocals)
                    val setKeyHash = NodeOperations.setCompositeKeyHash
                    if (composer.inserting || composer.rememberedValue() != keyHash) {
                        org.bouncycastle.jce.provider.a_2.r(keyHash, composer, keyHash, setKeyHash)
                    }
                    nodeContent.invoke(NodeUpdater(composer), composer, 0)
                    composer.startReplaceableGroup(2058660585)
                    // Regenerated from identityCode on every run of this branch, just as in
                    // variant 0.
                    val generatedBitmap = QrCodeGenerator.toQrBitmap(identityCode)
                    composer.startReplaceableGroup(-759674707)
                    if (generatedBitmap != null) {
                        // A fixed literal, so the image description stays the same in every
                        // locale, unlike variant 0's resource.
                        val descStr = "QR Code do Contato"
                        val imageModifier = c_2.k(base, 200)
                        FoundationHelpers.image(GraphicsHelpers.asImageBitmap(generatedBitmap), descStr, imageModifier, composer, 440, 248)
                        LayoutHelpers.spacer(composer, c_2.f(base, 16))
                        val shareAction = ShareQrAction(context, generatedBitmap, identityCode, 1)
                        val buttonModifier = c_2.d(base, 1.0f)
                        // Only the click action, the modifier and ShareLambdas.buttonContent are
                        // supplied, and colors and border are left null. Unlike variant 0, no
                        // instruction text follows the optional block.
                        b1_2.h(shareAction, buttonModifier, false, null, null, null, null, null, ShareLambdas.buttonContent, composer, 805306416, 508)
                    }
                    org.bouncycastle.jce.provider.a_2.v(composer, false, false, true, false)
                    composer.end(false)
                }
                return Unit
            }
        }
    }
}
