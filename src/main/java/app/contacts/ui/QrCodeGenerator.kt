package app.contacts.ui

import android.graphics.Bitmap
import android.graphics.Color
import java.util.Collections

object QrCodeGenerator {
	/**
	 * Blank content gives null without encoding.
	 */
	fun toQrBitmap(content: String) = if ((content.isBlank())) null else {
		try {
					// A margin of 2 modules keeps a quiet zone around the code.
					val matrix = f1.c_2.I(content, Collections.singletonMap(j5.e_2.MARGIN, 2))
					Bitmap.createBitmap(matrix.a, matrix.b, Bitmap.Config.RGB_565).apply { for (x in 0 until matrix.a) for (y in (0 until matrix.b)
				)setPixel(x, y, if (matrix.b(x, y)) Color.BLACK else Color.WHITE) }
			} catch (e: Exception) {
								// Any encoding or bitmap failure is logged and returns null.
								null.also { e.printStackTrace() }
			}
	}
}
