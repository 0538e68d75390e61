/*
 * Packs five captured values and a variant number into one two-argument function object. Variant 1
 * hands a Contact and four v7.a_2 actions to a.b_2.l. Variant 0 sets up an entry's content, with
 * an l_2 of variant 0 as the inner body.
 */
package androidx.navigation.compose

import androidx.compose.material3.y1_2

import com.p2p.messenger.domain.model.Contact

import h0.o0_2

import kotlin.jvm.internal.Lambda

class m_2 : Lambda<Any?>, v7.e_2 {
    // Selects which of the merged lambda bodies invoke runs.
    @JvmField val variant: Int
    @JvmField val first: Any?
    @JvmField val second: Any?
    @JvmField val third: Any?
    @JvmField val fourth: Any?
    @JvmField val fifth: Any?

    constructor(
        contact: Contact,
        firstAction: v7.a_2,
        secondAction: v7.a_2,
        thirdAction: v7.a_2,
        fourthAction: v7.a_2,
        unused: Int,
    ) : super(2) {
        // The trailing Int is not stored, and variant is fixed at 1, so this constructor always
        // leads to the a.b_2.l call.
        this.variant = 1
        this.first = contact
        this.second = firstAction
        this.third = secondAction
        this.fourth = thirdAction
        this.fifth = fourthAction
    }

    override fun invoke(firstInput: Any?, secondInput: Any?): Any? {
        when (variant) {
            0 -> {
                val composer = firstInput as h0.x_2
                val changed = (secondInput as Number).toInt()
                val entry = first as r3.k_2
                if ((changed and 0xb) == 2 && composer.G()) {
                    composer.Z()
                } else {
                    // First, o0_2.b is called with the entry and a y1_2 built from the state list,
                    // the entry and the navigator. Then x7.a_2.i gets the entry, the state holder,
                    // and an l_2 of variant 0 whose body calls k on the captured p_2 with this
                    // entry.
                    o0_2.b(entry, y1_2(third as q0.r_2, entry, fourth as q_2, 1), composer)
                    x7.a_2.i(
                        entry,
                        second as p0.b_2,
                        v.s_2.w(composer, -497631156, l_2(0, fifth as p_2, entry)),
                        composer,
                        456
                    )
                }
                return h7.k_2.a
            }

            else -> {
                val composer = firstInput as h0.x_2
                (secondInput as Number).toInt()
                // There is no skip test here, and the int argument comes from h0.y_2.O(1) rather
                // than from secondInput.
                a.b_2.l(
                    first as Contact,
                    second as v7.a_2,
                    third as v7.a_2,
                    fourth as v7.a_2,
                    fifth as v7.a_2,
                    composer,
                    h0.y_2.O(1)
                )
                return h7.k_2.a
            }
        }
    }

    /**
     * Stores the five arguments in order and fixes variant 0, the branch that casts them back as
     * entry, holder, list, navigator and destination.
     */
    constructor(entry: r3.k_2, stateHolder: p0.f_2, stateList: q0.r_2, navigator: q_2, destination: p_2) : super(2) {
        this.variant = 0
        this.first = entry
        this.second = stateHolder
        this.third = stateList
        this.fourth = navigator
        this.fifth = destination
    }
}
