/*
 * Supplies the content lambdas for six onboarding button labels, one per variant, shared through
 * the companion fields. Each variant first applies the same changed-flag check and calls
 * composer.Z() when it passes; otherwise it hands a label to q4_2.b. Variant 0 wraps its unlock
 * label in a layout built directly on the composer. Variant 1 uses a fixed literal, and the rest
 * use string resources with 16 passed through a.b_2.J and weight y1.n_2.g.
 */
package app.onboarding

import androidx.compose.material3.q4_2
import com.p2p.boo.R
import h0.x1_2
import h0.x_2
import h0.y_2
import k1.t0_2
import v.p0_2
import x0.r_2

/**
 * Any variant above 4 falls to the else branch and shows restore_confirm.
 */
class OnboardingButtons(private val variant: Int) : (p0_2, x_2, Int) -> Unit {

    override fun invoke(scope: p0_2, composer: x_2, changed: Int) {
        when (variant) {
            0 -> {
                // 0x51 is 81, so changed 16 masks to 16 and composer.G() decides, while changed 0
                // masks to 0 and the label is always emitted.
                if ((changed and 0x51) == 16 && composer.G()) {
                    composer.Z()
                } else {
                    // Horizontal 32 and vertical 12 go with s0.j_2.b into a_2.k to build the
                    // modifier that the materializer receives later.
                    val horizontal = 32f
                    val vertical = 12f
                    val modifier = androidx.compose.foundation.layout.a_2.k(s0.j_2.b, horizontal, vertical)
                    val alignment = s0.a_2.e
                    composer.e0(733328855)
                    val measurePolicy = v.n_2.c(alignment, false, composer)
                    composer.e0(-1323940314)
                    val compositeKeyHash = composer.N
                    val localMap = composer.o()
                    val factory = m1.j_2.b
                    val materializer = x7.a_2.L(modifier)
                    composer.h0()
                    // When composer.M is true, composer.n gets the factory; otherwise
                    // composer.t0() runs, so exactly one of the two happens per pass.
                    if (composer.M) {
                        composer.n(factory)
                    } else {
                        composer.t0()
                    }
                    y_2.M(composer, measurePolicy, m1.j_2.f)
                    y_2.M(composer, localMap, m1.j_2.e)
                    val setKeyHash = m1.j_2.i_2
                    // The key-hash call runs when composer.M is true or when composer.I() differs
                    // from the hash read before the node step.
                    if (composer.M || composer.I() != compositeKeyHash) {
                        org.bouncycastle.jce.provider.a_2.r(compositeKeyHash, composer, compositeKeyHash, setKeyHash)
                    }
                    // The materializer gets the composer wrapped in x1_2 only after both y_2.M
                    // calls.
                    materializer.invoke(x1_2(composer), composer, 0)
                    composer.e0(2058660585)
                    q4_2.b(
                        t0_2.Z(R.string.unlock_now, composer), null, r_2.f, 0L, null, null, 0L, null, 0L, 0, false,
                        0, 0, null, null, composer, 384, 0, 131066
                    )
                    org.bouncycastle.jce.provider.a_2.v(composer, false, true, false, false)
                }
            }
            1 -> {
                if ((changed and 0x51) == 16 && composer.G()) {
                    composer.Z()
                } else {
                    // Unlike the other variants, this label is a fixed Portuguese literal, so it
                    // does not follow the app's string resources or locale.
                    q4_2.b(
                        "Voltar", null, r_2.f, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer,
                        390, 0, 131066
                    )
                }
            }
            2 -> {
                if ((changed and 0x51) == 16 && composer.G()) {
                    composer.Z()
                } else {
                    // Variants 2, 3 and 5 differ only in the string resource they read.
                    val text = t0_2.Z(R.string.continue_btn, composer)
                    val fontSize = a.b_2.J(16)
                    val fontWeight = y1.n_2.g
                    q4_2.b(
                        text, null, r_2.f, fontSize, fontWeight, null, 0L, null, 0L, 0, false, 0, 0, null, null,
                        composer, 200064, 0, 131026
                    )
                }
            }
            3 -> {
                if ((changed and 0x51) == 16 && composer.G()) {
                    composer.Z()
                } else {
                    val text = t0_2.Z(R.string.create_identity, composer)
                    val fontSize = a.b_2.J(16)
                    val fontWeight = y1.n_2.g
                    q4_2.b(
                        text, null, r_2.f, fontSize, fontWeight, null, 0L, null, 0L, 0, false, 0, 0, null, null,
                        composer, 200064, 0, 131026
                    )
                }
            }
            4 -> {
                if ((changed and 0x51) == 16 && composer.G()) {
                    composer.Z()
                } else {
                    // Unlike variants 2, 3 and 5, this call passes 0L instead of r_2.f as the
                    // color and uses its own flag values.
                    q4_2.b(
                        t0_2.Z(R.string.restore_identity_btn, composer), null, 0L, a.b_2.J(16), y1.n_2.g, null, 0L,
                        null, 0L, 0, false, 0, 0, null, null, composer, 199680, 0, 131030
                    )
                }
            }
            else -> {
                if ((changed and 0x51) == 16 && composer.G()) {
                    composer.Z()
                } else {
                    val text = t0_2.Z(R.string.restore_confirm, composer)
                    val fontSize = a.b_2.J(16)
                    val fontWeight = y1.n_2.g
                    q4_2.b(
                        text, null, r_2.f, fontSize, fontWeight, null, 0L, null, 0L, 0, false, 0, 0, null, null,
                        composer, 200064, 0, 131026
                    )
                }
            }
        }
    }

    companion object {
        /**
         * Each field is a single instance created with the companion, and its number picks the
         * branch in invoke.
         */
        @JvmField
        val UNLOCK_NOW = OnboardingButtons(0)

        @JvmField
        val BACK = OnboardingButtons(1)

        @JvmField
        val CONTINUE = OnboardingButtons(2)

        @JvmField
        val CREATE_IDENTITY = OnboardingButtons(3)

        @JvmField
        val RESTORE_IDENTITY = OnboardingButtons(4)

        @JvmField
        val RESTORE_CONFIRM = OnboardingButtons(5)
    }
}
