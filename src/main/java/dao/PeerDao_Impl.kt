package dao

import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import com.p2p.messenger.data.local.P2PDatabase
import com.p2p.messenger.domain.model.Message
import java.util.concurrent.Callable
import kotlinx.coroutines.flow.Flow

/** PeerDao as Room generates it, on the adapter, callable and statements of this package. */
class PeerDao_Impl(@JvmField val database: P2PDatabase) : PeerDao {

    @JvmField val insertAdapter = EntityInsertAdapter(database, 1)

    private val clearAll = MessageQueries(database, 0)
    private val markReadFrom = MessageQueries(database, 4)
    private val deleteWith = MessageQueries(database, 6)
    private val purgeReadWith = MessageQueries(database, 8)

    override suspend fun insertMessage(message: Message) {
        CoroutinesRoom.execute(database, true, MessageCallable(this, message, 0))
    }

    @Suppress("UNCHECKED_CAST")
    override fun getMessages(peerId: String): Flow<List<Message>> {
        val query = RoomSQLiteQuery.acquire(
            "SELECT * FROM messages WHERE senderIdentityCode = ? OR receiverIdentityCode = ? ORDER BY timestamp ASC", 2
        )
        query.bindString(1, peerId)
        query.bindString(2, peerId)
        return CoroutinesRoom.createFlow(
            database, false, arrayOf("messages"),
            MessageCallable(this, query, 1) as Callable<List<Message>>
        )
    }

    override suspend fun clearAll() = execute(clearAll)

    override suspend fun deleteContact(peerId: String) = execute(deleteWith, peerId, peerId)

    override suspend fun deleteMessages(peerId: String) = execute(markReadFrom, peerId)

    override suspend fun purgeContact(peerId: String) = execute(purgeReadWith, peerId, peerId)

    /** Runs one of the fixed statements with its placeholders bound in order, in a transaction. */
    private suspend fun execute(statement: MessageQueries, vararg args: String) {
        CoroutinesRoom.execute(database, true, Callable {
            val stmt = statement.acquire()
            args.forEachIndexed { i, arg -> stmt.bindString(i + 1, arg) }
            try {
                database.beginTransaction()
                try {
                    stmt.executeUpdateDelete()
                    database.setTransactionSuccessful()
                } finally {
                    database.endTransaction()
                }
            } finally {
                statement.release(stmt)
            }
        })
    }
}
