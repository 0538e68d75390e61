/*
 * Supplies nine texts and icons as shared two-argument Compose lambdas, with switchIndex selecting
 * which one a caller gets. Most branches resolve a string resource through t0_2.Z and pass it to
 * q4_2.b, while branches 1 and 3 pass x7.a_2.B() to q1_2.a instead, branch 3 adding the back
 * string. Every branch skips its work and calls Z() only when changed masked with 11 equals 2 and
 * G() is true. The companion object holds one instance per index, so callers reuse these objects.
 */
package app.premium

import androidx.compose.material3.q1_2
import androidx.compose.material3.q4_2

import com.p2p.boo.R

import h0.x_2

import k1.t0_2

import kotlin.jvm.internal.Lambda

import x0.e0
import x0.r_2

import app.ui.AppComposables

/**
 * Indices above 7 all fall to the else branch, which is how panicWarningTitle with index 8 gets
 * its text.
 */
class TextLambda(arity: Int, val switchIndex: Int) : Lambda<Unit>(arity), Function2<x_2, Int, Unit> {
    override fun invoke(composer: x_2, changed: Int) {
        when (switchIndex) {
            0 -> {
                // changed 2 masks to 2, so G() decides whether to skip; changed 3 masks to 3 and
                // always renders.
                if ((changed and 11) != 2 || !composer.G()) {
                    q4_2.b(t0_2.Z(R.string.activate_premium_title, composer), null, r_2.f, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 384, 0, 131066)
                } else composer.Z()
            }
            1 -> {
                if ((changed and 11) != 2 || !composer.G()) {
                    // Passing null where branch 3 passes the back string is the only content
                    // difference between the two icon branches, besides the flag 3120 against
                    // 3072.
                    q1_2.a(x7.a_2.B(), null, null, r_2.f, composer, 3120, 4)
                } else composer.Z()
            }
            2 -> {
                if ((changed and 11) != 2 || !composer.G()) {
                    // AppComposables.sp(20) and y1.n_2.g here are why the flag and mask integers
                    // differ from the plain text branches.
                    q4_2.b(t0_2.Z(R.string.manual_title, composer), null, 0L, AppComposables.sp(20), y1.n_2.g, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 199680, 0, 131030)
                } else composer.Z()
            }
            3 -> {
                if ((changed and 11) != 2 || !composer.G()) {
                    q1_2.a(x7.a_2.B(), t0_2.Z(R.string.back, composer), null, r_2.f, composer, 3072, 4)
                } else composer.Z()
            }
            4 -> {
                if ((changed and 11) != 2 || !composer.G()) {
                    q4_2.b(t0_2.Z(R.string.panic_warning_text, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
                } else composer.Z()
            }
            5 -> {
                if ((changed and 11) != 2 || !composer.G()) {
                    // The three language branches share every argument except the string resource,
                    // so a new language needs only another index and resource.
                    q4_2.b(t0_2.Z(R.string.lang_en, composer), null, r_2.f, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 384, 0, 131066)
                } else composer.Z()
            }
            6 -> {
                if ((changed and 11) != 2 || !composer.G()) {
                    q4_2.b(t0_2.Z(R.string.lang_pt, composer), null, r_2.f, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 384, 0, 131066)
                } else composer.Z()
            }
            7 -> {
                if ((changed and 11) != 2 || !composer.G()) {
                    q4_2.b(t0_2.Z(R.string.lang_es, composer), null, r_2.f, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 384, 0, 131066)
                } else composer.Z()
            }
            else -> {
                if ((changed and 11) != 2 || !composer.G()) {
                    // Uses the same e0.b value, y1.n_2.g and trailing integers as ButtonLambda's
                    // destroy confirmation label.
                    q4_2.b(t0_2.Z(R.string.panic_warning_title, composer), null, e0.b(4290190364), 0L, y1.n_2.g, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 196992, 0, 131034)
                } else composer.Z()
            }
        }
    }

    /**
     * Fields are listed from index 8 down to 0; each index has exactly one instance.
     */
    companion object {
        @JvmField val panicWarningTitle = TextLambda(2, 8)
        @JvmField val langEs = TextLambda(2, 7)
        @JvmField val langPt = TextLambda(2, 6)
        @JvmField val langEn = TextLambda(2, 5)
        @JvmField val panicWarningText = TextLambda(2, 4)
        @JvmField val backLabel = TextLambda(2, 3)
        @JvmField val manualTitle = TextLambda(2, 2)
        @JvmField val navIcon = TextLambda(2, 1)
        @JvmField val activatePremiumTitle = TextLambda(2, 0)
    }
}
