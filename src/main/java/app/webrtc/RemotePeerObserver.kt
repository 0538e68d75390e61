/*
 * Watches one peer's PeerConnection, reporting ICE state changes as ConnectionEvents and
 * forwarding gathered candidates through RemoteIceSendCoroutine. Unlike LocalPeerObserver, it
 * schedules no reconnection. DISCONNECTED is reported as "Conectando...". FAILED or CLOSED is
 * reported as "Desconectado" and removes the peer's connection, data channel and pingSent entries.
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

class RemotePeerObserver(
    private val manager: WebRtcP2PClient,
    private val localId: String,
    private val peerId: String
) : PeerConnection.Observer {
    override fun onSignalingChange(newState: PeerConnection.SignalingState?) {}
    override fun onIceConnectionChange(state: PeerConnection.IceConnectionState?) {
        // Uses the same normalization as LocalPeerObserver, so "x-y z" becomes "XYZ" and lookups
        // hit the same keys.
        val normPeer = peerId.trim().replace("-", "").replace(" ", "").uppercase()
        when (state) {
            PeerConnection.IceConnectionState.CONNECTED,
            PeerConnection.IceConnectionState.COMPLETED -> manager.reconnectAttempts.remove(normPeer)
            
            PeerConnection.IceConnectionState.DISCONNECTED,
            PeerConnection.IceConnectionState.FAILED,
            PeerConnection.IceConnectionState.CLOSED -> {
                val status = if (state == PeerConnection.IceConnectionState.DISCONNECTED) "Conectando..." else "Desconectado"
                manager.connectionEventsSink.tryEmit(ConnectionEvent(normPeer, false, status))
                
                // Only these two states tear down. A DISCONNECTED connection may still recover, so
                // its objects stay.
                if (state == PeerConnection.IceConnectionState.FAILED || state == PeerConnection.IceConnectionState.CLOSED) {
                    manager.connections.remove(normPeer)?.close()
                    manager.dataChannels.remove(normPeer)?.close()
                    manager.pingSent.remove(normPeer)
                }
            }

            else -> {}
        }
    }
    override fun onIceConnectionReceivingChange(receiving: Boolean) {}
    override fun onIceGatheringChange(newState: PeerConnection.IceGatheringState?) {}
    override fun onIceCandidate(candidate: IceCandidate?) {
        if (candidate != null) {
            CoroutineScope(Dispatchers.IO).launch {
                RemoteIceSendCoroutine(
                    manager, localId, peerId, candidate
                )()
            }
        }
    }
    override fun onIceCandidatesRemoved(candidates: Array<out IceCandidate>?) {}
    override fun onAddStream(stream: MediaStream?) {}
    override fun onRemoveStream(stream: MediaStream?) {}
    override fun onDataChannel(dataChannel: DataChannel?) {
        if (dataChannel != null) {
            // The channel is registered and its observer attached before the connected event is
            // emitted, so listeners reacting to the event find it in dataChannels.
            manager.dataChannels[peerId] = dataChannel
            WebRtcP2PClient.attachObserver(peerId, dataChannel, manager)
            manager.connectionEventsSink.tryEmit(ConnectionEvent(peerId, true))
        }
    }
    override fun onRenegotiationNeeded() {}
    override fun onAddTrack(
        receiver: RtpReceiver?, 
        mediaStreams: Array<out MediaStream>?
    ) {}
}
