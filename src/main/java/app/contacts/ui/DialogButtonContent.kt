/*
 * Supplies the content shown inside dialog and QR-screen buttons. One lambda class is used for all
 * of them, and the index each instance is built with picks its behavior. Every instance is created
 * once in the companion object and shared. When invoked with a ButtonRowScope, a ComposerCore and
 * an integer flags value, the when on index chooses a branch. Each branch either skips its group
 * when the flag test passes and the composer is skipping, or emits a label through q4_2.b. The
 * final branch also emits an icon and a spacer before its label, and invoke returns Unit in every
 * branch.
 */
package app.contacts.ui

import androidx.compose.foundation.layout.c_2
import androidx.compose.material3.q1_2
import androidx.compose.material3.q4_2

import com.p2p.boo.R

import foundation.ButtonRowScope
import graphics.ColorValues
import graphics.GraphicsHelpers
import icons.AppIcons
import layout.LayoutHelpers
import runtime.ComposerCore
import ui.BaseModifier

import kotlin.jvm.internal.Lambda

/**
 * Arity is passed straight to Lambda, and every companion instance uses 3 to match the three
 * parameters of invoke. Index is fixed at construction and is the only state the class holds, so
 * two instances with the same index produce identical content.
 */
class DialogButtonContent(arity: Int, @JvmField val index: Int) : Lambda<Any?>(arity), Function3<Any?, Any?, Any?, Any?> {
    /**
     * The three arguments arrive untyped and are cast on entry. Passing anything other than a
     * ButtonRowScope, a ComposerCore and a Number throws ClassCastException before any branch
     * runs.
     */
    override fun invoke(obj1: Any?, obj2: Any?, obj3: Any?): Any? {
        when (index) {
            0 -> {
                val row = obj1 as ButtonRowScope
                val composer = obj2 as ComposerCore
                val flags = (obj3 as Number).toInt()
                // Skipping happens only when both conditions hold: the masked flags equal 16 and
                // the composer reports it may skip. Any other combination resolves and emits the
                // label again.
                if ((flags and 81) == 16 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    // The label is read from the string resource through the composer, so it
                    // follows the current locale. The remaining q4_2.b arguments stay zeros, nulls
                    // and false in every resource-backed branch.
                    val saveString = LayoutHelpers.stringResource(R.string.save, composer)
                    q4_2.b(saveString, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
                }
                return Unit
            }
            1 -> {
                val row = obj1 as ButtonRowScope
                val composer = obj2 as ComposerCore
                val flags = (obj3 as Number).toInt()
                if ((flags and 81) == 16 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    // Indices 1, 3 and 6 all resolve R.string.cancel. So cancelButton,
                    // cancelEditButton and cancelQrButton render the same label and differ only as
                    // separate instances.
                    val cancelString = LayoutHelpers.stringResource(R.string.cancel, composer)
                    q4_2.b(cancelString, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
                }
                return Unit
            }
            2 -> {
                val row = obj1 as ButtonRowScope
                val composer = obj2 as ComposerCore
                val flags = (obj3 as Number).toInt()
                if ((flags and 81) == 16 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    // Index 2 reads the delete_contact resource rather than a generic delete
                    // string.
                    val deleteString = LayoutHelpers.stringResource(R.string.delete_contact, composer)
                    q4_2.b(deleteString, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
                }
                return Unit
            }
            3 -> {
                val row = obj1 as ButtonRowScope
                val composer = obj2 as ComposerCore
                val flags = (obj3 as Number).toInt()
                if ((flags and 81) == 16 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    val cancelString = LayoutHelpers.stringResource(R.string.cancel, composer)
                    q4_2.b(cancelString, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
                }
                return Unit
            }
            4 -> {
                val row = obj1 as ButtonRowScope
                val composer = obj2 as ComposerCore
                val flags = (obj3 as Number).toInt()
                if ((flags and 81) == 16 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    // Indices 4 and 9 both resolve R.string.close, so closeButton and
                    // closeQrButton render identical content.
                    val closeString = LayoutHelpers.stringResource(R.string.close, composer)
                    q4_2.b(closeString, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
                }
                return Unit
            }
            5 -> {
                val row = obj1 as ButtonRowScope
                val composer = obj2 as ComposerCore
                val flags = (obj3 as Number).toInt()
                if ((flags and 81) == 16 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    // Index 5 reads save_contact, while index 0 reads the plain save resource,
                    // even though both name their local saveString.
                    val saveString = LayoutHelpers.stringResource(R.string.save_contact, composer)
                    q4_2.b(saveString, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
                }
                return Unit
            }
            6 -> {
                val row = obj1 as ButtonRowScope
                val composer = obj2 as ComposerCore
                val flags = (obj3 as Number).toInt()
                if ((flags and 81) == 16 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    val cancelString = LayoutHelpers.stringResource(R.string.cancel, composer)
                    q4_2.b(cancelString, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
                }
                return Unit
            }
            7 -> {
                val row = obj1 as ButtonRowScope
                val composer = obj2 as ComposerCore
                val flags = (obj3 as Number).toInt()
                if ((flags and 81) == 16 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    // This branch and index 8 pass a hard-coded literal instead of a resource, so
                    // the text stays the same in every locale. The color literal equals the value
                    // behind primaryColor in QrShareDialog.kt, so changing one does not change the
                    // other. The two trailing flag integers also differ from those in the resource
                    // branches.
                    q4_2.b("ENTENDI, ABRIR AGORA", null, GraphicsHelpers.color(4288489712L), 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 390, 0, 131066)
                }
                return Unit
            }
            8 -> {
                val row = obj1 as ButtonRowScope
                val composer = obj2 as ComposerCore
                val flags = (obj3 as Number).toInt()
                if ((flags and 81) == 16 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    // The explicit color here comes from ColorValues.mutedColor rather than a
                    // literal.
                    q4_2.b("DEPOIS", null, ColorValues.mutedColor, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 390, 0, 131066)
                }
                return Unit
            }
            9 -> {
                val row = obj1 as ButtonRowScope
                val composer = obj2 as ComposerCore
                val flags = (obj3 as Number).toInt()
                if ((flags and 81) == 16 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    val closeString = LayoutHelpers.stringResource(R.string.close, composer)
                    q4_2.b(closeString, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
                }
                return Unit
            }
            else -> {
                // The else branch catches index 10 and any value not matched above. So
                // shareQrButton, and any out-of-range index, render the share layout.
                val row = obj1 as ButtonRowScope
                val composer = obj2 as ComposerCore
                val flags = (obj3 as Number).toInt()
                if ((flags and 81) == 16 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    // Emits three pieces in a fixed order: the AppIcons.shareIcon icon passed with
                    // primaryColor from QrShareDialog.kt, then a spacer built from
                    // BaseModifier.instance and 8, then the share_qr label. Reordering these calls
                    // reorders them inside the row.
                    q1_2.a(AppIcons.shareIcon(), null, null, primaryColor, composer, 3120, 4)
                    LayoutHelpers.spacer(composer, c_2.n(BaseModifier.instance, 8))
                    val shareString = LayoutHelpers.stringResource(R.string.share_qr, composer)
                    q4_2.b(shareString, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
                }
                return Unit
            }
        }
    }

    /**
     * Each button content is built once when the companion initializes and is reused by every
     * caller. The second argument selects the branch in invoke; for example, shareQrButton's 10
     * matches no numbered case and reaches the else branch.
     */
    companion object {
        val saveButton = DialogButtonContent(3, 0)
        val cancelButton = DialogButtonContent(3, 1)
        val deleteContactButton = DialogButtonContent(3, 2)
        val cancelEditButton = DialogButtonContent(3, 3)
        val closeButton = DialogButtonContent(3, 4)
        val saveContactButton = DialogButtonContent(3, 5)
        val cancelQrButton = DialogButtonContent(3, 6)
        val openNowButton = DialogButtonContent(3, 7)
        val laterButton = DialogButtonContent(3, 8)
        val closeQrButton = DialogButtonContent(3, 9)
        val shareQrButton = DialogButtonContent(3, 10)
    }
}
