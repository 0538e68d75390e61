/*
 * Shows the back string in textColor via q4_2.b, unless the flag check calls composer.Z() instead.
 */
package app.onboarding

import androidx.compose.material3.q4_2
import com.p2p.boo.R
import h0.x_2
import k1.t0_2
import v.p0_2

class BackTextButton(private val textColor: Long) : (p0_2, x_2, Int) -> Unit {

    override fun invoke(scope: p0_2, composer: x_2, changed: Int) {
        // 0x51 is 81, so changed 16 masks to 16 and composer.G() decides, while changed 17 masks
        // to 17 and the label is always passed on.
        if ((changed and 0x51) == 16 && composer.G()) {
            composer.Z()
        } else {
            q4_2.b(
                t0_2.Z(R.string.back, composer), null, textColor, 0L, null, null, 0L, null, 0L, 0, false, 0, 0,
                null, null, composer, 384, 0, 131066
            )
        }
    }
}
