package app.webrtc

import app.common.normalizePeerId
import app.credentials.CredentialManager
import com.p2p.messenger.domain.model.SignalingMessage
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filter
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import org.json.JSONObject

/**
 * The signalling client: a WebSocket to the signalling server, registered under the own identity
 * code (SignalingSocketListener registers, parses and reconnects). It sends each SignalingMessage
 * as JSON and passes on only the messages addressed to the own code.
 */
class SignalingWebSocketClient(val credentialManager: CredentialManager) {
    /**
     * stop() clears this flag, and sendSignalingMessage refuses to send while it is false.
     */
    val _isReady = MutableStateFlow(false)
    /**
     * The 256 extra slots let emissions go through without suspending while collectors lag. There
     * is no replay, so messages emitted before a collector subscribes are lost.
     */
    val _signalFlow = MutableSharedFlow<SignalingMessage>(extraBufferCapacity = 256)

    val isServerConnected: Flow<Boolean> = _isReady

    /** Incoming messages whose target is the own identity code; none while there is no own code. */
    val incomingMessages: Flow<SignalingMessage> = _signalFlow.filter { message ->
        val own = credentialManager.getOwnIdentityCode()
        // Both sides pass through normalizePeerId, so the raw target and own code need not match
        // exactly.
        own != null && message.target.normalizePeerId() == own.normalizePeerId()
    }

    private val client = OkHttpClient()
    private val listener = SignalingSocketListener(this)

    /**
     * Volatile because sendSignalingMessage reads the socket without taking the lock.
     */
    @Volatile
    private var webSocket: WebSocket? = null

    /** Opens the socket unless one is open; SignalingSocketListener calls it again after a drop. */
    @Synchronized
    fun start() {
        if (webSocket != null) return
        // The system property overrides the default server address.
        val url = System.getProperty("boo.signaling.url", "wss://signal.relay.example")
        // The wrapper listener is passed, not the shared one, so ended() can tell this socket from
        // a later one.
        webSocket = client.newWebSocket(Request.Builder().url(url).build(), CurrentSocketListener())
    }

    @Synchronized
    fun stop() {
        val socket = webSocket ?: return
        // Cleared before close so that the closing callback's ended() sees a different socket and
        // skips the reconnect.
        webSocket = null
        _isReady.value = false
        // 1000 is the WebSocket normal-closure code.
        socket.close(1000, null)
    }

    /** Sends the message once the server has registered this client; false if it could not. */
    fun sendSignalingMessage(message: SignalingMessage): Boolean {
        val socket = webSocket
        // OkHttp's send() returns false when the socket is closing or closed, or when its outgoing
        // queue is full.
        return socket != null && _isReady.value && socket.send(toJson(message))
    }

    private fun toJson(message: SignalingMessage): String = JSONObject().apply {
        put("senderIdentityCode", message.sender)
        put("targetIdentityCode", message.target)
        when (message) {
            is SignalingMessage.Offer -> put("type", "Offer").put("sdpOffer", message.sdpOffer)
            is SignalingMessage.Answer -> put("type", "Answer").put("sdpAnswer", message.sdpAnswer)
            is SignalingMessage.IceCandidateMsg -> put("type", "IceCandidate").put("sdpMid", message.sdpMid)
                .put("sdpMLineIndex", message.sdpMLineIndex).put("candidate", message.candidate)
            is SignalingMessage.OfflineEncryptedMessage -> put("type", "offline_chat_payload")
                .put("encryptedPayload", message.encryptedPayload).put("targetOfflineId", message.targetOfflineId)
            is SignalingMessage.ErrorOffline -> put("type", "error_offline").put("reason", message.reason)
                .put("targetOfflineId", message.targetOfflineId)
        }
    }.toString()

    /** Hands the socket's events to SignalingSocketListener; a socket that stop() ended no longer reconnects. */
    private inner class CurrentSocketListener : WebSocketListener() {
        override fun onOpen(webSocket: WebSocket, response: Response) = listener.onOpen(webSocket, response)

        override fun onMessage(webSocket: WebSocket, text: String) = listener.onMessage(webSocket, text)

        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) = ended(webSocket) {
            listener.onFailure(webSocket, t, response)
        }

        override fun onClosed(webSocket: WebSocket, code: Int, reason: String) = ended(webSocket) {
            listener.onClosed(webSocket, code, reason)
        }

        private fun ended(socket: WebSocket, reconnect: () -> Unit) {
            synchronized(this@SignalingWebSocketClient) {
                // Events from a socket that stop() dropped, or that a newer socket replaced, end
                // here without reconnecting.
                if (socket !== this@SignalingWebSocketClient.webSocket) return
                // Cleared under the lock so that a start() from the reconnect sees null and opens
                // a new socket.
                this@SignalingWebSocketClient.webSocket = null
            }
            // Runs after the lock is released, so a reconnect that calls start() takes the lock
            // afresh.
            reconnect()
        }
    }
}
