/*
 * Supplies three shared label lambdas that take a row scope, a composer and a change mask, with
 * the kind fixed at construction choosing the branch. Kinds 0 and 1 pass a fixed literal string to
 * q4_2.b. Any other kind passes the text that t0_2.Z returns for R.string.unlock_now, plus a
 * modifier built with 32 and 8.
 */
package app.ui

import androidx.compose.material3.q4_2
import com.p2p.boo.R
import h0.x_2
import k1.t0_2
import kotlin.jvm.internal.Lambda
import v.p0_2
import x0.r_2

// Button labels; kind selects which label is drawn.
class AlertButtonContent(arity: Int, private val kind: Int) : Lambda<Unit>(arity), (p0_2, x_2, Int) -> Unit {

    override fun invoke(rowScope: p0_2, composer: x_2, changed: Int) {
        when (kind) {
            // Each branch starts with the same test. When changed masked with 0x51 equals 0x10 and
            // composer.G() returns true, the branch calls only composer.Z() and passes no label.
            0 -> if (changed and 0x51 == 0x10 && composer.G()) {
                composer.Z()
            } else {
                q4_2.b("ENTENDO OS RISCOS", null, r_2.d, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 390, 0, 131066)
            }

            1 -> if (changed and 0x51 == 0x10 && composer.G()) {
                composer.Z()
            } else {
                q4_2.b("FECHAR APP", null, r_2.f, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 390, 0, 131066)
            }

            else -> if (changed and 0x51 == 0x10 && composer.G()) {
                composer.Z()
            } else {
                q4_2.b(
                    t0_2.Z(R.string.unlock_now, composer),
                    androidx.compose.foundation.layout.a_2.k(s0.j_2.b, 32, 8),
                    r_2.f, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 432, 0, 131064
                )
            }
        }
    }

    companion object {

        @JvmField
        val acceptRisksLabel = AlertButtonContent(3, 0)

        @JvmField
        val closeAppLabel = AlertButtonContent(3, 1)

        @JvmField
        val unlockNowLabel = AlertButtonContent(3, 2)
    }
}
