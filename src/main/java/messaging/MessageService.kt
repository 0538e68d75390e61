package messaging

import app.common.normalizePeerId
import app.config.ConfigHolder
import app.keys.KeyManager
import app.messaging.ContactRepository
import com.p2p.messenger.domain.model.Message
import com.p2p.messenger.domain.p2p.P2PClient
import crypto.E2eCrypto
import java.util.UUID

/**
 * Sends what the chat sends: text, `[FILE_BASE64:name]`, `[IMAGE_BASE64]` and `[AUDIO_BASE64:tag]`
 * payloads, and the read acknowledgement.
 */
class MessageService(
    private val p2pClient: P2PClient,
    private val keyManager: KeyManager,
    private val repository: ContactRepository,
    private val config: ConfigHolder
) {
    /**
     * Encrypts [content] for [peer] (as incoming.IncomingMessageHandler decrypts it: only once an
     * identity exists), hands it to the client, which queues it while the peer's channel is closed,
     * and stores it as a sent message. The read acknowledgement is a signal and is not stored.
     */
    suspend fun sendControl(peer: String, content: String) {
        val peerId = peer.normalizePeerId()
        val sessionKey = keyManager.sessionKey()
        val payload = if (sessionKey != null) E2eCrypto.encrypt(content, E2eCrypto.sharedKey(peerId, sessionKey)) else content
        val sent = p2pClient.sendData(peerId, payload.toByteArray(Charsets.UTF_8))
        if (content == READ_ACK) return
        repository.saveMessage(
            Message(
                id = UUID.randomUUID().toString(),
                senderIdentityCode = (keyManager.ownIdentityCode() ?: "").normalizePeerId(),
                receiverIdentityCode = peerId,
                content = content,
                timestamp = System.currentTimeMillis(),
                isSentByMe = true,
                isDelivered = sent,
            )
        )
    }

    companion object {
        const val READ_ACK = "[MSG_READ_ACK]"
    }
}
