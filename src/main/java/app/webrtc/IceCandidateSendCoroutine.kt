/*
 * Sends one locally gathered ICE candidate to the remote peer over the signaling WebSocket.
 * LocalPeerObserver.onIceCandidate invokes it as a suspend function.
 */
package app.webrtc

import app.common.formatForNetwork
import com.p2p.messenger.domain.model.SignalingMessage
import org.webrtc.IceCandidate

class IceCandidateSendCoroutine(
    private val manager: WebRtcP2PClient,
    private val peerId: String,
    private val localNetworkId: String,
    private val normalizedRemoteId: String,
    private val candidate: IceCandidate
) {
    suspend operator fun invoke() {
        manager.logMessage("Sending ICE Candidate to $peerId")
        // Both ids go through formatForNetwork here, while the candidate's mid, line index and SDP
        // string are forwarded unchanged.
        manager.signalingWebSocketClient.sendSignalingMessage(SignalingMessage.IceCandidateMsg(
            localNetworkId.formatForNetwork(), normalizedRemoteId.formatForNetwork(), 
            candidate.sdpMid, candidate.sdpMLineIndex, candidate.sdp
        ))
    }
}
