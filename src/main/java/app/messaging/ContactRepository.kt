package app.messaging

import kotlinx.coroutines.flow.MutableSharedFlow
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

class ContactRepository(
        private val messageDao: MessageDao,
        private val contactDao: ContactDao
) {
    val cache = ConcurrentHashMap<String, CopyOnWriteArrayList<ChatMessage>>()
    /**
     * With no replay and one extra buffer slot, a change emitted before anyone subscribes is lost.
     */
    val changes = MutableSharedFlow<Unit>(replay = 0, extraBufferCapacity = 1)

    suspend fun clearCache() {
        // The database is cleared before the cache, so a reader refilling the cache afterwards
        // cannot bring back deleted rows.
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

    /**
     * Unlike the other deletes, this leaves the cache untouched and emits no change signal.
     */
    suspend fun purgeContact(id: String) {
        val norm = IdentityNormalizer.normalize(id)
        messageDao.purgeContact(norm)
    }

    suspend fun markContactSeen(id: String, meId: String) {
        // The literal "ME" maps to meId; other ids are used without normalizing, and an unknown
        // contact is skipped.
        val norm = if (id == "ME") meId else id
        val contact = contactDao.findContact(norm) ?: return
        val updated = contact.copy(lastSeen = System.currentTimeMillis())
        contactDao.insertContact(updated)
    }
}
