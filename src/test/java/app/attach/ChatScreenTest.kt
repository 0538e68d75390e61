package app.attach

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Looper
import android.util.Base64
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.common.normalizePeerId
import app.config.ConfigHolder
import app.credentials.CredentialManager
import app.keys.KeyManager
import app.messaging.ContactRepository
import app.messaging.ContactStore
import app.premium2.PremiumManager
import app.webrtc.SignalingWebSocketClient
import app.webrtc.WebRtcP2PClient
import com.p2p.boo.R
import com.p2p.messenger.data.local.P2PDatabase
import com.p2p.messenger.domain.model.Contact
import com.p2p.messenger.domain.model.Message
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import messaging.MessageHandler
import messaging.MessageService
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import service.MessageDependencies
import stubs.SignalingServer
import stubs.SyncServer
import java.io.File
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.random.Random

/**
 * The chat screen of two app instances (own identity, database, client) talking through the
 * signalling stand-in; the sync stand-in never approves premium.
 */
@RunWith(AndroidJUnit4::class)
@Config(application = Application::class)
class ChatScreenTest {
    /**
     * Fields initialise in order, so both URLs are set before a and b build their clients below.
     */
    private val signaling = SignalingServer().also { System.setProperty("boo.signaling.url", it.url) }
    private val sync = SyncServer().also { System.setProperty("boo.sync.url", it.url) }
    /**
     * Distinct seeds give two distinct identities; Random(seed) makes them the same on every run.
     */
    private val a = Instance("a", 1)
    private val b = Instance("b", 2)

    @After
    fun tearDown() {
        // Leaving the chats clears their view models (which delete the chats) before the databases close.
        listOf(a, b).forEach { it.screen?.pause()?.stop()?.destroy(); it.viewModels.clear() }
        // Gives the cleared view models' background work time to finish before the looper is
        // drained and the databases close.
        Thread.sleep(500)
        // Leaves no frame pending: the next test's Compose would wait for it.
        val looper = shadowOf(Looper.getMainLooper())
        // Capped at 5000 tasks, so a task that keeps rescheduling itself cannot hang tearDown.
        var tasks = 0
        while (looper.nextScheduledTaskTime != Duration.ZERO && tasks++ < 5000) looper.runOneTask()
        // Clients stop before their databases and the servers close, so nothing writes to a closed
        // database.
        listOf(a, b).forEach { it.client.stopListening(); it.db.close() }
        signaling.close()
        sync.close()
        // Cleared so a later test class does not pick up the closed servers' URLs.
        System.clearProperty("boo.signaling.url")
        System.clearProperty("boo.sync.url")
    }

