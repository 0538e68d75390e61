package messaging

import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.ContextWrapper
import android.content.SharedPreferences
import android.os.Looper
import android.net.Uri
import androidx.compose.runtime.mutableStateOf
import app.attach.FileReadAction
import app.premium2.Status
import com.p2p.boo.R
import java.io.File
import android.util.Base64
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.attach.ChatViewModel
import app.common.formatForNetwork
import app.common.normalizePeerId
import app.config.ConfigHolder
import app.credentials.CredentialManager
import app.keys.KeyManager
import app.messaging.ContactRepository
import app.messaging.ContactStore
import app.premium2.PremiumManager
import app.webrtc.SignalingWebSocketClient
import app.webrtc.WebRtcP2PClient
import com.p2p.messenger.data.local.P2PDatabase
import com.p2p.messenger.domain.model.ActiveChatTracker
import com.p2p.messenger.domain.model.Message
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import service.MessageDependencies
import stubs.SignalingServer
import stubs.SyncServer
import java.util.concurrent.atomic.AtomicInteger
import kotlin.random.Random

@RunWith(AndroidJUnit4::class)
class MessagingTest {
    /**
     * The properties are set as the fields initialise, before any Instance builds a client that
     * reads them.
     */
    private val signaling = SignalingServer().also { System.setProperty("boo.signaling.url", it.url) }
    private val sync = SyncServer().also { System.setProperty("boo.sync.url", it.url) }
    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Both instances share one application NotificationManager, so any notification from either
     * one lands here.
     */
    private val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
    private val instances = mutableListOf<Instance>()

    @After
    fun tearDown() {
        // Clients stop before their databases close, so their handlers have stopped using them.
        instances.forEach { it.client.stopListening(); it.db.close() }
        signaling.close()
        sync.close()
        // ActiveChatTracker is global: left set, it would silence notifications for that peer in
        // later tests.
        ActiveChatTracker.currentPeerId = null
        System.clearProperty("boo.signaling.url")
        System.clearProperty("boo.sync.url")
    }

    /** One app instance: its own identity, database and client, with the service's message handler running. */
    private inner class Instance(name: String, seed: Int) {
        /**
         * Suffixing each preferences file with [name] lets two instances in one process keep
         * separate identities.
         */
        val context = object : ContextWrapper(app) {
            override fun getSharedPreferences(file: String, mode: Int): SharedPreferences =
                super.getSharedPreferences("$file-$name", mode)
        }
        val keys = KeyManager(context).also {
            // A seeded Random gives the same identity on every run; seeds 1 and 2 give a and b
            // different codes.
            it.preferences().edit().putString(KeyManager.SEED_KEY, Base64.encodeToString(Random(seed).nextBytes(32), 0)).commit()
        }
        val code = keys.ownIdentityCode()!!.normalizePeerId()
        // Opened here: Room deadlocks when tearDown closes it while an IO thread runs its first open.
        val db = Room.inMemoryDatabaseBuilder(app, P2PDatabase::class.java).build().also { it.openHelper.writableDatabase }
        val messages = ContactRepository(db.peerDao(), db.contactDao())
        val contacts = ContactStore(db.contactDao())
        private val credentials = CredentialManager(keys)
        val client = WebRtcP2PClient(context, SignalingWebSocketClient(credentials), credentials)
        val service = MessageService(client, keys, messages, ConfigHolder(4))

        init {
            instances += this
            client.startListening()
            client.scope.launch { MessageHandler(client, MessageDependencies(context, keys, messages, contacts)).start() }
            // Construction blocks until the client is registered, so a send made right after finds
            // the peer online.
            runBlocking { withTimeout(30_000) { client.isServerConnected.first { it } } }
        }

        fun stored(peer: String): List<Message> = runBlocking { messages.getMessages(peer).first() }
        fun send(peer: String, text: String) = runBlocking { service.sendControl(peer, text) }
    }

