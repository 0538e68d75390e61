/*
 * Turns text frames from the signaling WebSocket into SignalingMessage values and keeps the
 * client's readiness flag in step with the server. On open it sends a register frame carrying this
 * device's identity code. A later "registered" reply sets _isReady true, while "error_auth", a
 * failure or a close sets it false. Parsed messages go into the client's _signalFlow. Failure and
 * close each schedule one more start() after 15 seconds.
 */
package app.webrtc

import com.p2p.messenger.domain.model.SignalingMessage

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener

import org.json.JSONObject

// Listener que recebe as mensagens do servidor de sinalização
class SignalingSocketListener(private val signalingClient: SignalingWebSocketClient) : WebSocketListener() {
        override fun onOpen(webSocket: WebSocket, response: Response) {
            // The register frame is sent from an IO coroutine rather than the OkHttp callback
            // thread. A missing identity code goes out as an empty string.
            CoroutineScope(Dispatchers.IO).launch {
                webSocket.send(JSONObject().apply {
                    put("type", "register")
                    put("senderIdentityCode", signalingClient.credentialManager.getOwnIdentityCode() ?: "")
                    put("target", "Registrar")
                }.toString())
            }
        }

        override fun onMessage(webSocket: WebSocket, text: String) {
            try {
                val json = JSONObject(text)
                val type = json.optString("type", "")
                // The sender falls back through three key names. For example, a frame with only
                // "from":"AB12" yields AB12, and a frame with none of the keys yields an empty
                // string.
                val sender = json.optString("senderIdentityCode", json.optString("sender", json.optString("from", "")))
                // The target falls back through targetIdentityCode, target and to. When none is
                // present it becomes this device's own code.
                val target = json.optString("targetIdentityCode", json.optString("target", json.optString("to", signalingClient.credentialManager.getOwnIdentityCode() ?: "")))
                
                // Only five types build a message. Status types just change readiness or are
                // ignored, so they yield null and nothing is emitted.
                val signal: SignalingMessage? = when (type) {
                    "Offer" -> {
                        // getString throws on a missing field. The catch below then drops the
                        // whole frame.
                        val sdp = json.getString("sdpOffer")
                        SignalingMessage.Offer(sender = sender, target = target, sdpOffer = sdp)
                    }
                    "Answer" -> {
                        val sdp = json.getString("sdpAnswer")
                        SignalingMessage.Answer(sender = sender, target = target, sdpAnswer = sdp)
                    }
                    "IceCandidate" -> {
                        SignalingMessage.IceCandidateMsg(
                            sender = sender,
                            target = target,
                            sdpMid = json.getString("sdpMid"),
                            sdpMLineIndex = json.getInt("sdpMLineIndex"),
                            candidate = json.getString("candidate")
                        )
                    }
                    "error_offline" -> {
                        // When the server omits targetOfflineId, the resolved target is used
                        // instead.
                        val targetOfflineId = json.optString("targetOfflineId", target)
                        val reason = json.optString("reason", "")
                        SignalingMessage.ErrorOffline(sender = sender, target = target, reason = reason, targetOfflineId = targetOfflineId)
                    }
                    "error_auth" -> {
                        signalingClient._isReady.value = false
                        null
                    }
                    "error_version" -> {
                        null
                    }
                    "registered" -> {
                        signalingClient._isReady.value = true
                        null
                    }
                    "offline_chat_payload" -> {
                        val ePayload = json.getString("encryptedPayload")
                        val targetOfflineId = json.optString("targetOfflineId", target)
                        SignalingMessage.OfflineEncryptedMessage(
                            sender = sender,
                            target = target,
                            encryptedPayload = ePayload,
                            targetOfflineId = targetOfflineId
                        )
                    }
                    else -> null
                }

                if (signal != null) {
                    // tryEmit does not suspend. Its result is not checked here.
                    signalingClient._signalFlow.tryEmit(signal)
                }
            } catch (e: Exception) {
                // Ignore parse error
            }
        }

        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
            signalingClient._isReady.value = false
            CoroutineScope(Dispatchers.IO).launch {
                // Each failure schedules a single start() 15 seconds later, which spaces out
                // reconnection attempts.
                delay(15000L)
                signalingClient.start()
            }
        }

        override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
            // A close gets the same readiness reset and delayed restart as a failure.
            signalingClient._isReady.value = false
             CoroutineScope(Dispatchers.IO).launch {
                delay(15000L)
                signalingClient.start()
            }
        }
    }
