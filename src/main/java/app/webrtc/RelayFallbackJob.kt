/*
 * Starts a direct connection and waits three seconds. If the peer's data channel is still not
 * open, it takes that peer's pending queue and sends each message in order over the WebSocket
 * relay on the IO dispatcher.
 */
package app.webrtc

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import org.webrtc.DataChannel

internal class RelayFallbackJob(
    private val manager: WebRtcP2PClient,
    private val peerId: String
) {
    suspend fun run() {
        manager.connectToPeer(peerId)
        delay(3000)
        val dc = manager.dataChannels[peerId]
        if (dc?.state() == DataChannel.State.OPEN) return

        // A null result means the queue was already taken, for example by DataChannelObserver on
        // open, so nothing is relayed twice.
        val queue = manager.pendingMessages.remove(peerId) ?: return
        if (queue.isEmpty()) return
        manager.logMessage("P2P demorou 3s. Liberando comporta via Nuvem (Relay) para $peerId.")
        while (queue.isNotEmpty()) {
            val bytes = queue.poll() ?: return
            withContext(Dispatchers.IO) { WebSocketFallbackSender(manager, peerId, bytes).send() }
        }
    }
}
