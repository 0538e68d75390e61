/*
 * Packs three Compose bodies into one three-argument lambda, where switchIndex picks the branch
 * and decides how the captured values and inputs are cast. Branch 0 builds a modifier from content
 * and e0.b values and emits an h2.i.b view whose factory is remembered against the listener,
 * navigation state, URL and locale language. Branch 1 runs recorded writers on a writer from a
 * separate slot table, then moves that table into the given slots at the anchor position. The else
 * branch emits two b1_2.e items whose actions are PickerLaunchAction instances sharing pickedFlag.
 */
package app.premium

import android.content.Context
import android.content.res.Configuration
import android.view.View

import androidx.compose.material3.b1_2
import androidx.compose.ui.platform.u0_2
import androidx.navigation.compose.u_2

import h0.c0_2
import h0.c1_2
import h0.c2_2
import h0.x1_2
import h0.x_2
import h0.y_2
import h0.z1_2

import kotlin.jvm.internal.Lambda

import v.j0_2

import x0.e0

import app.attach.PickerLaunchAction
import app.attach.ConnectionStatusKeys

/**
 * Branch 0 reads first, second and third as listener, navState and url; branch 1 as slot table,
 * anchor and writer list; the else branch as two c.i values and pickedFlag.
 */
class ScreenLambda(val first: Any?, val second: Any?, val third: Any?, val switchIndex: Int) : Lambda<Unit>(3),
    Function3<Any?, Any?, Any?, Unit> {
    override fun invoke(input1: Any?, input2: Any?, input3: Any?) {
        when (switchIndex) {
            // screen body: a box filling the padded area that hosts the web view
            0 -> {
                val content = input1 as j0_2
                val composer = input2 as x_2
                val intValue = (input3 as Number).toInt()
                // If the low bits under mask 14 are clear, 4 or 2 is merged in from
                // composer.f(content); input 0 with f true gives 4.
                val changed = if ((intValue and 14) == 0) intValue or (if (composer.f(content)) 4 else 2) else intValue
                // Only a changed value masking to 18 under 91 can skip, and only when G() is true;
                // changed 4 masks to 0, so the body runs.
                if ((changed and 91) == 18 && composer.G()) {
                    composer.Z()
                } else {
                    val base = s0.j_2.b
                    val modifier = androidx.compose.foundation.a_2.b(androidx.compose.foundation.layout.a_2.i(androidx.compose.foundation.layout.c_2.c(base),
                        content), e0.b(4278519045), e0.a)
                    val listener = first as r3.o_2
                    val navState = second as u_2
                    val url = third as String
                    composer.e0(733328855)
                    val measurePolicy = v.n_2.c(s0.a_2.a, false, composer)
                    composer.e0(-1323940314)
                    val compoundKeyHash = composer.N
                    val localMap = composer.o()
                    val constructor = m1.j_2.b
                    val skippableUpdate = x7.a_2.L(modifier)
                    composer.h0()
                    if (composer.M) {
                        composer.n(constructor)
                    } else {
                        composer.t0()
                    }
                    y_2.M(composer, measurePolicy, m1.j_2.f)
                    y_2.M(composer, localMap, m1.j_2.e)
                    val setKeyHash = m1.j_2.i_2
                    // r is invoked when M is set or I() differs from the hash taken from N before
                    // the node was started.
                    if (composer.M || composer.I() != compoundKeyHash) {
                        org.bouncycastle.jce.provider.a_2.r(compoundKeyHash, composer, compoundKeyHash, setKeyHash)
                    }
                    skippableUpdate.invoke(x1_2(composer), composer, 0)
                    composer.e0(2058660585)
                    // The first locale's language is one of the factory keys, so a locale change
                    // yields a new view factory.
                    val language = (composer.l(u0_2.a) as Configuration).locales[0].language
                    val fillModifier = androidx.compose.foundation.layout.c_2.c(base)
                    composer.e0(-1492440438)
                    // Plain or, not ||, makes every composer.f call run for all four inputs
                    // instead of stopping at the first true one.
                    val anyChanged = composer.f(listener) or composer.f(navState) or composer.f(url) or composer.f(language)
                    var remembered = composer.I()
                    // recreate the view factory when one of its inputs changed
                    if (anyChanged || remembered === h0.k_2.a) {
                        // The factory stored with r0 is reused on later passes until a key
                        // changes, so the view is not rebuilt each time.
                        val created = b0.q_2(url, language, listener, navState, 2)
                        composer.r0(created)
                        remembered = created
                    }
                    @Suppress("UNCHECKED_CAST")
                    val factory = remembered as (Context) -> View
                    composer.u(false)
                    h2.i.b(factory, fillModifier, null, composer, 48)
                    org.bouncycastle.jce.provider.a_2.v(composer, false, true, false, false)
                }
            }
            // applies the recorded changes to a separate slot table and moves it in at the anchor
            1 -> {
                val applier = input1 as h0.a_2
                val slots = input2 as c2_2
                val rememberManager = input3 as c0_2
                val slotTable = first as z1_2
                @Suppress("UNCHECKED_CAST")
                val writers = third as ArrayList<Function3<h0.a_2, c2_2, c0_2, Unit>>
                val slotWriter = slotTable.f()
                try {
                    val size = writers.size
                    // Writers run in list order, each receiving the same applier, slot writer and
                    // remember manager.
                    for (i in 0 until size) writers[i](applier, slotWriter, rememberManager)
                } finally { slotWriter.f() }
                slots.e()
                val anchor = second as h0.d_2
                // y_2.s is reached with this message only when slotTable.f is true, before the
                // anchor is read.
                if (slotTable.f) {
                    y_2.s("Use active SlotWriter to determine anchor location instead")
                }
                val a1 = anchor.a
                // Int.MIN_VALUE in anchor.a rejects the move before slots.s can use it.
                if (a1 == Int.MIN_VALUE) throw IllegalArgumentException("Anchor refers to a group that was removed")
                slots.s(slotTable, a1); slots.j()
            }
            else -> {
                val receiver = input1 as v.r_2; val composer = input2 as x_2; val changed = (input3 as Number).toInt()
                val pickedFlag = second as c1_2
                if ((changed and 81) != 16 || !composer.G()) {
                    // Both items share pickedFlag and differ only in key, launcher source and the
                    // 1 or 2 passed to PickerLaunchAction; receiver is not read.
                    b1_2.e(ConnectionStatusKeys.keyNine, PickerLaunchAction(first as c.i, pickedFlag, 1), null, false, null, null, null, composer, 6)
                    b1_2.e(ConnectionStatusKeys.keyTen, PickerLaunchAction(third as c.i, pickedFlag, 2), null, false, null, null, null, composer, 6)
                } else composer.Z()
            }
        }
    }
}
