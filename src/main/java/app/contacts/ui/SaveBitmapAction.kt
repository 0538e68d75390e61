package app.contacts.ui

import android.content.Context
import android.graphics.Bitmap

import kotlin.jvm.internal.Lambda

/**
 * Both variants make the same call and pass context, bitmap and fileName through unchanged, so the
 * variant only records which caller built the action.
 */
class SaveBitmapAction(@JvmField val context: Context, @JvmField val bitmap: Bitmap, @JvmField val fileName: String, @JvmField val variant: Int) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        when (variant) {
            0 -> {
                val bitmap = this.bitmap
                val fileName = this.fileName
                shareQrCode(context, bitmap, fileName)
            }
            else -> {
                val bitmap = this.bitmap
                val fileName = this.fileName
                shareQrCode(context, bitmap, fileName)
            }
        }
    }
}
