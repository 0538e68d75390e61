/*
 * Forwards an event to b, holding a at the lower state until delivery ends.
 */
package androidx.lifecycle

class w_2 {
    lateinit var a: o_2
    lateinit var b: t_2

    fun a(owner: v_2, event: n_2) {
        val newState = event.a()
        val state1 = a
        a = if (newState < state1) newState else state1
        b.onStateChanged(owner, event)
        a = newState
    }
}
