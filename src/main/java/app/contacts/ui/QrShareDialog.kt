/*
 * Holds the shared primaryColor and the routine that shares a QR bitmap. The routine saves the
 * bitmap as a PNG in the app cache, exposes the file through FileProvider, and opens a system
 * chooser carrying the image and a text message.
 */
package app.contacts.ui

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap

import androidx.compose.ui.graphics.Color
import androidx.core.content.FileProvider

import com.p2p.boo.R

import java.io.File
import java.io.FileOutputStream

/**
 * Read by DialogButtonContent and QrCodeContent in the same package. Changing it recolors the
 * share icon and the QR share button's border and colors.
 */
val primaryColor = Color(4288489712L)
private val accentColor = Color(4291929087L)
private val successColor = Color(4279175191L)

/**
 * Every call writes to the same fixed file name, so each share overwrites the previous image. Any
 * exception, from writing the file through starting the chooser, is caught and only printed, and
 * the caller gets no result.
 */
fun shareQrCode(context: Context, bitmap: Bitmap, identityCode: String) {
    try {
        val imagesDir = File(context.cacheDir, "images")
        imagesDir.mkdirs()
        val imageFile = File(imagesDir, "meu_qr_code_boo.png")
        val outputStream = FileOutputStream(imageFile)
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream)
        outputStream.close()
        // The authority must match a FileProvider declared as packageName plus .fileprovider whose
        // paths cover the images cache folder. Otherwise getUriForFile throws and the catch
        // swallows the failure.
        val fileUri = FileProvider.getUriForFile(context, "${context.packageName}.fileprovider", imageFile)
        val shareIntent = Intent().apply {
            action = "android.intent.action.SEND"
            // Without this flag the app receiving the intent could not open the content URI.
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            val mimeType = context.contentResolver.getType(fileUri)
            setDataAndType(fileUri, mimeType)
            putExtra("android.intent.extra.STREAM", fileUri)
            // The message is formatted from the share_msg_text resource with identityCode as its
            // argument, so the text and the image carry the same code.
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
