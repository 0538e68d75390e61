/*
 * Connects one peer's WebRTC data channel to the client. Each incoming buffer is copied into a
 * byte array and passed to handleIncoming. When the channel reaches OPEN, it emits a connected
 * event and sends that peer's queued outgoing messages, each in its own coroutine on the client's
 * scope.
 */
package app.webrtc

import com.p2p.messenger.domain.p2p.ConnectionEvent
import kotlinx.coroutines.launch
import org.webrtc.DataChannel

internal class DataChannelObserver(
    private val peerId: String,
    private val channel: DataChannel,
    private val manager: WebRtcP2PClient
) : DataChannel.Observer {
    override fun onBufferedAmountChange(previousAmount: Long) {}
    override fun onMessage(buffer: DataChannel.Buffer) {
        val bytes = ByteArray(buffer.data.remaining())
        buffer.data.get(bytes)
        manager.handleIncoming(peerId, bytes)
    }

    override fun onStateChange() {
        if (channel.state() == DataChannel.State.OPEN) {
            manager.logMessage("DataChannel OPEN para $peerId. Liberando comporta...")
            manager.connectionEventsSink.tryEmit(ConnectionEvent(peerId, true, null))
            // Removing the queue, not just reading it, claims it. RelayFallbackJob also removes
            // it, so whichever side takes it first is the only one that sends those messages.
            val queue = manager.pendingMessages.remove(peerId)
            while (queue != null && queue.isNotEmpty()) {
                val bytes = queue.poll() ?: return
                manager.scope.launch { sendOverChannel(manager, peerId, bytes) }
            }
        }
    }
}
