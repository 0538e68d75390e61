/*
 * Turns raw peer data into stored, forwarded messages. When a session key exists, the payload is
 * decrypted with a key shared with the peer, and a failed decryption drops it. A read
 * acknowledgement only purges the peer's contact record and stops there. Other content becomes a
 * Message. An unknown sender gets a placeholder contact, the message is saved, a notification is
 * raised unless that peer's chat is open, and the message goes downstream. Any exception before
 * that point drops the data silently.
 */
package incoming

import com.p2p.messenger.domain.model.ActiveChatTracker
import com.p2p.messenger.domain.model.Contact
import com.p2p.messenger.domain.model.Message
import com.p2p.messenger.domain.p2p.IncomingData
import crypto.E2eCrypto
import java.util.UUID
import kotlinx.coroutines.flow.FlowCollector
import messaging.MessageService
import service.MessageDependencies
import app.common.normalizePeerId

class IncomingMessageHandler(
    private val downstream: FlowCollector<Message>,
    private val deps: MessageDependencies
) : FlowCollector<IncomingData> {

    override suspend fun emit(data: IncomingData) {
        val received = try {
            val sessionKey = deps.keyManager.sessionKey()
            val peerId = data.peerIdentityCode.normalizePeerId()

            var content = String(data.data)

            // With no session key the payload text is used as is.
            if (sessionKey != null) {
                val sharedKey = E2eCrypto.sharedKey(peerId, sessionKey)
                try {
                    content = E2eCrypto.decrypt(content, sharedKey)
                } catch (e: Exception) {
                    // Decryption failed, the keys may be out of sync: the message is dropped
                    return
                }
            }

            // Acknowledgements are consumed here and never saved, notified or emitted.
            if (content == MessageService.READ_ACK) {
                deps.contactRepository.purgeContact(peerId)
                return
            }

            val msg = run {
                val messageId = UUID.randomUUID().toString()
                val currentUserId = (deps.keyManager.ownIdentityCode() ?: "").normalizePeerId()
                Message(
                    id = messageId,
                    senderIdentityCode = peerId,
                    receiverIdentityCode = currentUserId,
                    content = content,
                    timestamp = System.currentTimeMillis(),
                    isSentByMe = false,
                    isDelivered = true,
                )
            }

            // The lookup runs before the save, so existingContact stays null for a first-time
            // sender and the alias is rebuilt below.
            val existingContact = deps.contactStore.findContact(msg.senderIdentityCode)

            if (existingContact == null) {
                // The placeholder alias ends with the sender id's last four characters, or the
                // whole id if it is shorter.
                val alias = "Desconhecido (${msg.senderIdentityCode.takeLast(4)})"
                deps.contactStore.saveContact(Contact(identityCode = msg.senderIdentityCode, alias = alias))
            }

            deps.contactRepository.saveMessage(msg)

            // Notify unless the sender's chat is currently open
            val activePeer = ActiveChatTracker.currentPeerId
            if (msg.senderIdentityCode != activePeer) {
                val senderAlias = existingContact?.alias ?: "Desconhecido (${msg.senderIdentityCode.takeLast(4)})"
                MessageDependencies.showNotification(deps, senderAlias, content, peerId)
            }

            msg
        } catch (e: Exception) {
            // Any failure while handling the data drops the message
            return
        }

        // Emitting outside the try lets downstream exceptions propagate instead of being swallowed
        // as a dropped message.
        downstream.emit(received)
    }
}
