/*
 * Forwards one ICE candidate gathered on a connection watched by RemotePeerObserver to the other
 * peer via signaling.
 */
package app.webrtc

import app.common.formatForNetwork
import com.p2p.messenger.domain.model.SignalingMessage
import org.webrtc.IceCandidate

class RemoteIceSendCoroutine(
    private val manager: WebRtcP2PClient,
    private val localId: String,
    private val normalizedRemoteId: String,
    private val candidate: IceCandidate
) {
    /** The local id is sent as the sender. */
    suspend operator fun invoke() {
        // Both ids are passed through formatForNetwork, and the candidate's fields are passed
        // unchanged.
        manager.signalingWebSocketClient.sendSignalingMessage(SignalingMessage.IceCandidateMsg(
            localId.formatForNetwork(), normalizedRemoteId.formatForNetwork(), 
            candidate.sdpMid, candidate.sdpMLineIndex, candidate.sdp
        ))
    }
}
