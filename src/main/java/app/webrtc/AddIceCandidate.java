package app.webrtc;

import com.p2p.messenger.domain.model.SignalingMessage;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import org.webrtc.IceCandidate;
import org.webrtc.PeerConnection;

/**
 * Adds a received ICE candidate to the peer's connection. The message must be an IceCandidateMsg,
 * or the cast throws.
 */
public final class AddIceCandidate extends SuspendLambda implements Function2<Object, Object, Object> {
    public final SignalingMessage message;
    public final String peerId;
    public final WebRtcP2PClient manager;

    public AddIceCandidate(WebRtcP2PClient manager, String peerId, SignalingMessage message, Continuation completion) {
        super(2, completion);
        this.manager = manager;
        this.peerId = peerId;
        this.message = message;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        String peerId = this.peerId;
        SignalingMessage message = this.message;
        return new AddIceCandidate(this.manager, peerId, message, completion);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        AddIceCandidate addIceCandidate = (AddIceCandidate) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        addIceCandidate.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultKt.throwOnFailure(obj);
        SignalingMessage signalingMessage = this.message;
        SignalingMessage.IceCandidateMsg iceCandidateMsg = (SignalingMessage.IceCandidateMsg) signalingMessage;
        // The log carries only the sdpMid, not the candidate string.
        StringBuilder sb = new StringBuilder();
        sb.append("Adding IceCandidate from ");
        sb.append(this.peerId);
        sb.append(": ");
        sb.append(iceCandidateMsg.getSdpMid());
        String sb2 = sb.toString();
        WebRtcP2PClient webRtcP2PClient = this.manager;
        webRtcP2PClient.logMessage(sb2);
        PeerConnection peerConnection = (PeerConnection) webRtcP2PClient.connections.get(this.peerId);
        // A candidate for a peer with no connection is logged and dropped, not queued. Candidates
        // that arrive before the connection exists are therefore lost.
        if (peerConnection != null) {
            // Arguments follow the IceCandidate constructor order: mid, m-line index, candidate
            // string.
            peerConnection.addIceCandidate(new IceCandidate(iceCandidateMsg.getSdpMid(), iceCandidateMsg.getSdpMLineIndex(), iceCandidateMsg.getCandidate()));
        } else {
            webRtcP2PClient.logMessage("ICE Candidate dropped because PC is null for ".concat(this.peerId));
        }

        return Unit.INSTANCE;
    }
}
