/*
 * Opens an outgoing connection to one peer. It skips peers already present in connections or
 * pingSent, then creates a PeerConnection watched by LocalPeerObserver. It registers that
 * connection and a data channel under the normalized id, then starts the offer through
 * OfferCreateCallback.
 */
package app.webrtc

import app.common.formatForNetwork
import app.common.normalizePeerId
import org.webrtc.DataChannel
import org.webrtc.MediaConstraints

class PeerConnectionSetupCoroutine(
    private val peerId: String,
    private val manager: WebRtcP2PClient
) {
    suspend operator fun invoke() {
        val normalizedRemoteId = peerId.normalizePeerId()
        
        val pingSent = manager.pingSent
        val connections = manager.connections
        val localNetworkId = manager.credentialManager.getOwnIdentityCode().orEmpty().formatForNetwork()

        if (connections.containsKey(normalizedRemoteId) || pingSent.contains(normalizedRemoteId)) return
        
        val observer = LocalPeerObserver(manager, peerId, localNetworkId, normalizedRemoteId)
        val connection = manager.peerConnectionFactory?.createPeerConnection(manager.rtcConfig, observer)
        if (connection != null) {
            // Entries are keyed by the normalized id, the one the guard above checks.
            connections[normalizedRemoteId] = connection
            // The data channel is created before createOffer so that the generated offer describes
            // a data channel.
            val dataChannel = connection.createDataChannel("p2p_channel", DataChannel.Init())
            manager.dataChannels[normalizedRemoteId] = dataChannel!!
            WebRtcP2PClient.attachObserver(normalizedRemoteId, dataChannel, manager)
            
            connection.createOffer(
                OfferCreateCallback(
                    manager, connection, normalizedRemoteId, localNetworkId, normalizedRemoteId
                ), MediaConstraints()
            )
        } else {
            // A null factory or a failed creation leaves nothing registered, and the pingSent
            // entry is cleared anyway.
            pingSent.remove(normalizedRemoteId)
        }
    }
}
