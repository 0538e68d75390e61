/*
 * Handles the result of createOffer. On success it applies the offer as the local description and
 * hands it to OfferRetryCoroutine for sending. On failure it clears the peer's pingSent entry, so
 * PeerConnectionSetupCoroutine's guard does not skip a later attempt.
 */
package app.webrtc

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.webrtc.PeerConnection
import org.webrtc.SessionDescription

class OfferCreateCallback(
    private val manager: WebRtcP2PClient,
    private val connection: PeerConnection,
    private val peerId: String,
    private val localNetworkId: String,
    private val normalizedRemoteId: String
) : SdpObserverAdapter("createOffer", 1) {
    override fun onCreateSuccess(sdp: SessionDescription?) {
        // A null description is ignored, and nothing is sent.
        if (sdp == null) return
        manager.logMessage("Offer created. Setting local description")
        connection.setLocalDescription(SdpObserverAdapter("setLocal(Offer)", 1), sdp)

        CoroutineScope(Dispatchers.IO).launch {
            OfferRetryCoroutine(
                manager, peerId, localNetworkId, normalizedRemoteId, sdp
            )()
        }
    }

    override fun onCreateFailure(error: String?) {
        manager.logMessage("createOffer failed: $error")
        manager.pingSent.remove(peerId)
    }
}