    inner class Instance(name: String, seed: Int) {
        val context = object : ContextWrapper(ApplicationProvider.getApplicationContext<Context>()) {
            override fun getSharedPreferences(file: String, mode: Int): SharedPreferences =
                super.getSharedPreferences("$file-$name", mode)
        }
        val keys = KeyManager(context).also {
            // 32 bytes from the seeded Random, Base64 flag 0 (DEFAULT); commit() writes
            // synchronously, so ownIdentityCode below already sees the seed.
            it.preferences().edit().putString(KeyManager.SEED_KEY, Base64.encodeToString(Random(seed).nextBytes(32), 0)).commit()
        }
        /**
         * Normalised so it compares equal to the codes the repository stores.
         */
        val code = keys.ownIdentityCode()!!.normalizePeerId()
        val credentials = CredentialManager(keys)
        val client = WebRtcP2PClient(context, SignalingWebSocketClient(credentials), credentials)
        // Opened here: Room deadlocks when tearDown closes it while an IO thread runs its first open.
        val db = Room.inMemoryDatabaseBuilder(context, P2PDatabase::class.java).build().also { it.openHelper.writableDatabase }
        val store = ContactStore(db.contactDao())
        val repository = ContactRepository(db.peerDao(), db.contactDao())
        val viewModels = ViewModelStore()
        /**
         * Made on first use inside this instance's own ViewModelStore, which tearDown clears.
         */
        val viewModel by lazy {
            ViewModelProvider(viewModels, viewModelFactory {
                initializer { ChatViewModel(repository, store, MessageService(client, keys, repository, ConfigHolder(4)), client, PremiumManager(context, keys)) }
            })[ChatViewModel::class.java]
        }
        /**
         * Null until open(); activity throws until then.
         */
        var screen: ActivityController<ComponentActivity>? = null
        val activity: ComponentActivity get() = screen!!.get()

        init {
            // Handles incoming data in client.scope for the whole test.
            client.scope.launch { MessageHandler(client, MessageDependencies(context, keys, repository, store)).start() }
            client.startListening()
            // Waits up to 30 s for the signalling connection; throws TimeoutCancellationException
            // otherwise.
            runBlocking { withTimeout(30_000) { client.isServerConnected.first { it } } }
        }

        /** Opens the chat with [peer] on this instance's screen. */
        fun open(peer: Instance, alias: String) {
            // Saved before the screen opens, so the alias is there on the first frame.
            runBlocking { store.saveContact(Contact(peer.code, alias)) }
            screen = Robolectric.buildActivity(ComponentActivity::class.java).setup()
            // Back and premium callbacks do nothing: navigation is not under test here.
            activity.setContent { ChatScreen(peer.code, {}, {}, viewModel = viewModel) }
            frames()
        }

        /**
         * Every list the chat screen is given to draw from now on (recorded as it is set).
         */
        fun recordChat(): List<List<Message>> = CopyOnWriteArrayList<List<Message>>().also { seen ->
            client.scope.launch(Dispatchers.Unconfined) { viewModel.messages.collect { seen += it } }
        }

        /** Every list of messages with [peer] the repository holds from now on. */
        fun recordMessages(peer: Instance): List<List<Message>> = CopyOnWriteArrayList<List<Message>>().also { seen ->
            client.scope.launch { repository.getMessages(peer.code).collect { seen += it } }
        }
    }

    /** Runs main-looper tasks one by one (idleFor never returns once a menu popup is open here). */
    private fun frames(n: Int = 3) = repeat(n * 10) { shadowOf(Looper.getMainLooper()).runOneTask() }

    /** The Compose roots of every window (activities, dialogs, popups). */
    private fun roots(): List<ViewRootForTest> {
        // WindowManagerGlobal's private mViews lists the root view of every window, dialogs and
        // popups included.
        val global = Class.forName("android.view.WindowManagerGlobal")
        val views = global.getDeclaredField("mViews").apply { isAccessible = true }
            .get(global.getMethod("getInstance").invoke(null)) as List<*>
        // Depth-first, returning the first Compose root found under the window.
        fun find(view: View): ViewRootForTest? = view as? ViewRootForTest
            ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        return views.filterIsInstance<View>().mapNotNull { find(it) }
    }

