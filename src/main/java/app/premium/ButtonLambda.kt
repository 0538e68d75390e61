/*
 * Supplies five button labels as shared Compose lambdas over a scope, a composer and a change
 * mask, with switchIndex choosing the string resource. Each branch resolves its string through
 * t0_2.Z and passes it to q4_2.b. Branches 1 to 3 also pass x0.r_2.f or an e0.b value plus
 * y1.n_2.g, so their trailing integers differ from the plain branches.
 */
package app.premium

import androidx.compose.material3.q4_2

import com.p2p.boo.R

import h0.x_2

import k1.t0_2

import kotlin.jvm.internal.Lambda

import v.p0_2

import x0.e0

/**
 * Any switchIndex outside 0 to 3 renders the cancel label; scope only satisfies Function3 and no
 * branch reads it.
 */
class ButtonLambda(arity: Int, val switchIndex: Int) : Lambda<Unit>(arity), Function3<p0_2, x_2, Int, Unit> {
    override fun invoke(scope: p0_2, composer: x_2, changed: Int) {
        when (switchIndex) {
            0 -> {
                // The label is skipped, with Z() called instead, only when changed masked with 81
                // is 16 and G() is true: changed 16 gives 16, so G() decides, while 17 masks to 17
                // and always draws.
                if ((changed and 81) != 16 || !composer.G()) {
                    q4_2.b(t0_2.Z(R.string.manual_understand, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
                } else composer.Z()
            }
            1 -> {
                if ((changed and 81) != 16 || !composer.G()) {
                    q4_2.b(t0_2.Z(R.string.view_manual, composer), null, x0.r_2.f, 0L, y1.n_2.g, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 196992, 0, 131034)
                } else composer.Z()
            }
            2 -> {
                if ((changed and 81) != 16 || !composer.G()) {
                    q4_2.b(t0_2.Z(R.string.panic_btn, composer), null, x0.r_2.f, 0L, y1.n_2.g, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 196992, 0, 131034)
                } else composer.Z()
            }
            3 -> {
                if ((changed and 81) != 16 || !composer.G()) {
                    q4_2.b(t0_2.Z(R.string.destroy_confirm, composer), null, e0.b(4290190364), 0L, y1.n_2.g, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 196992, 0, 131034)
                } else composer.Z()
            }
            else -> {
                if ((changed and 81) != 16 || !composer.G()) {
                    q4_2.b(t0_2.Z(R.string.cancel, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
                } else composer.Z()
            }
        }
    }

    companion object {
        /**
         * Indices 0 to 4 map one per instance, so cancelButton is served by the else branch.
         */
        @JvmField val manualUnderstandButton = ButtonLambda(3, 0)
        @JvmField val viewManualButton = ButtonLambda(3, 1)
        @JvmField val panicButton = ButtonLambda(3, 2)
        @JvmField val destroyConfirmButton = ButtonLambda(3, 3)
        @JvmField val cancelButton = ButtonLambda(3, 4)
    }
}
