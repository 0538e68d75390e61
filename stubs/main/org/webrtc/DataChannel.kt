// Stand-in for org.webrtc's DataChannel (the native library cannot load on this host): a channel
// paired by PeerConnection with its counterpart in the other peer; bytes sent on one end arrive, in
// order, at the other end's observer on that peer's thread.
package org.webrtc

import java.nio.ByteBuffer
import java.util.concurrent.atomic.AtomicLong

class DataChannel internal constructor(private val label: String, private val owner: PeerConnection) {
    @Volatile private var state = State.CONNECTING
    @Volatile private var observer: Observer? = null
    @Volatile internal var partner: DataChannel? = null
    private val buffered = AtomicLong()

    enum class State { CONNECTING, OPEN, CLOSING, CLOSED }

    class Init {
        @JvmField var id = -1
        @JvmField var negotiated = false
    }

    class Buffer(@JvmField val data: ByteBuffer, @JvmField val binary: Boolean)

    interface Observer {
        fun onBufferedAmountChange(previousAmount: Long)
        fun onStateChange()
        fun onMessage(buffer: Buffer)
    }

    fun label(): String = label

    fun state(): State = state

    fun bufferedAmount(): Long = buffered.get()

    fun registerObserver(observer: Observer) {
        this.observer = observer
    }

    fun send(buffer: Buffer): Boolean {
        val peer = partner
        if (state != State.OPEN || peer == null) return false
        val bytes = ByteArray(buffer.data.remaining())
        buffer.data.duplicate().get(bytes)
        buffered.addAndGet(bytes.size.toLong())
        peer.owner.post {
            buffered.addAndGet(-bytes.size.toLong())
            peer.observer?.onMessage(Buffer(ByteBuffer.wrap(bytes), buffer.binary))
        }
        return true
    }

    fun close() {
        setState(State.CLOSED)
        partner?.setState(State.CLOSED)
    }

    internal fun open() = setState(State.OPEN)

    private fun setState(newState: State) {
        if (state == newState || state == State.CLOSED) return
        state = newState
        owner.post { observer?.onStateChange() }
    }
}
