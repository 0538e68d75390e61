/*
 * Runs as a coroutine body that hands one remote ICE candidate, taken from a signaling message, to
 * the peer connection the WebRtcP2PClient keeps for a peer id. create copies the three captured
 * values into a new instance bound to the given continuation. invoke builds one that way and runs
 * it at once, and invokeSuspend does the work without suspending.
 */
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
        return new AddIceCandidate(this.manager, this.peerId, this.message, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        // The scope argument is cast and passed to create but not used further; the return of
        // invokeSuspend is dropped and Unit is returned instead.
        AddIceCandidate addIceCandidate = (AddIceCandidate) create((CoroutineScope) scope, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        addIceCandidate.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        // The message must be an IceCandidateMsg, otherwise this cast throws ClassCastException.
        SignalingMessage.IceCandidateMsg iceCandidateMsg = (SignalingMessage.IceCandidateMsg) this.message;
        StringBuilder sb = new StringBuilder();
        sb.append("Adding IceCandidate from ");
        sb.append(this.peerId);
        sb.append(": ");
        sb.append(iceCandidateMsg.getSdpMid());
        WebRtcP2PClient webRtcP2PClient = this.manager;
        webRtcP2PClient.logMessage(sb.toString());
        // The connection is looked up by peer id at run time and is null when the client holds
        // none for that peer.
        PeerConnection peerConnection = webRtcP2PClient.connections.get(this.peerId);
        if (peerConnection != null) {
            peerConnection.addIceCandidate(new IceCandidate(iceCandidateMsg.getSdpMid(), iceCandidateMsg.getSdpMLineIndex(), iceCandidateMsg.getCandidate()));
        } else {
            // The candidate is only logged here; it is not kept for a connection made later.
            webRtcP2PClient.logMessage("ICE Candidate dropped because PC is null for ".concat(this.peerId));
        }

        return Unit.INSTANCE;
    }
}
