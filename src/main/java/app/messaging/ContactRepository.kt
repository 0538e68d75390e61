/*
 * Keeps messages in the DAO and mirrors them in memory, keyed by normalized sender id, with a
 * signal on changes after each update. saveMessage normalizes both ids, stores the message, adds
 * it to the sender's cached list, and then stamps the contact as seen. clearAll and the delete
 * methods drop cache entries after the DAO call and then signal. KeyedListCollector reads the
 * cache back on each signal.
 */
package app.messaging

import com.p2p.messenger.domain.model.Message
import dao.ContactDao
import dao.PeerDao
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.flow
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

class ContactRepository(
        private val messageDao: PeerDao,
        private val contactDao: ContactDao
) {
    val cache = ConcurrentHashMap<String, CopyOnWriteArrayList<Message>>()
    /**
     * With no replay and a one-slot buffer, emit returns at once when nobody collects, and that
     * signal is lost; a late subscriber sees only later changes.
     */
    val changes = MutableSharedFlow<Unit>(replay = 0, extraBufferCapacity = 1)

    suspend fun clearAll() {
        messageDao.clearAll()
        cache.clear()
        changes.emit(Unit)
    }

    suspend fun deleteContact(id: String) {
        val norm = IdentityNormalizer.normalize(id)
        messageDao.deleteContact(norm)
        cache.remove(norm)
        changes.emit(Unit)
    }

    suspend fun deleteMessages(id: String) {
        val norm = IdentityNormalizer.normalize(id)
        messageDao.deleteMessages(norm)
        cache.remove(norm)
        changes.emit(Unit)
    }

    suspend fun purgeContact(id: String) {
        val norm = IdentityNormalizer.normalize(id)
        messageDao.purgeContact(norm)
    }

    fun getMessages(id: String): Flow<List<Message>> = messageDao.getMessages(IdentityNormalizer.normalize(id))

    /** The cached messages received from [id], read again on each signal of [signals]. */
    fun cachedMessagesFlow(id: String, signals: Flow<Unit>): Flow<List<Message>> = flow {
        signals.collect(KeyedListCollector(this, this@ContactRepository, IdentityNormalizer.normalize(id)))
    }

    suspend fun saveMessage(message: Message) {
        val normalizedSender = IdentityNormalizer.normalize(message.senderIdentityCode)
        val normalizedReceiver = IdentityNormalizer.normalize(message.receiverIdentityCode)
        val normalizedMessage = message.copy(senderIdentityCode = normalizedSender, receiverIdentityCode = normalizedReceiver)
        messageDao.insertMessage(normalizedMessage)
        // Duplicates are checked only against the cached list. A resaved message with a known id
        // still reaches insertMessage but changes nothing in memory and fires no signal.
        val list = cache.getOrPut(normalizedSender) { CopyOnWriteArrayList() }
        if (list.none { it.id == normalizedMessage.id }) {
            list.add(normalizedMessage)
            changes.emit(Unit)
        }
        markContactSeen(normalizedSender, normalizedReceiver)
    }

    suspend fun markContactSeen(id: String, meId: String) {
        // The literal "ME" maps to meId; other ids are normalized, and an unknown contact is
        // skipped.
        val norm = if (id == "ME") meId else IdentityNormalizer.normalize(id)
        val contact = contactDao.findContact(norm) ?: return
        val updated = contact.copy(lastSeenTimestamp = System.currentTimeMillis())
        contactDao.insertContact(updated)
    }
}
