package app.webrtc

import app.common.formatForNetwork
import com.p2p.messenger.domain.model.SignalingMessage
import org.webrtc.IceCandidate

class RemoteIceSendCoroutine(
    private val manager: WebRtcP2PClient,
    private val peerId: String,
    private val normalizedRemoteId: String,
    private val candidate: IceCandidate
) {
    /**
     * The first id passed in is sent as the sender, so the caller passes the local id there.
     */
    suspend operator fun invoke() {
        manager.signalingWebSocketClient.sendSignalingMessage(SignalingMessage.IceCandidateMsg(
            peerId.formatForNetwork(), normalizedRemoteId.formatForNetwork(), 
            candidate.sdpMid, candidate.sdpMLineIndex, candidate.sdp
        ))
    }
}
