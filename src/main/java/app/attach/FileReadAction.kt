/*
 * Handles a content picker result by reading the chosen Uri, Base64-encoding its bytes and passing
 * a tagged string to sender.sendMessage for conversationId. caseIndex 0 treats the Uri as a
 * document and puts its display name in the tag, while any other index decodes it as an image,
 * shrinks it and sends JPEG bytes. Both paths send only while settings reports approved; otherwise
 * they pass busy and true to setToggle. A null Uri does nothing, and exceptions are printed rather
 * than rethrown.
 */
package app.attach

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.util.Base64

import app.premium2.Status as AccessStatus

import com.p2p.boo.R

import androidx.compose.runtime.MutableState

import java.io.ByteArrayOutputStream

class FileReadAction(
    private val context: Context,
    private val sender: ChatViewModel,
    private val conversationId: String,
    private val settings: MutableState<AccessStatus>,
    private val busy: MutableState<Boolean>,
    private val caseIndex: Int
) : Function1<Uri?, Unit> {
    override fun invoke(uri: Uri?) {
        when (caseIndex) {
            // Picked document: sent with its display name
            0 -> {
                val uriValue = uri ?: return
                try {
                    // Fallback name, kept when the query returns no cursor, no row or no
                    // _display_name column.
                    var fileName = "documento.pdf"
                    context.contentResolver.query(uriValue, null, null, null, null)?.use { cursor ->
                        val nameIndex = cursor.getColumnIndex("_display_name")
                        // getColumnIndex gives -1 when the provider lacks the column, so both
                        // checks must pass before reading the name.
                        if (cursor.moveToFirst() && nameIndex >= 0) {
                            fileName = cursor.getString(nameIndex)
                        }
                    }
                    // Reads the whole stream into memory; a null stream leaves bytes null, which
                    // ends the call without sending anything.
                    val bytes = context.contentResolver.openInputStream(uriValue)?.use { it.readBytes() }

                    if (bytes == null) {
                        return
                    } else if (bytes.size > 15 * 1024 * 1024) {
                        sender.sendMessage(conversationId, context.getString(R.string.file_too_large))
                        return
                    }

                    // NO_WRAP keeps the encoded data free of line breaks, so the tag and the data
                    // form one unbroken string.
                    val stringified = Base64.encodeToString(bytes, Base64.NO_WRAP)

                    // When not approved, the encoded data is dropped and only the busy state is
                    // set.
                    if (!(settings.value as AccessStatus).approved) {
                        setToggle(busy, true)
                        return
                    }

                    // The file name sits inside the tag's brackets, and the Base64 data follows
                    // right after the closing bracket.
                    sender.sendMessage(conversationId, "[FILE_BASE64:$fileName]$stringified")
                } catch (t: Exception) {
                    t.printStackTrace()
                }
            }

            // Picked image: scaled down to at most 800 px wide and sent as JPEG
            else -> {
                if (uri != null) {
                    try {
                        val stream = context.contentResolver.openInputStream(uri)
                        // decodeStream gives null for a null stream or undecodable data, and a
                        // null result sends nothing.
                        val decoded = BitmapFactory.decodeStream(stream)
                        stream?.close()

                        if (decoded != null) {
                            // Example: a 1600 x 1200 image gives a ratio of 0.5 and is scaled to
                            // 800 x 600, while an image 800 px wide or narrower gives a ratio of 1
                            // or more and is kept as is.
                            val ratio = 800f / decoded.width
                            val scaled: Bitmap =
                                if (ratio < 1.0f) {
                                    // The height keeps the aspect ratio but is truncated by toInt,
                                    // so 1199 * 0.5 = 599.5 becomes 599.
                                    Bitmap.createScaledBitmap(
                                        decoded,
                                        800,
                                        (decoded.height * ratio).toInt(),
                                        true,
                                    )
                                } else {
                                    decoded
                                }

                            val output = ByteArrayOutputStream()
                            // Quality 70 on the 0 to 100 JPEG scale; the bytes exist only in
                            // memory before encoding.
                            scaled.compress(Bitmap.CompressFormat.JPEG, 70, output)
                            val base64 = Base64.encodeToString(output.toByteArray(), Base64.NO_WRAP)

                            if ((settings.value as AccessStatus).approved) {
                                sender.sendMessage(conversationId, "[IMAGE_BASE64]$base64")
                            } else {
                                setToggle(busy, true)
                            }
                        }
                    } catch (t: Exception) {
                        t.printStackTrace()
                    }
                }
            }
        }
    }
}
