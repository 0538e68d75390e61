/*
 * Answers an incoming offer. It reuses or creates the peer connection stored under the normalized
 * remote id. Then it applies the offer as the remote description through an SdpCallback in mode 1,
 * which goes on to create and send the answer.
 */
package app.webrtc

import com.p2p.messenger.domain.model.SignalingMessage
import org.webrtc.PeerConnection
import org.webrtc.SessionDescription

internal class OfferHandler(
    private val manager: WebRtcP2PClient,
    private val remoteId: String,
    private val message: SignalingMessage,
    private val offerTarget: String
) {
    fun handle() {
        // The key drops dashes and spaces and is uppercased, so "ab-12 c" becomes "AB12C". The
        // SdpCallback still gets the raw remoteId.
        val clean = remoteId.trim().replace("-", "").replace(" ", "").uppercase()
        val pc = if (manager.connections.containsKey(clean)) manager.connections[clean] else {
            val localId = manager.credentialManager.getOwnIdentityCode()?.trim()?.uppercase() ?: "MOCK-IDENT"
            manager.peerConnectionFactory?.createPeerConnection(manager.rtcConfig, RemotePeerObserver(manager, localId, clean))?.also { manager.connections[clean] = it }
        }
        if (pc == null) {
            manager.logMessage("Offer PC creation failed")
            return
        }
        // The message must be an Offer, or the cast throws. offerTarget becomes the callback's
        // localId, which is the sender of the answer.
        pc.setRemoteDescription(SdpCallback(manager, pc, remoteId, offerTarget, 1), SessionDescription(SessionDescription.Type.OFFER, (message as SignalingMessage.Offer).sdpOffer))
    }
}
