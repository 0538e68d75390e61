/*
 * Packs two captured values and a variant number into one two-argument function object. Its invoke
 * picks one of 24 bodies by variant and casts first and second to the types that body expects.
 * Twenty of the bodies take a composer and an int. They pass the captured values on to another
 * function, build a map, or emit nodes, text and icons directly. The other four handle floats, an
 * event with a position, or a measure scope with constraints. Every cast happens only when invoke
 * runs, so pairing a variant with values of other types fails with a ClassCastException then, not
 * at construction.
 */
package androidx.navigation.compose

import androidx.compose.material3.q1_2
import androidx.compose.material3.q4_2

import app.render.f0_2
import app.render.l0_2
import app.render.m0_2
import app.render.p0_2

import app.contacts.ui.d0_2

import com.p2p.boo.R
import com.p2p.messenger.domain.model.Contact
import com.p2p.messenger.presentation.MainActivity

import h0.c1_2
import h0.d1_2
import h0.k2_2
import h0.m1_2
import h0.o0_2
import h0.p1_2
import h0.x1_2

import k1.e0
import k1.t0_2
import k1.y0_2

import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import s.t1_2
import s.w1_2

import t.k0_2

/**
 * Each constructor passes arity 2 to Lambda. All state is held in three val fields that are set
 * once, so one instance always runs the same branch with the same captured values.
 */
class l_2 : Lambda<Any?>, v7.e_2 {
    // Selects which of the merged lambda bodies invoke runs.
    @JvmField val variant: Int
    /**
     * Captured operand read by every branch. Its expected type changes with variant, for example a
     * p_2 for 0, a List for 1 and a CoroutineScope for 15, which is why it is typed Any?.
     */
    @JvmField val first: Any?
    @JvmField val second: Any?

    constructor(unused: Int, variant: Int, first: Any?, second: Any?) : super(2) {
        // The leading Int argument is not stored; only variant, first and second are kept, exactly
        // as in the three-argument constructor.
        this.variant = variant
        this.first = first
        this.second = second
    }

