/*
 * Renders text as a black-and-white QR bitmap. It returns null for blank text or when encoding
 * throws.
 */
package app.contacts.ui

import android.graphics.Bitmap
import android.graphics.Color
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.qrcode.QRCodeWriter
import java.util.Collections

object QrCodeGenerator {
	fun toQrBitmap(content: String) = if ((content.isBlank())) null else {
		try {
					// MARGIN 2 asks for a two-module quiet zone. The loop reads the matrix size
					// rather than assuming 512.
					val matrix = QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, 512, 512, Collections.singletonMap(EncodeHintType.MARGIN, 2))
					Bitmap.createBitmap(matrix.width, matrix.height, Bitmap.Config.RGB_565).apply { for (x in 0 until matrix.width) for (y in (0 until matrix.height)
				)setPixel(x, y, if (matrix.get(x, y)) Color.BLACK else Color.WHITE) }
			} catch (e: Exception) {
								// Encoding or bitmap failures are printed and turned into null
								// instead of propagating.
								null.also { e.printStackTrace() }
			}
	}
}
