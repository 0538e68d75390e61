/*
 * Provides four shared two-argument dialog lambdas. Kind 0 passes AppComposables.dialogIcon() to
 * q1_2.a. Kinds 1 to 3 each pass one fixed Portuguese text to q4_2.b: a security notice title, a
 * warning about a rooted device, and a mandatory-update title.
 */
package app.ui

import androidx.compose.material3.q1_2
import androidx.compose.material3.q4_2
import app.screens.AppComposables
import h0.x_2
import kotlin.jvm.internal.Lambda
import x0.r_2

// Dialog slots; kind selects the icon or the text that is drawn.
class SecurityDialogContent(arity: Int, private val kind: Int) : Lambda<Unit>(arity), (x_2, Int) -> Unit {

    override fun invoke(composer: x_2, changed: Int) {
        when (kind) {
            // Every kind applies the same skip test: when changed masked with 0xb equals 2 and
            // composer.G() returns true, only composer.Z() is called and nothing else is passed
            // on.
            0 -> if (changed and 0xb == 2 && composer.G()) {
                composer.Z()
            } else {
                q1_2.a(AppComposables.dialogIcon(), null, null, r_2.g, composer, 3120, 4)
            }

            1 -> if (changed and 0xb == 2 && composer.G()) {
                composer.Z()
            } else {
                // The three text kinds differ only in their string; every argument after the text,
                // including the trailing numbers, is the same in all of them.
                q4_2.b("Aviso de Segurança", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070)
            }

            2 -> if (changed and 0xb == 2 && composer.G()) {
                composer.Z()
            } else {
                q4_2.b("Este dispositivo parece estar 'rootado'. Em aparelhos modificados, a segurança total das suas chaves e mensagens não pode ser garantida tecnicamente.", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070)
            }

            else -> if (changed and 0xb == 2 && composer.G()) {
                composer.Z()
            } else {
                q4_2.b("Atualização Obrigatória", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070)
            }
        }
    }

    companion object {

        @JvmField
        val iconContent = SecurityDialogContent(2, 0)

        @JvmField
        val securityTitleText = SecurityDialogContent(2, 1)

        @JvmField
        val rootWarningText = SecurityDialogContent(2, 2)

        @JvmField
        val updateTitleText = SecurityDialogContent(2, 3)
    }
}