    /**
     * Most branches return unit. Branch 11 returns the built map, branch 15 returns true, and
     * branch 19 returns the k1.f0_2 produced by the captured function, so a caller of a given
     * variant must expect that result type.
     */
    override fun invoke(firstInput: Any?, secondInput: Any?): Any? {
        val variant = this.variant
        // Read once up front and reused as the starting value of the modifier chains in branch 12,
        // branch 22 and the default branch.
        val emptyModifier = s0.j_2.b
        val unit = h7.k_2.a
        return when (variant) {
            0 -> {
                val composer = firstInput as h0.x_2
                // When secondInput masked with 0xb equals 2 and composer.G() returns true,
                // composer.Z() runs instead of the body. For example 2 and 6 both mask to 2, while
                // 3 masks to 3, so with 3 the body always runs.
                if (((secondInput as Number).toInt() and 0xb) == 2 && composer.G()) {
                    composer.Z()
                } else {
                    val composeMarker: d1_2 = h0.y_2.a
                    (first as p_2).k.invoke(second as r3.k_2, composer, 8)
                }
                unit
            }

            1 -> {
                val composer = firstInput as h0.x_2
                (secondInput as Number).toInt()
                // The int argument comes from h0.y_2.O(65), not from secondInput, which is
                // converted but not passed on. Branches 4, 7 to 10, 14 and 21 follow the same
                // pattern with their own O constants, and none of them applies the 0xb skip test.
                f1.c_2.g(first as List<*>, second as Collection<*>, composer, h0.y_2.O(65))
                unit
            }

            2 -> {
                val composer = firstInput as h0.x_2
                if (((secondInput as Number).toInt() and 0xb) == 2 && composer.G()) {
                    composer.Z()
                } else {
                    x7.a_2.l(first as p0.b_2, second as o0.a_2, composer, 56)
                }
                unit
            }

            3 -> {
                val composer = firstInput as h0.x_2
                val changed = (secondInput as Number).toInt()
                val entry = second as r3.k_2
                if ((changed and 0xb) == 2 && composer.G()) {
                    composer.Z()
                } else {
                    val composeMarker: d1_2 = h0.y_2.a
                    // The destination comes from the entry itself rather than from a captured
                    // value. entry.b is cast to h_2, and its j receives the captured q.h_2, the
                    // entry and the composer.
                    val destination = entry.b
                    (destination as h_2).j.invoke(first as q.h_2, entry, composer, 72)
                }
                unit
            }

            4 -> {
                val composer = firstInput as h0.x_2
                (secondInput as Number).toInt()
                f1.c_2.e(first as r3.a0_2, second as b0.y_2, composer, h0.y_2.O(57))
                unit
            }

            5 -> {
                val composer = firstInput as h0.x_2
                val changed = (secondInput as Number).toInt()
                // viewport is read before the skip test, so second is cast on every call, skipped
                // or not. Its g and h fields become the first two arguments of the captured
                // o0.a_2.
                val viewport: f0_2 = (second as p0_2).h
                if ((changed and 0xb) == 2 && composer.G()) {
                    composer.Z()
                } else {
                    (first as o0.a_2).invoke(viewport.g, viewport.h, composer, 0)
                }
                unit
            }

            6 -> {
                val composer = firstInput as h0.x_2
                if (((secondInput as Number).toInt() and 0xb) == 2 && composer.G()) {
                    composer.Z()
                } else {
                    b1.b_2.c(first as l0_2, second as Map<*, *>, composer, 64, 0)
                }
                unit
            }

            7 -> {
                val composer = firstInput as h0.x_2
                (secondInput as Number).toInt()
                a.b_2.r(first as Contact, second as v7.a_2, composer, h0.y_2.O(49))
                unit
            }

            8 -> {
                val composer = firstInput as h0.x_2
                (secondInput as Number).toInt()
                d0_2.a(first as String, second as v7.a_2, composer, h0.y_2.O(49))
                unit
            }

            9 -> {
                val composer = firstInput as h0.x_2
                (secondInput as Number).toInt()
                a.a_2.d(first as c7.n_2, second as j_2, composer, h0.y_2.O(1))
                unit
            }

            10 -> {
                val composer = firstInput as h0.x_2
                (secondInput as Number).toInt()
                f1.c_2.h(first as s0.m_2, second as o0.a_2, composer, h0.y_2.O(49))
                unit
            }

            11 -> {
                val composer = firstInput as h0.x_2
                (secondInput as Number).toInt()
                // Each e0 here is closed by a u(false) in reverse order. The e0 inside the loop
                // closes at the end of each iteration, and the two opened before the loop close
                // after build, so an early exit added in between would leave groups open.
                composer.e0(-948105361)
                val values = first as Array<p1_2<Any?>>
                val parentScope = second as m1_2
                composer.e0(-300354947)
                val emptyMap = o0.c_2.d
                // The builder starts from the empty map, not from parentScope, so the result holds
                // only entries taken from values.
                val builder = o0.b_2(emptyMap)
                builder.g = emptyMap
                for (provided in values) {
                    composer.e0(680845765)
                    val canOverride = provided.c
                    val local = provided.a
                    // An entry is added when its c flag is true or when parentScope has no entry
                    // for its local. For example, take two values: one with c false and a local
                    // already in parentScope, the other with c true. They yield a map holding only
                    // the second local.
                    if (canOverride || !(parentScope as o0.c_2).containsKey(local)) {
                        // The stored value is whatever local.a returns for provided.b and the
                        // composer, not provided.b itself.
                        builder.put(local, local.a(provided.b, composer))
                    }
                    composer.u(false)
                }
                val map = builder.build()
                composer.u(false)
                composer.u(false)
                // Unlike every other composer branch, this one returns the built map as its
                // result.
                map
            }

            12 -> {
                val composer = firstInput as h0.x_2
                val changed = (secondInput as Number).toInt()
                val popup = first as i2.q_2
                if ((changed and 0xb) == 2 && composer.G()) {
                    composer.Z()
                } else {
                    val semanticsModifier = r1.j_2.a(emptyModifier, false, i2.c_2.e)
                    val sizeHandler = i2.h_2(popup, 1)
                    // The second argument to k1.c0_2.i is 1.0f while popup.canCalculatePosition is
                    // true and 0.0f otherwise, so the node is emitted through the same path in
                    // both states.
                    val modifier = k1.c0_2.i(
                        semanticsModifier.k(k1.l0_2(sizeHandler)),
                        if (popup.canCalculatePosition) 1.0f else 0.0f
                    )
                    // second is cast to c1_2, wrapped in an androidx.compose.material3.s_2 with 7,
                    // and passed through v.s_2.w with a fixed key. The result is invoked only
                    // after the node below has been set up.
                    val content = v.s_2.w(composer, 606497925, androidx.compose.material3.s_2(second as c1_2, 7))
                    composer.e0(1406149896)
                    val measurePolicy = i2.e_2.c
                    composer.e0(-1323940314)
                    val compositeHash = composer.N
                    val localMap: m1_2 = composer.o()
                    val nodeFactory = m1.j_2.b
                    val skippableContent = x7.a_2.L(modifier)
                    composer.h0()
                    // composer.M chooses between creating the node with n(nodeFactory) and calling
                    // t0(). The same flag also forces the composite hash write below.
                    if (composer.M) {
                        composer.n(nodeFactory)
                    } else {
                        composer.t0()
                    }
                    // The measure policy and local map are written through h0.y_2.M with the
                    // m1.j_2 setters f and e, in that order, after the node is created or reused.
                    h0.y_2.M(composer, measurePolicy, m1.j_2.f)
                    h0.y_2.M(composer, localMap, m1.j_2.e)
                    val setCompositeHash = m1.j_2.i_2
                    // The hash is rewritten when M is set, or when composer.I() no longer matches
                    // the value read into compositeHash at the start of this block.
                    if (composer.M || composer.I() != compositeHash) {
                        org.bouncycastle.jce.provider.a_2.r(compositeHash, composer, compositeHash, setCompositeHash)
                    }
                    skippableContent.invoke(x1_2(composer), composer, 0)
                    composer.e0(2058660585)
                    content.invoke(composer, 6)
                    org.bouncycastle.jce.provider.a_2.v(composer, false, true, false, false)
                }
                unit
            }

            13 -> {
                val composer = firstInput as h0.x_2
                if (((secondInput as Number).toInt() and 0xb) == 2 && composer.G()) {
                    composer.Z()
                } else {
                    // visible is read from the captured k1.w_2 on every call, so a change to that
                    // value between calls switches whether content runs.
                    val visible = (first as k1.w_2).e.value as Boolean
                    val content = second as v7.e_2
                    composer.g0(visible)
                    // g0 and g both receive visible. When it is false, content is not invoked and
                    // p gets the result of g instead. z() runs in both cases.
                    val groupChanged = composer.g(visible)
                    if (visible) {
                        content.invoke(composer, 0)
                    } else {
                        composer.p(groupChanged)
                    }
                    composer.z()
                }
                unit
            }

            14 -> {
                val composer = firstInput as h0.x_2
                (secondInput as Number).toInt()
                v.s_2.j(first as s0.m_2, second as v7.e_2, composer, h0.y_2.O(1))
                unit
            }

            15 -> {
                // The floats reach t1_2 in swapped order: the captured w1_2 first, then
                // secondValue, then firstValue.
                val firstValue = (firstInput as Number).toFloat()
                val secondValue = (secondInput as Number).toFloat()
                (first as CoroutineScope).launch(
                    block = t1_2(second as w1_2, secondValue, firstValue, null) as suspend CoroutineScope.() -> Unit
                )
                // launch returns without waiting for the coroutine, so this branch reports true at
                // once, whatever t1_2 later does.
                true
            }

            16 -> {
                val event = firstInput as h1.w_2
                // The position is taken from secondInput before the event is handled. It is stored
                // in the captured LongRef only after x7.a_2.m and event.a() have run.
                val position = (secondInput as w0.c_2).a
                x7.a_2.m(first as i1.c_2, event)
                event.a()
                (second as Ref.LongRef).element = position
                unit
            }

            17 -> {
                val delta = (firstInput as Number).toFloat()
                (secondInput as Number).toFloat()
                val total = first as Ref.FloatRef
                val previous = total.element
                // The new total is previous plus what k0_2.a returns for the difference. With
                // previous 10 and delta 25, a receives 15 and the total becomes a(15) + 10, which
                // is 25 when a returns 15. secondInput is converted but takes no part.
                total.element = (second as k0_2).a(delta - previous) + previous
                unit
            }

            18 -> {
                val composer = firstInput as h0.x_2
                val changed = (secondInput as Number).toInt()
                val itemProvider = first as x.p_2
                val cachedItem = second as x.o_2
                val key = cachedItem.a
                if ((changed and 0xb) == 2 && composer.G()) {
                    composer.Z()
                } else {
                    val items = itemProvider.b.invoke() as w.k_2
                    var index = cachedItem.c
                    // The cached index is reused only when it is below items.c() and the item at
                    // that index equals key; otherwise items.d.a looks the key up again. For
                    // example, a cached index of 5 with items.c() at 3 forces a lookup.
                    if (index >= items.c() || !items.d(index).equals(key)) {
                        index = items.d.a(key)
                        // A failed lookup returns -1 and leaves cachedItem.c unchanged, so the
                        // next call starts again from the old index.
                        if (index != -1) {
                            cachedItem.c = index
                        }
                    }
                    var present = true
                    // present is false only on -1. In that case t0_2.j is not called for this key,
                    // and the group uses the same g0, g, p and z sequence as branch 13.
                    if (index == -1) {
                        present = false
                    }
                    composer.g0(present)
                    val groupChanged = composer.g(present)
                    if (present) {
                        t0_2.j(items, itemProvider.a, index, key, composer, 0)
                    } else {
                        composer.p(groupChanged)
                    }
                    composer.z()
                    // o0_2.b runs with key after the group closes, whether or not the item was
                    // found.
                    o0_2.b(key, r1.k_2(13, cachedItem), composer)
                }
                unit
            }

            19 -> {
                val measureScope = firstInput as y0_2
                val constraints = (secondInput as f2.a_2).a_3
                // A new item scope is built from the captured x.p_2 and the incoming measure scope
                // on each call. The constraints are rewrapped in a fresh f2.a_2 before the
                // captured function runs, and its result is returned cast to k1.f0_2.
                val itemScope = x.r_2(first as x.p_2, measureScope)
                (second as v7.e_2).invoke(itemScope, f2.a_2(constraints)) as k1.f0_2
            }

            20 -> {
                val composer = firstInput as h0.x_2
                val changed = (secondInput as Number).toInt()
                val scope = first as x.c0_2
                if ((changed and 0xb) == 2 && composer.G()) {
                    composer.Z()
                } else {
                    val stateHolder = k6.w_2.P(composer)
                    // scope.b is updated before the captured content is invoked, so the content
                    // reads the holder from this call. On a skipped call it keeps its earlier
                    // value.
                    scope.b.value = stateHolder
                    (second as o0.a_2).invoke(scope, composer, 56)
                }
                unit
            }

            21 -> {
                val composer = firstInput as h0.x_2
                (secondInput as Number).toInt()
                val activity = first as MainActivity
                val callback = second as v7.a_2
                val flags = h0.y_2.O(65)
                val activityConstant = MainActivity.K
                activity.q(callback, composer, flags)
                unit
            }

            22 -> {
                val composer = firstInput as h0.x_2
                if (((secondInput as Number).toInt() and 0xb) == 2 && composer.G()) {
                    composer.Z()
                } else {
                    val update = first as p6.f_2
                    val downloadStatus: k2_2 = second as c1_2
                    composer.e0(-483455358)
                    // The measure policy is built by v.q_2.a from v.g_2.c and s0.a_2.l. The node
                    // setup that follows repeats the sequence of branch 12, using emptyModifier
                    // instead of a computed modifier.
                    val measurePolicy: e0 = v.q_2.a(v.g_2.c, s0.a_2.l, composer)
                    composer.e0(-1323940314)
                    val compositeHash = composer.N
                    val localMap: m1_2 = composer.o()
                    val nodeFactory = m1.j_2.b
                    val skippableContent = x7.a_2.L(emptyModifier)
                    composer.h0()
                    if (composer.M) {
                        composer.n(nodeFactory)
                    } else {
                        composer.t0()
                    }
                    h0.y_2.M(composer, measurePolicy, m1.j_2.f)
                    h0.y_2.M(composer, localMap, m1.j_2.e)
                    val setCompositeHash = m1.j_2.i_2
                    if (composer.M || composer.I() != compositeHash) {
                        org.bouncycastle.jce.provider.a_2.r(compositeHash, composer, compositeHash, setCompositeHash)
                    }
                    skippableContent.invoke(x1_2(composer), composer, 0)
                    composer.e0(2058660585)
                    // The message is always shown and places update.b between two fixed texts.
                    q4_2.b(
                        org.bouncycastle.jce.provider.a_2.i(
                            "Uma nova vers\u00e3o (", update.b,
                            ") \u00e9 necess\u00e1ria para continuar usando o BOO com seguran\u00e7a."
                        ),
                        null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070
                    )
                    composer.e0(895477256)
                    val activityConstant = MainActivity.K
                    // The error line appears only when downloadStatus.value is a p6.b_2. Any other
                    // status, including null, fails the is check and shows only the message. When
                    // it appears, the error line follows t0_2.i with c_2.f(emptyModifier, 8) and
                    // shows a fixed prefix followed by the status's a.
                    if ((downloadStatus.value as p6.e_2?) is p6.b_2) {
                        t0_2.i(composer, androidx.compose.foundation.layout.c_2.f(emptyModifier, 8))
                        val status = downloadStatus.value as p6.e_2
                        q4_2.b(
                            androidx.activity.b_2.z("Erro: ", (status as p6.b_2).a), null, x0.r_2.g, a.b_2.J(12),
                            null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 3456, 0, 131058
                        )
                    }
                    org.bouncycastle.jce.provider.a_2.v(composer, false, false, true, false)
                    composer.u(false)
                }
                unit
            }

            else -> {
                val composer = firstInput as h0.x_2
                val changed = (secondInput as Number).toInt()
                // text and recording are captured holders whose values are read on each call;
                // second supplies the text and first the recording flag.
                val text: k2_2 = second as c1_2
                val recording: k2_2 = first as c1_2
                if ((changed and 0xb) == 2 && composer.G()) {
                    composer.Z()
                } else {
                    // The icon is chosen by three cases in priority order. When recording is true,
                    // a.b_2.K() is used; otherwise, when d8.d_2.t0 returns false for the text, the
                    // send icon; otherwise the mic icon. A true recording overrides whatever the
                    // text holds.
                    var icon: b1.f_2?
                    if (recording.value as Boolean) {
                        icon = a.b_2.K()
                    } else if (!d8.d_2.t0(text.value as String)) {
                        icon = f1.c_2.e
                        // The send icon is built on first use and stored in f1.c_2.e, so later
                        // calls reuse it and skip the path building.
                        if (icon == null) {
                            val builder = b1.e_2("Filled.Send", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 224)
                            val defaultFill = m0_2.a
                            val fill = x0.l0_2(x0.r_2.b)
                            val path = b1.g_2(0)
                            path.i(2.01f, 21.0f)
                            path.g(23.0f, 12.0f)
                            path.g(2.01f, 3.0f)
                            path.g(2.0f, 10.0f)
                            path.h(15.0f, 2.0f)
                            path.h(-15.0f, 2.0f)
                            path.b()
                            // The path is closed with b() before its commands in path.a are handed
                            // to the builder with the fill, and builder.b() then yields the
                            // finished icon.
                            b1.e_2.a(builder, path.a, fill)
                            icon = builder.b()
                            f1.c_2.e = icon
                        }
                    } else {
                        icon = x7.a_2.c_3
                        // The mic icon is built lazily in the same way as the send icon and stored
                        // in x7.a_2.c_3.
                        if (icon == null) {
                            val builder = b1.e_2("Filled.Mic", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 224)
                            val defaultFill = m0_2.a
                            val fill = x0.l0_2(x0.r_2.b)
                            val path = b1.g_2(0)
                            path.i(12.0f, 14.0f)
                            path.d(1.66f, 0.0f, 2.99f, -1.34f, 2.99f, -3.0f)
                            path.g(15.0f, 5.0f)
                            path.d(0.0f, -1.66f, -1.34f, -3.0f, -3.0f, -3.0f)
                            path.l(9.0f, 3.34f, 9.0f, 5.0f)
                            path.o(6.0f)
                            path.d(0.0f, 1.66f, 1.34f, 3.0f, 3.0f, 3.0f)
                            path.b()
                            path.i(17.3f, 11.0f)
                            path.d(0.0f, 3.0f, -2.54f, 5.1f, -5.3f, 5.1f)
                            path.l(6.7f, 14.0f, 6.7f, 11.0f)
                            path.g(5.0f, 11.0f)
                            path.d(0.0f, 3.41f, 2.72f, 6.23f, 6.0f, 6.72f)
                            path.g(11.0f, 21.0f)
                            path.f(2.0f)
                            path.o(-3.28f)
                            path.d(3.28f, -0.48f, 6.0f, -3.3f, 6.0f, -6.72f)
                            path.f(-1.7f)
                            path.b()
                            b1.e_2.a(builder, path.a, fill)
                            icon = builder.b()
                            x7.a_2.c_3 = icon
                        }
                    }
                    val stringRes: Int
                    // The label uses the same three-way test as the icon, so the text always
                    // matches the icon. Each case opens its own e0 key, and the single u(false)
                    // after the string lookup closes whichever one ran.
                    if (recording.value as Boolean) {
                        composer.e0(816615583)
                        stringRes = R.string.stop
                    } else if (!d8.d_2.t0(text.value as String)) {
                        composer.e0(816615651)
                        stringRes = R.string.send
                    } else {
                        composer.e0(816615686)
                        stringRes = R.string.record_audio
                    }
                    val label = t0_2.Z(stringRes, composer)
                    composer.u(false)
                    val tint = x0.r_2.f
                    q1_2.a(icon, label, androidx.compose.foundation.layout.c_2.k(emptyModifier, 24), tint, composer, 3456, 0)
                }
                unit
            }
        }
    }

    /**
     * Stores variant, first and second directly, exactly as the four-argument constructor does.
     */
    constructor(variant: Int, first: Any?, second: Any?) : super(2) {
        this.variant = variant
        this.first = first
        this.second = second
    }

    /**
     * Fixes variant 3 and stores entry in second and scope in first, the reverse of the argument
     * order, because branch 3 casts first to q.h_2 and second to r3.k_2.
     */
    constructor(entry: r3.k_2, scope: q.h_2) : super(2) {
        this.variant = 3
        this.second = entry
        this.first = scope
    }
}