    /** Runs the main looper (view model work) until [check] holds. */
    private fun eventually(check: () -> Boolean) {
        // Fails with "timed out" after 15 s of real time.
        val end = System.currentTimeMillis() + 15_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (check()) return
            assertTrue("timed out", System.currentTimeMillis() < end)
            Thread.sleep(50)
        }
    }

    private fun Notification.text() = extras.getString(Notification.EXTRA_TEXT)

    @Test
    fun aTextArrivesDecryptedFromAnUnknownSenderAndIsNotifiedUnlessItsChatIsOpen() {
        val a = Instance("a", 1)
        val b = Instance("b", 2)
        // The network form here and the plain code in later sends both reach B.
        a.send(b.code.formatForNetwork(), "Olá B")
        eventually { b.stored(a.code).size == 1 }
        val received = b.stored(a.code).single()
        assertEquals(listOf("Olá B", a.code, b.code), listOf(received.content, received.senderIdentityCode, received.receiverIdentityCode))
        assertFalse(received.isSentByMe)
        // What travelled was not the text.
        assertNotEquals("Olá B", String(b.client.incomingData.replayCache.first().data))
        // A keeps its copy as sent.
        assertTrue(a.stored(b.code).single().isSentByMe)

        // The last four characters of the sender's code name an unknown sender.
        val alias = "Desconhecido (${a.code.takeLast(4)})"
        assertEquals(alias, runBlocking { b.contacts.findContact(a.code) }?.alias)
        val notification = notifications.allNotifications.single()
        assertEquals(alias, notification.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("Olá B", notification.text())
        assertEquals(MessageDependencies.CHANNEL_ID, notification.channelId)
        // Tapping the notification opens the chat through the "route" extra.
        assertEquals("chat/${a.code}", shadowOf(notification.contentIntent).savedIntent.getStringExtra("route"))

        // With B's chat with A open, the next message is stored but not notified.
        ActiveChatTracker.currentPeerId = a.code
        a.send(b.code, "de novo")
        eventually { b.stored(a.code).size == 2 }
        assertEquals(listOf("Olá B"), notifications.allNotifications.map { it.text() })
    }

    @Test
    fun openingTheChatAcknowledgesAndTheSenderPurgesWhatWasReadOrSent() {
        val a = Instance("a", 1)
        val b = Instance("b", 2)
        b.send(a.code, "não lida")
        eventually { a.stored(b.code).size == 1 }
        a.send(b.code, "oi")
        eventually { b.stored(a.code).any { it.content == "oi" } }
        assertEquals(2, a.stored(b.code).size)

        // collect first replays the cached items, so starting at minus their count makes the
        // counter reach 0 after the replay. With one cached item it starts at -1, and only new
        // arrivals count.
        val acks = AtomicInteger(-a.client.incomingData.replayCache.size)
        a.client.scope.launch { a.client.incomingData.collect { acks.incrementAndGet() } }
        val chat = ChatViewModel(b.messages, b.contacts, b.service, b.client, PremiumManager(b.context, b.keys))
        chat.openChat(a.code.formatForNetwork())
        assertEquals(a.code, ActiveChatTracker.currentPeerId)
        val shown = mutableListOf<List<String>>()
        b.client.scope.launch { chat.messages.collect { list -> shown += list.map { it.content } } }
        // B read the chat: its copy is marked read; A's read acknowledgement removes A's sent "oi", not the unread one.
        eventually { b.stored(a.code).single { it.content == "oi" }.isRead && a.stored(b.code).map { it.content } == listOf("não lida") }
        assertTrue(shown.any { "oi" in it })
        // The acknowledgement purges messages only: A keeps B as a contact.
        assertNotNull(runBlocking { a.contacts.findContact(b.code) })
        // One acknowledgement per change of the chat's list (a few as it empties), not a stream of them.
        val settled = System.currentTimeMillis() + 1500
        eventually { System.currentTimeMillis() > settled }
        // Allows a few acknowledgements while the list empties, but not a stream of them.
        assertTrue(acks.get() in 1..3)
    }

    @Test
    fun aMessageThatDoesNotDecryptIsDropped() {
        val a = Instance("a", 1)
        val b = Instance("b", 2)
        // Raw bytes with no encryption: B must drop them and still take the encrypted message that
        // follows.
        runBlocking { a.client.sendData(b.code, "texto sem cifra".toByteArray()) }
        a.send(b.code, "cifrada")
        eventually { b.stored(a.code).isNotEmpty() }
        assertEquals(listOf("cifrada"), b.stored(a.code).map { it.content })
        // The dropped payload raised no notification either.
        assertEquals(listOf("cifrada"), notifications.allNotifications.map { it.text() })
    }

    @Test
    fun withoutApprovedAccessAFileIsNotSentAndAnOversizedOneOnlyGivesTheNotice() {
        val a = Instance("a", 1)
        val b = Instance("b", 2)
        val chat = ChatViewModel(a.messages, a.contacts, a.service, a.client, PremiumManager(a.context, a.keys))
        // Not approved: the 100-byte file below must not be sent.
        val notApproved = mutableStateOf(Status(false, "pending"))
        val busy = mutableStateOf(false)
        val file = File(app.cacheDir, "doc.pdf").apply { writeBytes(ByteArray(100)) }
        FileReadAction(app, chat, b.code, notApproved, busy, 0).invoke(Uri.fromFile(file))
        assertTrue(busy.value)
        // The size cap comes first: the notice goes, the file does not.
        file.writeBytes(ByteArray(15 * 1024 * 1024 + 1))
        FileReadAction(app, chat, b.code, notApproved, busy, 0).invoke(Uri.fromFile(file))
        eventually { a.stored(b.code).isNotEmpty() }
        // Only the notice was stored: the unapproved 100-byte file added nothing.
        assertEquals(listOf(app.getString(R.string.file_too_large)), a.stored(b.code).map { it.content })
    }
}
