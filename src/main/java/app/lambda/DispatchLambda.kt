/*
 * Implements one Function1 that acts as any of many unrelated callbacks, picking its branch by the
 * kind given at construction and casting first and context to whatever that branch needs. The
 * branches cover particle drawing, moving an observer between owners, key and touch handling,
 * activity and scan results, channel and lock cleanup when work ends, size and navigation setup,
 * semantics and scroll deltas. Several branches only build an s0_2 or another object from their
 * captures and ignore p1. No state is kept between calls apart from the captured objects, whose
 * fields some branches change.
 */
package app.lambda

import android.content.Context
import android.net.Uri
import android.view.InputDevice
import android.view.KeyEvent
import android.view.MotionEvent

import androidx.biometric.u_2
import androidx.compose.ui.platform.h0_2
import androidx.compose.ui.platform.s0_2
import androidx.lifecycle.l0_2
import androidx.navigation.compose.i
import androidx.navigation.compose.n_2

import b0.j0_2
import b0.v1_2
import b0.y0_2

import app.contacts.ui.ContactsViewModel

import d3.h_2

import h0.c1_2
import h0.d0_2
import h0.k2_2
import h0.r1_2
import h0.u1_2
import h0.v0_2

import h1.b0_2

import i2.g_2
import i2.q_2
import i2.t_2

import java.util.concurrent.CancellationException

import k1.n0_2
import k1.o0_2
import k1.t0_2

import k6.w_2
import kotlin.jvm.internal.Lambda

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.launch

import m1.g0_2

import q.j_2
import q.k0_2
import q.s_2

import r.d1_2
import r.e0
import r.u0_2
import r.x0_2
import r.z0_2

import r3.a0_2

import s.w1_2

import t.a1_2
import t.n1

import v0.e_2

import w0.f_2

import x0.r_2

import z0.d_2

import z1.z

/**
 * Each branch casts first and context to its own expected types, so building this with a kind that
 * does not match its captures fails with ClassCastException on the first invoke, not at
 * construction.
 */
