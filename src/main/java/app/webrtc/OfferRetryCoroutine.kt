/*
 * Sends an SDP offer through the signaling client, retrying whenever a send reports failure. If
 * every attempt fails, it clears the peer's pingSent entry.
 */
package app.webrtc

import app.common.formatForNetwork
import com.p2p.messenger.domain.model.SignalingMessage
import kotlinx.coroutines.delay
import org.webrtc.SessionDescription

class OfferRetryCoroutine(
    private val manager: WebRtcP2PClient,
    private val peerId: String,
    private val localPeerId: String,
    private val remoteDeviceId: String,
    private val sessionDescription: SessionDescription
) {
    suspend operator fun invoke() {
        manager.logMessage("Sending SDP Offer to $peerId")
        // Retry sending Offer
        val offerMsg = SignalingMessage.Offer(
            localPeerId, remoteDeviceId.formatForNetwork(), 
            sessionDescription.description
        )
        var sent = false
        // Makes up to five sends, with a 1000 ms pause after each failure, the fifth included, so
        // a total failure takes about five seconds before giving up.
        repeat(5) {
            if (!sent) {
                sent = manager.signalingWebSocketClient.sendSignalingMessage(offerMsg)
                if (!sent) delay(1000)
            }
        }
        if (!sent) {
            manager.logMessage("Failed to send Offer via Signaling after retries")
            manager.pingSent.remove(peerId)
        }
    }
}
