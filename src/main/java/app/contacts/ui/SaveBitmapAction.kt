package app.contacts.ui

import android.content.Context
import android.graphics.Bitmap

import kotlin.jvm.internal.Lambda

/**
 * Both variants make the same call and pass context, bitmap and identityCode through unchanged, so the
 * variant only records which caller built the action.
 */
class SaveBitmapAction(@JvmField val context: Context, @JvmField val bitmap: Bitmap, @JvmField val identityCode: String, @JvmField val variant: Int) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        when (variant) {
            0 -> {
                shareQrCode(context, bitmap, identityCode)
            }
            else -> {
                shareQrCode(context, bitmap, identityCode)
            }
        }
    }
}
