/*
 * Handles the answering side of the SDP exchange with one class in two modes. In mode 1 it watches
 * the setting of the remote offer; on success it starts createAnswer with a new instance in mode
 * 0. In mode 0 it watches answer creation; on success it sets the answer as the local description
 * and sends it to the peer over the signaling WebSocket from an IO coroutine.
 */
package app.webrtc

import app.common.formatForNetwork
import com.p2p.messenger.domain.model.SignalingMessage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.webrtc.MediaConstraints
import org.webrtc.PeerConnection
import org.webrtc.SessionDescription

// ─── WebRTC SDP Callback ─────────────────────────────────────────────────────

internal class SdpCallback(
    private val manager: WebRtcP2PClient,
    private val connection: PeerConnection,
    private val remoteId: String,
    private val localId: String,
    private val mode: Int
) : SdpObserverAdapter(if (mode == 1) "setRemote(Offer)" else "createAnswer", 1) {

    override fun onCreateSuccess(description: SessionDescription?) {
        super.onCreateSuccess(description)
        // A null description is ignored in mode 0, so nothing is set or sent.
        if (mode == 0 && description != null) {
            manager.logMessage("Answer created OK. Setting Local Answer")
            // The local description is started without waiting for it. The answer is sent whether
            // or not that step succeeds.
            connection.setLocalDescription(SdpObserverAdapter("setLocal(Answer)", 1), description)
            CoroutineScope(Dispatchers.IO).launch {
                manager.logMessage("Sending Answer to $remoteId")
                manager.signalingWebSocketClient.sendSignalingMessage(
                    SignalingMessage.Answer(localId, remoteId.formatForNetwork(), description.description)
                )
            }
        }
    }

    override fun onCreateFailure(error: String?) {
        // Each mode logs the failure of its own step. Other failures go to SdpObserverAdapter.
        if (mode == 0) manager.logMessage("createAnswer failed: $error") else super.onCreateFailure(error)
    }

    override fun onSetSuccess() {
        super.onSetSuccess()
        if (mode == 1) {
            manager.logMessage("Remote Offer set OK. Creating Answer")
            // A new callback in mode 0 handles the answer, keeping the same peer and local ids.
            connection.createAnswer(SdpCallback(manager, connection, remoteId, localId, 0), MediaConstraints())
        }
    }

    override fun onSetFailure(error: String?) {
        if (mode == 1) manager.logMessage("setRemote(Offer) failed: $error") else super.onSetFailure(error)
    }
}
