package app.contacts.ui

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap

import androidx.compose.material3.p_2
import androidx.compose.ui.platform.u0_2
import androidx.core.content.FileProvider

import com.p2p.boo.R

import foundation.FoundationHelpers
import graphics.GraphicsHelpers
import runtime.ComposerCore

import java.io.File
import java.io.FileOutputStream

/**
 * Public because the dialog buttons and QR content both take this same color.
 */
@JvmField
val primaryColor = GraphicsHelpers.color(4288489712L)
private val accentColor = GraphicsHelpers.color(4291929087L)
private val successColor = GraphicsHelpers.color(4279175191L)

fun showQrDialog(
    myIdentity: String,
    onDismiss: () -> Unit,
    composer: ComposerCore,
    changed: Int
) {
    composer.startRestartGroup(-21226019)
    // Bit 4 means the identity changed and 2 means it did not; a masked result of 18 means nothing
    // changed, so the dialog skips recomposition.
    if (((changed or (if (composer.changed(myIdentity)) 4 else 2)) and 0x5b) == 18 && composer.isSkipping()) {
        composer.skipToGroupEnd()
    } else {
        val dialogContext = composer.consume(u0_2.b) as Context
        // Both slot lambdas are wrapped with fixed keys so their composition state persists across
        // recompositions.
        val dismissContent = FoundationHelpers.composableLambda(composer, -1078967897, DismissButtonContent(onDismiss, 0))
        val qrContent = FoundationHelpers.composableLambda(composer, -1896276758, QrCodeContent(myIdentity, dialogContext, 0))
        p_2.b(
            onDismiss,
            QrDialogLambdas.confirmButton,
            null,
            dismissContent,
            null,
            QrDialogLambdas.title,
            qrContent,
            null,
            0L,
            0L,
            0L,
            0L,
            0.0f,
            null,
            composer,
            1772598,
            0,
            16276
        )
    }
    val scope = composer.endRestartGroup()
    if (scope != null) {
        // Re-runs this dialog on recomposition with the same arguments
        scope.block = androidx.navigation.compose.l_2(changed, 8, myIdentity, onDismiss)
    }
}

/**
 * Writes the bitmap to a fixed cache file that is overwritten on every share, then offers it
 * through a chooser; any failure is only logged, and the user sees nothing.
 */
fun shareQrCode(context: Context, bitmap: Bitmap, identityCode: String) {
    try {
        val imagesDir = File(context.cacheDir, "images")
        // The return value of mkdirs is ignored; if the directory cannot be made, the write below
        // throws and the catch handles it.
        imagesDir.mkdirs()
        val imageFile = File(imagesDir, "meu_qr_code_boo.png")
        val outputStream = FileOutputStream(imageFile)
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream)
        // The stream must be closed before the URI is handed out, or the receiving app may read an
        // incomplete PNG.
        outputStream.close()
        val fileUri = FileProvider.c(context, imageFile)
        val shareIntent = Intent().apply {
            action = "android.intent.action.SEND"
            // Without the read grant, the receiving app cannot open the content URI.
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            val mimeType = context.contentResolver.getType(fileUri)
            setDataAndType(fileUri, mimeType)
            putExtra("android.intent.extra.STREAM", fileUri)
            val message = context.getString(R.string.share_msg_text, identityCode)
            putExtra("android.intent.extra.TEXT", message)
        }
        val shareTitle = context.getString(R.string.share_qr)
        val chooserIntent = Intent.createChooser(shareIntent, shareTitle)
        context.startActivity(chooserIntent)
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
