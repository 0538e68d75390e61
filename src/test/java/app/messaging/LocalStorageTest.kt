package app.messaging

import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.p2p.messenger.data.local.buildP2PDatabase
import com.p2p.messenger.domain.model.Contact
import com.p2p.messenger.domain.model.Message
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class LocalStorageTest {
    private val db = buildP2PDatabase(ApplicationProvider.getApplicationContext())
    private val store = ContactStore(db.contactDao())
    private val repository = ContactRepository(db.peerDao(), db.contactDao())

    @After
    fun tearDown() = db.close()

    private fun msg(id: String, from: String, to: String, time: Long, mine: Boolean = false, read: Boolean = false) =
        Message(id, from, to, "text $id", time, mine, true, read)

    private suspend fun ids(peer: String) = repository.getMessages(peer).first().map { it.id }

    @Test
    fun contactsAreFoundListedRenamedAndDeletedUnderThePlainCode() = runBlocking {
        // Codes are stored plainly: trimmed, without dashes or spaces, upper-cased, so "abcd-efgh
        // " is found as "ABCDEFGH".
        store.saveContact(Contact("abcd-efgh ", "Zoe"))
        store.saveContact(Contact("WXYZ-1234", "Ana"))
        assertEquals("ABCDEFGH", store.findContact("ABCDEFGH")?.identityCode)
        // The list comes sorted by alias, not by insertion order.
        assertEquals(listOf("Ana", "Zoe"), store.getAllContacts().first().map { it.alias })

        // Another spelling of an existing code replaces that contact (Zoe becomes Bia) instead of
        // adding one.
        store.saveContact(Contact("ABCD EFGH", "Bia"))
        assertEquals(listOf("Ana", "Bia"), store.getAllContacts().first().map { it.alias })

        // Deletion matches on the plain code, so the dashed lower-case form removes the stored
        // contact.
        store.deleteContact(Contact("abcd-efgh", "Bia"))
        assertNull(store.findContact("ABCDEFGH"))
        assertEquals(listOf("WXYZ1234"), store.getAllContacts().first().map { it.identityCode })
    }

    @Test
    fun messagesOfTwoPeersAreListedPerPeerInTimeOrder() = runBlocking {
        store.saveContact(Contact("AAAA-AAAA", "Ana"))
        // Sender and receiver are written in several forms; all are stored under the plain code,
        // so either form finds both directions.
        repository.saveMessage(msg("a3", "aaaa-aaaa", "ME", 30))
        repository.saveMessage(msg("a1", "ME", "AAAA-AAAA", 10, mine = true))
        repository.saveMessage(msg("b2", "BBBB-BBBB", "ME", 20))
        repository.saveMessage(msg("a2", "AAAA-AAAA", "ME", 20))

        // Sorted by timestamp (10, 20, 30) whatever the insert order; b2 at 20 belongs to the
        // other peer.
        assertEquals(listOf("a1", "a2", "a3"), ids("aaaa-aaaa"))
        assertEquals(listOf("b2"), ids("BBBBBBBB"))
        // The cache holds what each peer sent; saving marks the sender's contact seen.
        assertEquals(listOf("a3", "a2"), repository.cachedMessagesFlow("AAAA-AAAA", flowOf(Unit)).first().map { it.id })
        assertNotNull(store.findContact("AAAAAAAA")?.lastSeenTimestamp)
    }

    @Test
    fun readAndSentMessagesAreDeletedAsMessageQueriesSay() = runBlocking {
        // Peer A gets one unread, one read and one sent message; peer B gets one unread and one
        // sent.
        repository.saveMessage(msg("a1", "AAAAAAAA", "ME", 1))
        repository.saveMessage(msg("a2", "AAAAAAAA", "ME", 2, read = true))
        repository.saveMessage(msg("a3", "ME", "AAAAAAAA", 3, mine = true))
        repository.saveMessage(msg("b1", "BBBBBBBB", "ME", 4))
        repository.saveMessage(msg("b2", "ME", "BBBBBBBB", 5, mine = true))

        // Kind 8: the read and the sent messages of that peer go, its unread ones stay.
        repository.purgeContact("AAAA-AAAA")
        // a1 is still unread, so it stays; a2 (read) and a3 (sent) are gone.
        assertEquals(listOf("a1"), ids("AAAAAAAA"))
        // Kind 4 marks the peer's messages read; kind 8 then takes them with the sent ones.
        repository.saveMessage(msg("a4", "ME", "AAAAAAAA", 6, mine = true))
        repository.deleteMessages("AAAA-AAAA")
        // a1 (time 1) is now read; a4 (time 6) was sent by us and keeps isRead false.
        assertEquals(listOf(true, false), repository.getMessages("AAAAAAAA").first().map { it.isRead })
        repository.purgeContact("AAAAAAAA")
        assertEquals(emptyList<String>(), ids("AAAAAAAA"))
        // Peer B is untouched by everything done to A.
        assertEquals(listOf("b1", "b2"), ids("BBBBBBBB"))
        // Kind 6: everything sent to or received from the peer.
        repository.deleteContact("BBBB-BBBB")
        assertEquals(emptyList<String>(), ids("BBBBBBBB"))
    }
}
