/*
 * Renders one of two button bodies, chosen by variant. Variant 0 passes the stored content
 * callback to b1_2.i together with colors from e0.c(ContactQrCode.buttonColor, ...) and
 * ContactComposables.buttonContent. Any other variant passes null colors and
 * PremiumComposables.buttonContent instead. The callback is handed on to b1_2.i, not run here.
 */
package app.contacts.ui

import androidx.compose.material3.b1_2
import androidx.compose.material3.e0

import app.premium.PremiumComposables

import v.k0_2

import kotlin.jvm.internal.Lambda

class ContactContentLambda(@JvmField val content: Function0<Unit>, @JvmField val variant: Int) : Lambda<Unit>(2), Function2<Any?, Any?, Unit> {
    override fun invoke(obj: Any?, changed: Any?) {
        when (variant) {
            0 -> {
                val composer = obj as h0.x_2
                // Worked case: changed 6 gives 6 and 0xb = 2, so when composer.G() is also true
                // only composer.Z() runs; changed 3 gives 3, so the button is always emitted.
                if (((changed as Number).toInt() and 0xb) == 2 && composer.G()) {
                    composer.Z()
                } else {
                    val contentPadding: k0_2 = e0.a
                    val colors: androidx.compose.material3.d0_2 = e0.c(ContactQrCode.buttonColor, composer, 13)
                    val label: o0.a_2 = ContactComposables.buttonContent
                    b1_2.i(this.content, null, false, null, colors, null, null, label, composer, 805306368, 494)
                }
            }
            else -> {
                val composer = obj as h0.x_2
                if (((changed as Number).toInt() and 0xb) == 2 && composer.G()) {
                    composer.Z()
                } else {
                    val label: o0.a_2 = PremiumComposables.buttonContent
                    b1_2.i(this.content, null, false, null, null, null, null, label, composer, 805306368, 510)
                }
            }
        }
    }
}
