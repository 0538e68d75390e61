/*
 * Wraps ContactDao so every id written or looked up goes through IdentityNormalizer first, while
 * getAllContacts passes the DAO flow through as is. Contacts are copied with the normalized
 * identityCode, so the caller's object keeps its original id.
 */
package app.messaging

import com.p2p.messenger.domain.model.Contact
import dao.ContactDao
import kotlinx.coroutines.flow.Flow

class ContactStore(private val contactDao: ContactDao) {

    fun getAllContacts(): Flow<List<Contact>> = contactDao.getAllContacts()

    suspend fun deleteContact(contact: Contact) {
        contactDao.deleteContact(contact.copy(identityCode = IdentityNormalizer.normalize(contact.identityCode)))
    }

    suspend fun findContact(identityCode: String): Contact? {
        val normalized = IdentityNormalizer.normalize(identityCode)
        return contactDao.findContact(normalized)
    }

    suspend fun saveContact(contact: Contact) {
        val normalized = contact.copy(
                identityCode = IdentityNormalizer.normalize(contact.identityCode)
        )
        contactDao.saveContact(normalized)
    }

    /**
     * Saves one at a time, so a failure part way leaves earlier contacts written and skips the
     * rest.
     */
    suspend fun saveContacts(contacts: List<Contact>) {
        contacts.forEach { saveContact(it) }
    }

    suspend fun insertContact(contact: Contact) {
        val normalized = contact.copy(
                identityCode = IdentityNormalizer.normalize(contact.identityCode)
        )
        contactDao.insertContact(normalized)
    }
}
