package dao

import com.p2p.messenger.domain.model.Contact
import kotlinx.coroutines.flow.Flow

/** The `contacts` table as ContactStore and ContactRepository use it; ContactDao_Impl runs it on Room. */
interface ContactDao {

    fun getAllContacts(): Flow<List<Contact>>

    suspend fun findContact(identityCode: String): Contact?

    suspend fun insertContact(contact: Contact)

    suspend fun saveContact(contact: Contact)

    suspend fun deleteContact(contact: Contact)
}
