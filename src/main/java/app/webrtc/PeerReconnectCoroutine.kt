/*
 * After five seconds, discards the peer's old connection, channel and pingSent entry, then calls
 * connectToPeer again.
 */
package app.webrtc

import kotlinx.coroutines.delay

class PeerReconnectCoroutine(
    private val manager: WebRtcP2PClient,
    private val peerId: String
) {
    suspend operator fun invoke() {
        delay(5000)
        manager.connections.remove(peerId)?.close()
        manager.dataChannels.remove(peerId)?.close()
        manager.pingSent.remove(peerId)
        manager.connectToPeer(peerId)
    }
}
