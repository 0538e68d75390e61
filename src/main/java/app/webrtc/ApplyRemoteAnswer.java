/*
 * Runs as a coroutine body that applies a remote SDP answer, carried in a signaling message, to
 * the peer connection the WebRtcP2PClient keeps for a peer id. create builds a fresh instance
 * holding the same client, peer id and message on the given continuation, and invoke runs it at
 * once, returning Unit whatever invokeSuspend yields.
 */
package app.webrtc;


import com.p2p.messenger.domain.model.SignalingMessage;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import org.webrtc.PeerConnection;
import org.webrtc.SessionDescription;

public final class ApplyRemoteAnswer extends SuspendLambda implements Function2<Object, Object, Object> {
    public final SignalingMessage message;
    public final String peerId;
    public final WebRtcP2PClient manager;

    public ApplyRemoteAnswer(WebRtcP2PClient manager, String peerId, SignalingMessage message, Continuation completion) {
        super(2, completion);
        this.manager = manager;
        this.peerId = peerId;
        this.message = message;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new ApplyRemoteAnswer(this.manager, this.peerId, this.message, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        ApplyRemoteAnswer applyRemoteAnswer = (ApplyRemoteAnswer) create((CoroutineScope) scope, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        applyRemoteAnswer.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows the failure if the value passed in is a failed Result; a plain Unit passes
        // through.
        ResultKt.throwOnFailure(result);
        WebRtcP2PClient webRtcP2PClient = this.manager;
        PeerConnection peerConnection = webRtcP2PClient.connections.get(this.peerId);
        // A missing connection is only logged; the answer is then discarded, not stored for later.
        if (peerConnection == null) {
            webRtcP2PClient.logMessage("Answer PC is null");
        }
        if (peerConnection != null) {
            // The message must be an Answer, otherwise this cast throws ClassCastException.
            String sdpAnswer = ((SignalingMessage.Answer) this.message).getSdpAnswer();
            // The outcome goes to the SdpObserverAdapter under this label and is not awaited here.
            peerConnection.setRemoteDescription(new SdpObserverAdapter("setRemote(Answer)", 1), new SessionDescription(SessionDescription.Type.ANSWER, sdpAnswer));
        }

        return Unit.INSTANCE;
    }
}
