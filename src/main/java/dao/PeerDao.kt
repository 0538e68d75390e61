package dao

import com.p2p.messenger.domain.model.Message
import kotlinx.coroutines.flow.Flow

/** The `messages` table (the MessageDao of app.messaging); PeerDao_Impl runs it on Room. */
interface PeerDao {

    suspend fun insertMessage(message: Message)

    /** Messages sent to or received from [peerId], oldest first. */
    fun getMessages(peerId: String): Flow<List<Message>>

    suspend fun clearAll()

    /** Every message sent to or received from [peerId]. */
    suspend fun deleteContact(peerId: String)

    /**
     * Marks the messages received from [peerId] read (the open chat does it for what it shows); the
     * sender purges its copies on the read acknowledgement, this side when the chat is left.
     */
    suspend fun deleteMessages(peerId: String)

    /** Deletes the read and sent messages of [peerId]; unread received ones stay. */
    suspend fun purgeContact(peerId: String)
}
