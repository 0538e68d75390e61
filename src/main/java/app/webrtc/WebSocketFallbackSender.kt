/*
 * Sends bytes to a peer as one or more Base64 offline messages over the signaling WebSocket. The
 * data is split into 64 KiB pieces. When there is more than one piece, each gets a text header
 * with a random short id, its index and the total; a single piece has no header. Returns false at
 * the first refused send and true once every piece is accepted.
 */
package app.webrtc

import android.util.Base64
import app.common.formatForNetwork
import com.p2p.messenger.domain.model.SignalingMessage
import kotlinx.coroutines.delay
import java.util.UUID

internal class WebSocketFallbackSender(
    private val manager: WebRtcP2PClient,
    private val peerId: String,
    private val data: ByteArray
) {
    suspend fun send(): Boolean {
        val myId = manager.credentialManager.getOwnIdentityCode() ?: "MOCK"
        val formattedMyId = myId.formatForNetwork()
        val formattedTarget = peerId.formatForNetwork()
        val chunkId = UUID.randomUUID().toString().take(8)
        val maxChunkSize = 64 * 1024
        // This is ceiling division. For 150,000 bytes, (150000 + 65535) / 65536 gives 3 chunks.
        // Empty data gives 0 chunks, so nothing is sent and the method returns true.
        val totalChunks = (data.size + maxChunkSize - 1) / maxChunkSize
        for (i in 0 until totalChunks) {
            val start = i * maxChunkSize
            val end = minOf(start + maxChunkSize, data.size)
            var chunkData = data.copyOfRange(start, end)
            if (totalChunks > 1) {
                // The header is added on top of the piece, so a headed chunk is slightly larger
                // than maxChunkSize.
                val header = "[CHUNK:$chunkId:$i:$totalChunks]".toByteArray()
                val chunkWithHeader = ByteArray(header.size + chunkData.size)
                header.copyInto(chunkWithHeader); chunkData.copyInto(chunkWithHeader, header.size); chunkData = chunkWithHeader
            }

            val payloadBase64 = Base64.encodeToString(chunkData, Base64.NO_WRAP)
            val sent = manager.signalingWebSocketClient.sendSignalingMessage(
                SignalingMessage.OfflineEncryptedMessage(
                    sender = formattedMyId,
                    target = formattedTarget,
                    encryptedPayload = payloadBase64
                )
            )
            if (!sent) {
                manager.logMessage("WebSocket Fallback Failed for $peerId")
                return false
            }
            delay(10)
        }
        return true
    }
}