@Suppress("UNCHECKED_CAST")
internal class DispatchLambda(
    private val kind: Int,
    private val first: Any?,
    private val context: Any?,
) : Lambda<Any?>(1), Function1<Any?, Any?> {

    /**
     * Builds kind 2 with the arguments swapped: i becomes first and the k2_2 state becomes
     * context.
     */
    constructor(k2: k2_2<*>, i: i) : this(2, i, k2)

    override fun invoke(p1: Any?): Any? {
        return when (kind) {

            0 -> {
                val drawScope = p1 as d_2
                val particles = first as List<Particle>
                val time = context as k2_2<*>
                // time.value is read again for each particle, so every particle in a single draw
                // pass sees the same value; with time 0.5, speed 1 and phase 0 the sine is 1 and
                // alpha is (1 + 1) / 2 * 0.6 = 0.6.
                for (particle in particles) {
                    // Alpha oscillates between 0 and 0.6 with the animated time value
                    val color = r_2.c(
                        (Math.sin((time.value as Number).toFloat() * 3.141592653589793 * particle.speed + particle.phase)
                            .toFloat() + 1.0f) / 2.0f * 0.6f,
                        r_2.f
                    )
                    val radius = particle.radius
                    // particle.x and particle.y scale the values taken from drawScope.d(), so a
                    // fraction of 0.5 against a value of 400 puts the centre at 200.
                    val centerX = f_2.d(drawScope.d()) * particle.x
                    val centerY = f_2.b(drawScope.d()) * particle.y
                    d_2.B(drawScope, color, radius, w_2.d(centerX, centerY), null, 120)
                }
                Unit
            }

            1 -> {
                val d = first as a0_2
                val context = context as androidx.lifecycle.v_2

                val s = d.t

                // Nothing changes when the same owner arrives again, so observer s is never
                // registered twice on one owner.
                if (context != d.p) {
                    val prev = d.p
                    // With no previous owner, or when its h() is null, the removal is skipped and
                    // only the new registration runs.
                    if (prev != null) {
                        val p = prev.h()
                        if (p != null) {
                            p.l(s)
                        }
                    }
                    // d.p is set before e(s) is called, so d.p already holds the new owner while
                    // that call runs.
                    d.p = context
                    context.h().e(s)
                }

                androidx.navigation.compose.v_2()
            }

            2 -> {
                val store = context as k2_2<*>

                s0_2(2, store, first as i)
            }

            3 -> {
                val key = (p1 as f1.b_2).a
                // Back key released while the text field is in selection mode
                if ((first as v1_2).a() == j0_2.Selection && key.keyCode == KeyEvent.KEYCODE_BACK && f1.c_2.Q(key) == 1) {
                    (context as d0.w_2).e(null)
                    // This is the only true result; every other key event gives false and leaves
                    // context untouched.
                    true
                } else false
            }

            4 -> {
                val keyEvent: KeyEvent = (p1 as f1.b_2).a
                val focusManager = first as v0.d_2

                val device = keyEvent.device
                // All four checks must hold: an event from a device that is virtual, lacks the
                // DPAD source or has no device gives false at once.
                val isDpad = device != null &&
                        device.supportsSource(InputDevice.SOURCE_DPAD) &&
                        !device.isVirtual &&
                        f1.c_2.Q(keyEvent) == 2
                if (isDpad) {
                    // The four directions pass 5, 6, 3 and 4 to b, and these branches return
                    // whatever b returns, not a literal Boolean.
                    if (y0_2.l(KeyEvent.KEYCODE_DPAD_UP, keyEvent)) {
                        (focusManager as e_2).b(5)
                    } else if (y0_2.l(KeyEvent.KEYCODE_DPAD_DOWN, keyEvent)) {
                        (focusManager as e_2).b(6)
                    } else if (y0_2.l(KeyEvent.KEYCODE_DPAD_LEFT, keyEvent)) {
                        (focusManager as e_2).b(3)
                    } else if (y0_2.l(KeyEvent.KEYCODE_DPAD_RIGHT, keyEvent)) {
                        (focusManager as e_2).b(4)
                    } else if (y0_2.l(KeyEvent.KEYCODE_DPAD_CENTER, keyEvent)) {
                        val inputSession = (context as v1_2).d
                        // Centre is answered with true even when there is no input session or a()
                        // is false and the keyboard request is skipped.
                        if (inputSession != null && inputSession.a()) {
                            inputSession.b.a(z.ShowKeyboard)
                        }
                        true
                    } else false
                } else false
            }

            5 -> {
                s0_2(3, first as c1_2<*>, context as u.k_2)
            }

            6 -> {
                // A null Uri launches nothing, and the branch still returns Unit.
                val uri = p1 as Uri?
                if (uri != null) {
                    val vm = first as ContactsViewModel
                    val ctx = context as Context
                    // The work runs in the scope l0_2.j gives for the view model, with the context
                    // and Uri captured in the n_2 block.
                    l0_2.j(vm).launch(
                        block = n_2(ctx, uri, vm, null, 2) as suspend CoroutineScope.() -> Unit
                    )
                }
                Unit
            }

            7 -> {
                val b = p1 as androidx.activity.result.b_2
                // -1 is the value of Activity.RESULT_OK; with any other b.a no extras are read,
                // but the flag in context is still set to true below.
                if (b.a == -1) {
                    val intentData = b.b
                    val scanIntentResult: a5.a_2 = if (b.a == -1) {
                        val contents: String? = intentData.getStringExtra("SCAN_RESULT")
                        val formatName: String? = intentData.getStringExtra("SCAN_RESULT_FORMAT")
                        val rawBytes: ByteArray? = intentData.getByteArrayExtra("SCAN_RESULT_BYTES")
                        val intentOrientation: Int = intentData.getIntExtra("SCAN_RESULT_ORIENTATION", Integer.MIN_VALUE)
                        // getIntExtra returns Integer.MIN_VALUE when the extra is missing, and
                        // that marker is turned into a null orientation.
                        val orientation: Int? = if (intentOrientation != Integer.MIN_VALUE) intentOrientation else null
                        val errorCorrectionLevel: String? = intentData.getStringExtra("SCAN_RESULT_ERROR_CORRECTION_LEVEL")
                        val imagePath: String? = intentData.getStringExtra("SCAN_RESULT_IMAGE_PATH")
                        a5.a_2(contents, formatName, rawBytes, orientation, errorCorrectionLevel, imagePath, intentData)
                    } else {
                        a5.a_2(null, null, null, null, null, null, intentData)
                    }
                    val contents = scanIntentResult.b
                    // A scan with no contents leaves the earlier value in first unchanged.
                    if (contents != null) {
                        val resultState = first as c1_2<Any?>
                        resultState.value = contents
                    }
                }
                (context as c1_2<Any?>).value = true
                Unit
            }

            8 -> {
                val cause = p1 as Throwable?
                val onComplete = first as h0_2
                // onComplete is told first, before the queue is closed and drained.
                onComplete.invoke(cause)

                val messageQueue = (context as u_2).c as Channel<Any?>

                // Closing before draining means the loop below sees every buffered message: close
                // stops further sends but leaves buffered elements readable through tryReceive.
                messageQueue.close(cause)

                while (true) {
                    // tryReceive returns a failed result once the buffer is empty, getOrNull maps
                    // that to null, and the loop ends; messages that are not h_2 are taken and
                    // dropped.
                    val message = messageQueue.tryReceive().getOrNull() ?: break
                    if (message is h_2<*>) {
                        // A normal completion gives a null cause, so each pending h_2 update gets
                        // a new CancellationException and does not wait forever.
                        val errorToPropagate = cause ?: CancellationException(
                            "DataStore scope was cancelled before updateData could complete"
                        )
                        message.b.completeExceptionally(errorToPropagate)
                    }
                }

                Unit
            }

            9 -> {
                val self = first as h0.f_2
                val context = context as kotlin.jvm.internal.w_2<*>
                synchronized(self.b) {
                    // A null awaiter throws before anything is removed, and the lock on self.b is
                    // released when the exception leaves the synchronized block.
                    val awaiter = context.a
                        ?: throw UninitializedPropertyAccessException("lateinit property awaiter has not been initialized")
                    (self.d as ArrayList<Any?>).remove(awaiter)
                }
                Unit
            }

            10 -> {
                val self = first as v0_2
                // The removal runs under the same lock object, self.b, that kind 9 uses.
                synchronized(self.b) {
                    (self.c as ArrayList<Any?>).remove(context)
                }
                Unit
            }

            11 -> {
                val t = p1 as Throwable?

                val self = first as u1_2
                val throwable = context as Throwable?

                synchronized(self.b) {
                    // With no captured throwable, d becomes null and t is dropped, even when t is
                    // a real failure.
                    val cause = if (throwable == null) {
                        null
                    } else {
                        // Cancellation is not recorded as a suppressed cause, so only real
                        // failures are added to the captured throwable.
                        if (t != null && t !is CancellationException) {
                            // Attach the job's own failure to the captured throwable as a suppressed exception.
                            throwable.addSuppressed(t)
                        }
                        throwable
                    }
                    // d and the ShutDown state are set together under self.b, so any code that
                    // reads both under that lock sees them agree.
                    self.d = cause
                    self.q.value = r1_2.ShutDown
                }

                Unit
            }

            12 -> {
                // e goes to w before it is added to the optional set in context; a null context
                // skips only the add.
                val e = p1 as Any
                (first as d0_2).w(e)

                (context as i0.c_2<Any>?)?.add(e)

                Unit
            }

            13 -> {
                val event = p1 as MotionEvent
                val changeTrackingCallback = context as b0_2
                if (event.actionMasked == MotionEvent.ACTION_DOWN) {
                    val self = first as h1.a0_2
                    // Both paths throw when b was never set, and that check runs on every event,
                    // not only on ACTION_DOWN.
                    val callback = changeTrackingCallback.b
                        ?: throw UninitializedPropertyAccessException("lateinit property onTouchEvent has not been initialized")
                    // Only ACTION_DOWN records the callback's answer, 2 for true and 3 for false;
                    // for every other action the answer is ignored.
                    self.a_3 = if (callback.invoke(event) as Boolean) 2 else 3
                } else {
                    val callback = changeTrackingCallback.b
                        ?: throw UninitializedPropertyAccessException("lateinit property onTouchEvent has not been initialized")
                    callback.invoke(event)
                }
                Unit
            }

            14 -> {
                val propagated = p1 as s0.m_2
                val ancestor = first as androidx.compose.ui.node.a_2

                ancestor.X(propagated.k(context as s0.m_2))
                Unit
            }

            15 -> {
                val popupLayout = first as q_2
                popupLayout.setPositionProvider(context as t_2)
                // m() runs after the new position provider is set, and the branch returns a new
                // g_2.
                popupLayout.m()
                g_2()
            }

            16 -> {
                n0_2.b(first as o0_2, 0, 0, (context as s_2).c.b())
                Unit
            }

            17 -> {
                val t = p1 as r.v0_2
                val d = (first as q.k_2).d as Map<Any?, Any?>
                val context = context as j_2
                // A state with no map entry gives a size of 0L, so the first appearance of a
                // target animates from 0.
                val initialState = d[t.a()] as k2_2<*>?
                val startSize = if (initialState != null) (initialState.value as f2.i).a else 0L
                val targetState = d[t.c()] as k2_2<*>?
                var endSize = 0L
                if (targetState != null) {
                    endSize = (targetState.value as f2.i).a
                }
                val sizeTransform = context.c.value as k0_2?
                (sizeTransform?.a?.invoke(f2.i(startSize), f2.i(endSize)) as r.x_2?) ?: t0_2.Y(7, null)
            }

            18 -> {
                val heightInPixels = first as e0
                val animation = context as r.c0_2

                // The animation is passed to c before the flag in b is set to true, and only then
                // is the s0_2 built.
                heightInPixels.a.c(animation)
                heightInPixels.b.value = true

                s0_2(4, heightInPixels, animation)
            }

            19 -> {
                val t = p1 as r.h_2
                (first as androidx.navigation.compose.l_2).invoke(t.e.value, (context as d1_2).b.invoke(t.f))
                Unit
            }

            20 -> {
                val self = first as z0_2
                val child = context as z0_2

                // The child is added to self.i before the s0_2 is built, so the list already holds
                // it when the result is returned; kinds 21 and 22 follow the same pattern.
                self.i.add(child)
                s0_2(5, self, child)
            }

            21 -> {
                val filler = first as z0_2
                val size = context as u0_2
                s0_2(6, filler, size)
            }

            22 -> {
                val transition = first as z0_2
                val behavior = context as x0_2

                transition.h.add(behavior)
                s0_2(7, transition, behavior)
            }

            23 -> {
                val t = p1 as r3.e0
                val navController = context as a0_2
                val popUpTo = t.a
                // Both fields of popUpTo are reset to 0 on every call, even when the handle is not
                // an r3.x_2.
                popUpTo.e = 0
                popUpTo.f = 0

                val handle = first as r3.v_2
                if (handle is r3.x_2) {
                    var inCurrentHierarchy = false
                    for (subordinate in r3.g_2.c(handle)) {
                        // The current destination is read again on each loop pass, and the loop
                        // stops at the first entry of r3.g_2.c(handle) that matches it.
                        val currentDestination = (navController.g.l() as r3.k_2?)?.b
                        if (subordinate == currentDestination?.b) {
                            inCurrentHierarchy = true
                            break
                        }
                    }
                    // Only a handle whose entries never match the current destination reads the
                    // graph, so the IllegalStateException about setGraph() can only be thrown on
                    // this path.
                    if (!inCurrentHierarchy) {
                        val graph = navController.c
                            ?: throw IllegalStateException("You must call setGraph() before calling getGraph()")
                        t.d = r3.g_2.a(graph).f
                        t.f = false
                        t.g = true
                    }
                }

                Unit
            }

            24 -> {
                val g = p1 as g0_2
                // g.a() runs before the draw call, which passes 0.0f and 60 along with the two
                // captured objects.
                g.a()
                d_2.z(g, first as x0.g_2, context as x0.n_2, 0.0f, null, 60)
                Unit
            }

            25 -> {
                val semantics = p1 as r1.i

                r1.p_2.l.a(
                    semantics,
                    r1.r_2.a[6],
                    true
                )

                val scrollState = first as w1_2
                // Both values come from the same scroll state through s.u1_2, with arguments 0 and
                // 1, and the trailing false is passed to r1.g_2.
                val indexInfo = r1.g_2(
                    s.u1_2(scrollState, 0), s.u1_2(scrollState, 1), false
                )

                r1.p_2.p.a(semantics, r1.r_2.a[9], indexInfo)
                // The scroll action keeps the coroutine scope from context and the scroll state,
                // so the semantics action can act on this scroll state from that scope.
                val scrollAction = androidx.navigation.compose.l_2(15, context as CoroutineScope, scrollState)
                semantics.i(
                    r1.h_2.d, r1.a_2(
                        null, scrollAction
                    )
                )
                Unit
            }

            26 -> {
                (first as h1.h_2).a.l(context as t.b_2)
                Unit
            }

            27 -> {
                val event = p1 as h1.w_2
                val embeddingCache = context as SendChannel<Any?>

                x7.a_2.m(first as i1.c_2, event)
                // An event for which h1.u_2.b is true is passed to m but sends nothing; otherwise
                // the delta is computed before event.a() runs.
                if (!h1.u_2.b(event)) {
                    val delta = h1.u_2.e(event, false)
                    event.a()
                    // trySend does not suspend, so a full or closed channel drops this delta and
                    // the failure is not checked.
                    embeddingCache.trySend(t.h_2(delta))
                }
                Unit
            }

            28 -> {
                val movement = (p1 as w0.c_2).a
                val initializing = first as a1_2
                val scope = context as t.k0_2

                val reverse = initializing.b
                // When reverse is set, the offset is scaled by -1.0f before the call and the
                // result is scaled back after it, so the callee sees the flipped direction and the
                // caller gets the answer in its own direction.
                val offset = if (reverse) w0.c_2.g(-1.0f, movement) else movement

                var overScroll = initializing.a(scope, offset, 2)
                if (reverse) overScroll = w0.c_2.g(-1.0f, overScroll)
                w0.c_2(overScroll)
            }

            else -> {
                // Hand the pending amount to the callback and reset it
                val state = first as n1
                val saved = state.d
                // The pending amount is cleared before the callback runs, so anything added to d
                // during the callback is kept for the next call. Any kind outside 0 to 28 ends up
                // in this branch.
                state.d = 0f
                (context as (Float) -> Any?).invoke(saved)
                Unit
            }
        }
    }
}
