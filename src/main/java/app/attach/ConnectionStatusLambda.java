package app.attach;

import app.common.PeerIdsKt;
import com.p2p.messenger.domain.p2p.ConnectionEvent;
import kotlin.text.StringsKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function4;
import kotlin.ResultKt;

/**
 * Maps a connection event, the server-connected flag and the selected peer code to a status
 * label. The result is always one of "Online", "Offline", "Conectando..." or "Desconectado".
 */
public final class ConnectionStatusLambda extends SuspendLambda implements Function4<Object, Object, Object, Object, Object> {
    public ConnectionEvent event;
    public boolean serverConnected;
    public String peerId;

    @Override
    public final Object invoke(Object event, Object serverConnected, Object peerId, Object continuation) {
        ConnectionStatusLambda lambda = new ConnectionStatusLambda(4, (Continuation) continuation);
        lambda.event = (ConnectionEvent) event;
        lambda.serverConnected = (Boolean) serverConnected;
        lambda.peerId = (String) peerId;
        return lambda.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        ConnectionEvent event = this.event;
        boolean connecting = this.serverConnected;
        String code = this.peerId;
        // With no peer selected the event is ignored and the status is always "Desconectado".
        if (code != null) {
            String normalizedCode = PeerIdsKt.normalizePeerId(code);
            boolean isOffline = false;
            String error = null;
            // Both codes pass through the same normalization, so codes that differ only in what
            // normalizePeerId removes still match.
            String normalizedPeerCode = PeerIdsKt.normalizePeerId(event.getPeerIdentityCode());
            // The event only counts when it belongs to the selected peer.
            boolean connected = normalizedPeerCode.equals(normalizedCode) ? event.isConnected() : false;
            if (normalizedPeerCode.equals(normalizedCode)) {
                error = event.getError();
            }
            if (connected) {
                return "Online";
            }
            // Reached only when the selected peer is not connected. A peer that is connecting but
            // has no matching error shows "Conectando...".
            if (connecting) {
                // Matching ignores case, so an error containing "OFFLINE" also yields "Offline".
                // Errors from other peers were already discarded, so they never set this.
                if (error != null && StringsKt.contains(error, "offline", true)) {
                    isOffline = true;
                }
                return isOffline ? "Offline" : "Conectando...";
            }
        }
        return "Desconectado";
    }

    public ConnectionStatusLambda(int arity, Continuation continuation) {
        super(arity, continuation);
    }
}
