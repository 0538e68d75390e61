/*
 * Watches a PeerConnection that this device opened as the offerer, turning ICE state changes into
 * ConnectionEvent emissions and driving reconnection. On a disconnect or failure it counts
 * attempts per normalized peer id in the manager's shared reconnectAttempts map and launches
 * PeerReconnectCoroutine on manager.scope, up to three times. After that, or on CLOSED, it reports
 * the peer offline, and for FAILED or CLOSED it also drops the peer's connection, data channel,
 * pingSent and pendingMessages entries. Gathered candidates are forwarded through
 * IceCandidateSendCoroutine, and an incoming data channel is registered and announced as
 * connected.
 */
package app.webrtc

import com.p2p.messenger.domain.p2p.ConnectionEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.webrtc.DataChannel
import org.webrtc.IceCandidate
import org.webrtc.MediaStream
import org.webrtc.PeerConnection
import org.webrtc.RtpReceiver

class LocalPeerObserver(
    private val manager: WebRtcP2PClient,
    private val peerId: String,
    private val localNetworkId: String,
    private val normalizedRemoteId: String
) : PeerConnection.Observer {
    override fun onSignalingChange(newState: PeerConnection.SignalingState?) {
        manager.logMessage("SignalingState changed to: $newState")
    }
    override fun onIceConnectionChange(state: PeerConnection.IceConnectionState?) {
        val sink = manager.connectionEventsSink
        val reconnectAttempts = manager.reconnectAttempts
        manager.logMessage("IceConnection(Init) changed to: $state")
        // Normalization example: " ab-12 cd " becomes "AB12CD". reconnectAttempts and the teardown
        // maps below are all read with this form.
        val normPeer = peerId.trim().replace("-", "").replace(" ", "").uppercase()
        
        when (state) {
            PeerConnection.IceConnectionState.CONNECTED,
            PeerConnection.IceConnectionState.COMPLETED -> {
                manager.logMessage("P2P Connected! DataChannel ready")
                // A successful connection resets the retry budget, so a later drop gets three
                // fresh attempts.
                reconnectAttempts.remove(normPeer)
            }
            
            PeerConnection.IceConnectionState.DISCONNECTED,
            PeerConnection.IceConnectionState.FAILED,
            PeerConnection.IceConnectionState.CLOSED -> {
                sink.tryEmit(ConnectionEvent(normPeer, false, "Conectando..."))
                
                // Watchdog: Auto-Reconexão
                val retries = reconnectAttempts.getOrDefault(normPeer, 0)
                // Counter trace: retries of 0, 1 and 2 launch attempts 1, 2 and 3. At 3, or on
                // CLOSED whatever the count, control falls to the give-up branch.
                if (retries < 3 && state != PeerConnection.IceConnectionState.CLOSED) {
                    reconnectAttempts[normPeer] = retries + 1
                    manager.logMessage("Vigilância: Túnel caiu. Tentativa ${retries + 1} de 3 para $normPeer...")
                    
                    // Teardown and the new connect run inside PeerReconnectCoroutine after its own
                    // delay, so this callback returns at once.
                    manager.scope.launch {
                        PeerReconnectCoroutine(manager, normPeer)()
                    }
                } else {
                    // Desistiu de reconectar: marca offline e, se falhou ou foi fechado, limpa tudo
                    manager.logMessage("Vigilância: Desistindo após 3 tentativas ou fechamento manual para $normPeer")
                    sink.tryEmit(ConnectionEvent(normPeer, false, "offline"))
                    reconnectAttempts.remove(normPeer)
                    
                    // A DISCONNECTED state past the limit only reports offline, and the
                    // PeerConnection objects are left in place.
                    if (state == PeerConnection.IceConnectionState.FAILED || state == PeerConnection.IceConnectionState.CLOSED) {
                        manager.connections.remove(normPeer)?.close()
                        manager.dataChannels.remove(normPeer)?.close()
                        manager.pingSent.remove(normPeer)
                        manager.pendingMessages.remove(normPeer)
                    }
                }
            }

            else -> {}
        }
    }
    override fun onIceConnectionReceivingChange(receiving: Boolean) {}
    override fun onIceGatheringChange(newState: PeerConnection.IceGatheringState?) { manager.logMessage("IceGathering changed to: $newState") }
    override fun onIceCandidate(candidate: IceCandidate?) {
        if (candidate != null) {
            CoroutineScope(Dispatchers.IO).launch {
                IceCandidateSendCoroutine(
                    manager, peerId, localNetworkId, normalizedRemoteId, candidate
                )()
            }
        }
    }
    override fun onIceCandidatesRemoved(candidates: Array<out IceCandidate>?) {}
    override fun onAddStream(stream: MediaStream?) {}
    override fun onRemoveStream(stream: MediaStream?) {}
    override fun onDataChannel(dataChannel: DataChannel?) {
        if (dataChannel != null) {
            val normalizedId = peerId.trim().replace("-", "").replace(" ", "").uppercase()
            // The channel is stored under the normalized id, so the teardown above finds it.
            manager.dataChannels[normalizedId] = dataChannel
            WebRtcP2PClient.attachObserver(normalizedId, dataChannel, manager)
            manager.connectionEventsSink.tryEmit(ConnectionEvent(normalizedId, true))
        }
    }
    override fun onRenegotiationNeeded() {}
    override fun onAddTrack(
        receiver: RtpReceiver?, 
        mediaStreams: Array<out MediaStream>?
    ) {}
}
