package dao

import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import com.p2p.messenger.data.local.P2PDatabase
import com.p2p.messenger.domain.model.Contact
import java.util.concurrent.Callable
import kotlinx.coroutines.flow.Flow

/** ContactDao as Room generates it, on the adapters and callables of this package. */
class ContactDao_Impl(@JvmField val database: P2PDatabase) : ContactDao {

    @JvmField val insertAdapter = EntityInsertAdapter(database, 0)

    // Read by TransactionCallable kind 1; no caller updates a contact in place.
    @JvmField val updateAdapter = EntityDeleteOrUpdateAdapter(database, 1)

    @JvmField val deleteAdapter = EntityDeleteOrUpdateAdapter(database, 0)

    @Suppress("UNCHECKED_CAST")
    override fun getAllContacts(): Flow<List<Contact>> {
        val query = RoomSQLiteQuery.acquire("SELECT * FROM contacts ORDER BY alias ASC", 0)
        return CoroutinesRoom.createFlow(
            database, false, arrayOf("contacts"),
            ContactsQueryCallable(this, query, 0) as Callable<List<Contact>>
        )
    }

    override suspend fun findContact(identityCode: String): Contact? {
        val query = RoomSQLiteQuery.acquire("SELECT * FROM contacts WHERE identityCode = ? LIMIT 1", 1)
        query.bindString(1, identityCode)
        return CoroutinesRoom.execute(database, false, ContactsQueryCallable(this, query, 1)) as Contact?
    }

    override suspend fun insertContact(contact: Contact) {
        CoroutinesRoom.execute(database, true, TransactionCallable(this, contact, 0))
    }

    override suspend fun saveContact(contact: Contact) {
        CoroutinesRoom.execute(database, true, TransactionCallable(this, contact, 0))
    }

    override suspend fun deleteContact(contact: Contact) {
        CoroutinesRoom.execute(database, true, TransactionCallable(this, contact, 2))
    }
}