    @OptIn(ExperimentalComposeUiApi::class)
    private fun nodes(roots: List<ViewRootForTest> = roots()): List<SemanticsNode> = roots.flatMap {
        // Measured and laid out first, so the semantics reflect the latest state.
        it.measureAndLayoutForTest()
        // Merged tree: a button's inner text becomes the button's own label.
        it.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true)
    }

    private fun labels(node: SemanticsNode) = node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
        node.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()

    private fun texts(): List<String> = nodes().flatMap { labels(it) }

    /** What [instance]'s chat screen shows (its activity's window only). */
    private fun screen(instance: Instance): List<String> =
        nodes(roots().filter { (it as View).rootView == instance.activity.window.decorView }).flatMap { labels(it) }

    private fun click(label: String) {
        // Throws NoSuchElementException when no clickable node carries the label.
        nodes().first { SemanticsActions.OnClick in it.config && label in labels(it) }
            .config[SemanticsActions.OnClick].action!!.invoke()
        frames()
    }

    private fun type(text: String) {
        // Types only into A's window; B's field is never typed into.
        nodes(roots().filter { (it as View).rootView == a.activity.window.decorView }).first { SemanticsActions.SetText in it.config }.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
        frames()
    }

    /** Runs frames until [check] holds (looked at after every frame). */
    private fun waitFor(what: String, check: () -> Boolean) {
        // 20 s of wall time; the failure message lists everything on screen.
        val end = System.currentTimeMillis() + 20_000
        while (!check()) {
            assertTrue("timed out waiting for $what; on screen: ${texts()}", System.currentTimeMillis() < end)
            frames(1)
        }
    }

    /**
     * Both instances wrap the same application, so A's context resolves every string.
     */
    private fun string(id: Int) = a.context.getString(id)

    /** Picks [file] in the attach menu's document picker of [instance]'s chat. */
    private fun attach(instance: Instance, file: File) {
        click(string(R.string.chat_attach))
        click(string(R.string.chat_attach_file))
        // The picker the attach menu started is answered with RESULT_OK and the file's URI.
        val picker = shadowOf(instance.activity).nextStartedActivityForResult
        shadowOf(instance.activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        frames()
    }

    @Test
    fun messagesTravelBetweenTwoOpenChatsAndTheButtonFollowsTheField() {
        // Recording starts before the screens open, so the first lists are caught too.
        val chatA = a.recordChat()
        val chatB = b.recordChat()
        a.open(b, "Bia")
        b.open(a, "Ana")
        waitFor("the aliases") { "Bia" in screen(a) && "Ana" in screen(b) }
        waitFor("A's connection status") { "Online" in screen(a) }

        // Empty field: the mic; text: send; empty again: the mic.
        assertTrue(string(R.string.record_audio) in texts())
        type("hello B")
        assertTrue(string(R.string.send) in texts())
        // Without an approved premium status the send only shows the premium card.
        click(string(R.string.send))
        assertTrue(string(R.string.chat_premium_title) in texts())
        click(string(R.string.chat_not_now))
        // The refused send stored nothing on A's side.
        assertTrue(runBlocking { a.repository.getMessages(b.code).first() }.isEmpty())
        type("")
        assertTrue(string(R.string.record_audio) in texts())

        // What the send does once approved: B stores it and B's open chat lists it.
        a.viewModel.sendMessage(b.code, "hello B")
        val end = System.currentTimeMillis() + 20_000
        // Polls B's database every 50 ms for up to 20 s; isSentByMe false marks the received copy.
        while (runBlocking { b.repository.getMessages(a.code).first() }.none { it.content == "hello B" && !it.isSentByMe }) {
            assertTrue("B never stored A's text", System.currentTimeMillis() < end)
            Thread.sleep(50)
        }
        waitFor("B's chat listing A's text") { chatB.any { list -> list.any { it.content == "hello B" } } }

        b.viewModel.sendMessage(a.code, "hi A")
        waitFor("A's chat listing B's reply") { chatA.any { list -> list.any { it.content == "hi A" && !it.isSentByMe } } }
    }

    @Test
    fun attachingWithoutPremiumShowsTheCardAndSendsNothing() {
        // Recording starts before the attach, so any message reaching B would show up.
        val inB = b.recordMessages(a)
        a.open(b, "Bia")
        // A 1000-byte file, well under the size cap.
        attach(a, File(a.context.cacheDir, "small.pdf").apply { writeBytes(ByteArray(1000)) })

        assertTrue(texts().toString(), string(R.string.chat_premium_title) in texts())
        // 30 more frames give any send time to happen before the empty checks.
        frames(30)
        assertTrue(runBlocking { a.repository.getMessages(b.code).first() }.isEmpty())
        assertTrue(inB.all { it.isEmpty() })
    }

    @Test
    fun aFileOverTheCapIsRefusedWithFileTooLarge() {
        val chatA = a.recordChat()
        a.open(b, "Bia")
        // 15 * 1024 * 1024 + 1 = 15,728,641 bytes, one byte over 15 MiB.
        attach(a, File(a.context.cacheDir, "big.zip").apply { writeBytes(ByteArray(15 * 1024 * 1024 + 1)) })

        // The notice goes out in place of the file: A's chat lists it as sent, and B (whose chat is
        // closed) keeps it.
        val notice = string(R.string.file_too_large)
        waitFor("file_too_large in A's chat") { chatA.any { list -> list.any { it.isSentByMe && it.content == notice } } }
        // B keeps exactly one message: the notice, not the file.
        waitFor("file_too_large at B") { runBlocking { b.repository.getMessages(a.code).first() }.map { it.content } == listOf(notice) }
    }
}
