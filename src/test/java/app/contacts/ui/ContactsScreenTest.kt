package app.contacts.ui

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.provider.Settings
import android.util.Base64
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.material3.Text
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.SemanticsPropertyKey
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.core.content.FileProvider
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.keys.KeyManager
import app.messaging.ContactStore
import app.premium2.PremiumManager
import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import com.p2p.boo.R
import com.p2p.messenger.data.local.buildP2PDatabase
import com.p2p.messenger.domain.p2p.ConnectionEvent
import com.p2p.messenger.domain.p2p.IncomingData
import com.p2p.messenger.domain.p2p.P2PClient
import com.p2p.messenger.presentation.contacts.CustomScannerActivity
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowSystemClock
import stubs.SyncServer
import java.io.File
import java.time.Duration

/** The contacts screen hosted in a plain activity with the chat route beside it; read through its semantics tree. */
@RunWith(AndroidJUnit4::class)
// Tall enough for the list to compose every row under the header and the battery card.
@Config(application = Application::class, qualifiers = "w360dp-h1000dp")
class ContactsScreenTest {
    /**
     * Set before the view model and PremiumManager are built, so they can read the sync URL.
     */
    private val server = SyncServer().also { System.setProperty("boo.sync.url", it.url) }
    private val app: Application = ApplicationProvider.getApplicationContext()
    private val db = buildP2PDatabase(app)
    private val store = ContactStore(db.contactDao())
    /**
     * Seed bytes 0..31, so the own code is the same on every run.
     */
    private val keyManager = KeyManager(app).also {
        it.preferences().edit().putString(KeyManager.SEED_KEY, Base64.encodeToString(ByteArray(32) { i -> i.toByte() }, Base64.DEFAULT)).commit()
    }
    /**
     * The sync server reads as connected, every peer as "closed", and every sendData fails.
     */
    private val peers = object : P2PClient {
        override val connectionEvents = MutableSharedFlow<ConnectionEvent>()
        override val incomingData = MutableSharedFlow<IncomingData>()
        override val isServerConnected = MutableStateFlow(true)
        override fun getConnectionState(peerIdentityCode: String) = "closed"
        override suspend fun sendData(peerIdentityCode: String, data: ByteArray) = false
        override suspend fun connectToPeer(peerIdentityCode: String) {}
        override fun startListening() {}
        override fun stopListening() {}
        override fun clearBuffers() {}
    }
    private val premium = PremiumManager(app, keyManager)
    private val viewModel = ContactsViewModel(store, keyManager, premium, peers)
    /**
     * setup() brings the activity to resumed, so setContent composes at once.
     */
    private val host = Robolectric.buildActivity(ComponentActivity::class.java).setup()
    private val activity = host.get()
    private lateinit var nav: NavHostController

    init {
        // Compose stops its infinite animations (the background particles) at scale 0.
        Settings.Global.putFloat(app.contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 0f)
        activity.setContent {
            // Assigned during composition; the tests read nav only after idle().
            nav = rememberNavController()
            NavHost(nav, startDestination = "contacts") {
                composable("contacts") { ContactsScreen(nav, {}, viewModel) }
                // A bare chat destination, so a test can read the code argument that opening a
                // contact passes.
                composable("chat/{code}") { Text("chat") }
            }
        }
        // The first frame is composed before any test runs.
        idle()
    }

    @After
    fun tearDown() {
        // Compose's main dispatcher outlives the test: no frame may be left pending for the next one.
        host.destroy()
        idle()
        db.close()
        server.close()
        System.clearProperty("boo.sync.url")
    }

    private fun composeRoot(view: View): ViewRootForTest? {
        if (view is ViewRootForTest) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) composeRoot(view.getChildAt(i))?.let { return it }
        return null
    }

    /**
     * Runs the main looper 50 ms at a time (Room answers on its own threads) until [done] holds. A
     * shown menu asks for a frame on every frame, so tasks are run one by one up to the mark.
     */
    private fun idle(done: () -> Boolean = { true }) {
        val looper = shadowOf(Looper.getMainLooper())
        repeat(100) {
            val until = SystemClock.uptimeMillis() + 50
            // nextScheduledTaskTime is zero when nothing is queued; 1..until takes only the tasks
            // due by the mark.
            while (looper.nextScheduledTaskTime.toMillis() in 1..until) looper.runOneTask()
            // Moves the clock to the mark, so delayed tasks fall due in the next round.
            ShadowSystemClock.advanceBy(Duration.ofMillis(until - SystemClock.uptimeMillis()))
            if (done()) return
            // Real time for Room's threads, which the virtual clock does not move.
            Thread.sleep(20)
        }
        // After 100 rounds (5 s of virtual time) the failure lists what is on screen.
        throw AssertionError("screen shows ${texts()}")
    }

    private fun windows(): List<View> {
        val global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null)
        @Suppress("UNCHECKED_CAST")
        return global.javaClass.getDeclaredField("mViews").apply { isAccessible = true }.get(global) as List<View>
    }

    /** Every Compose root on screen: dialogs and menus are windows of their own. */
    @OptIn(ExperimentalComposeUiApi::class)
    private fun nodes(): List<SemanticsNode> = windows().mapNotNull { composeRoot(it) }.flatMap { r ->
        r.measureAndLayoutForTest()
        r.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true)
    }

    /**
     * EditableText counts too, so a field's typed value, such as "WXYZ-2345", is a label.
     */
    private fun labels(n: SemanticsNode) =
        n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
            n.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty() +
            n.config.getOrNull(SemanticsProperties.EditableText)?.text.let { listOfNotNull(it) }

    private fun texts() = nodes().flatMap { labels(it) }

    /**
     * last(): dialogs and menus are added as later windows, so the topmost match wins.
     */
    private fun <T> node(label: String, action: SemanticsPropertyKey<T>) = nodes().last { label in labels(it) && action in it.config }

    private fun click(label: String) {
        node(label, SemanticsActions.OnClick).config[SemanticsActions.OnClick].action!!.invoke()
        idle()
    }

    private fun longClick(label: String) {
        node(label, SemanticsActions.OnLongClick).config[SemanticsActions.OnLongClick].action!!.invoke()
        idle()
    }

    /** Picks a menu item and waits for the menu to leave. */
    private fun pick(item: String) {
        click(item)
        // PopupLayout is the window class of Compose popups; waits until none remains.
        idle { windows().none { it.javaClass.simpleName == "PopupLayout" } }
    }

    private fun type(fieldLabel: String, text: String) {
        node(fieldLabel, SemanticsActions.SetText).config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text))
        idle()
    }

    /**
     * Enabled means the Disabled property is absent from the clickable node.
     */
    private fun enabled(label: String) = SemanticsProperties.Disabled !in node(label, SemanticsActions.OnClick).config

    private fun string(id: Int) = app.getString(id)

    private fun addTyped(alias: String, code: String) {
        click(string(R.string.add_contact_title))
        type(string(R.string.contact_alias_label), alias)
        type(string(R.string.identity_code_label), code)
        click(string(R.string.save_contact))
        // Saving is asynchronous; waits until the alias is listed.
        idle { alias in texts() }
    }

    private fun storedCodes() = runBlocking { store.getAllContacts().first().map { it.identityCode } }

    @Test
    fun typedAndScannedContactsAreListedSearchedRenamedDeletedAndOpened() {
        addTyped("Ana", "abcd-efgh-ijkl")
        // Stored normalised: "abcd-efgh-ijkl" becomes "ABCDEFGHIJKL".
        assertEquals(listOf("ABCDEFGHIJKL"), storedCodes())

        // The scan icon closes the dialog, starts the scanner and reopens the dialog with what it read.
        click(string(R.string.add_contact_title))
        click("Scan QR")
        val scan = shadowOf(activity).nextStartedActivityForResult
        assertEquals(CustomScannerActivity::class.java.name, scan.intent.component?.className)
        // The scanner's reading comes back in the SCAN_RESULT extra.
        shadowOf(activity).receiveResult(scan.intent, Activity.RESULT_OK, Intent().putExtra("SCAN_RESULT", "WXYZ-2345"))
        idle { "WXYZ-2345" in texts() }
        type(string(R.string.contact_alias_label), "Bia")
        click(string(R.string.save_contact))
        idle { "Bia" in texts() }
        assertEquals(setOf("ABCDEFGHIJKL", "WXYZ2345"), storedCodes().toSet())

        // Lower-case "wxyz" appears in neither alias, so Bia is found through her code.
        type(string(R.string.search_placeholder), "wxyz")
        idle { "Ana" !in texts() && "Bia" in texts() }
        type(string(R.string.search_placeholder), "")
        idle { "Ana" in texts() }

        longClick("Ana")
        pick(string(R.string.edit_contact))
        type(string(R.string.contact_alias_label), "Carla")
        click(string(R.string.save))
        idle { "Carla" in texts() && "Ana" !in texts() }

        longClick("Bia")
        pick(string(R.string.delete_contact))
        // The confirm text names the alias being deleted.
        assertTrue(texts().toString(), app.getString(R.string.delete_confirm_text, "Bia") in texts())
        click(string(R.string.delete_contact))
        idle { "Bia" !in texts() }
        assertEquals(listOf("ABCDEFGHIJKL"), storedCodes())

        click("Carla")
        // Opening a contact passes its stored code as the chat route's argument.
        assertEquals("ABCDEFGHIJKL", nav.currentBackStackEntry?.arguments?.getString("code"))
    }

    @Test
    fun saveStaysDisabledWhileAliasOrCodeIsBlank() {
        click(string(R.string.add_contact_title))
        val save = string(R.string.save_contact)
        assertTrue(!enabled(save))
        type(string(R.string.identity_code_label), "ABCD-EFGH")
        // Whitespace-only counts as blank, for the alias and for the code.
        type(string(R.string.contact_alias_label), "   ")
        assertTrue(!enabled(save))
        type(string(R.string.contact_alias_label), "Ana")
        type(string(R.string.identity_code_label), " ")
        assertTrue(!enabled(save))
        type(string(R.string.identity_code_label), "ABCD-EFGH")
        assertTrue(enabled(save))
    }

    @Test
    fun myQrCodeIsSharedAsPngOfTheOwnCode() {
        // FileProvider keeps its roots per authority for the JVM: an earlier test's data dir must not stand.
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        click(string(R.string.my_qr))
        click(string(R.string.share_qr))
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        @Suppress("DEPRECATION")
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        @Suppress("DEPRECATION")
        val uri = share.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        // The share URI is the cache file under the app's FileProvider authority.
        assertEquals("content://com.p2p.boo.fileprovider/images/meu_qr_code_boo.png", uri.toString())
        assertEquals("image/png", share.type)
        val file = File(app.cacheDir, "images/meu_qr_code_boo.png")
        // A PNG file starts with byte 0x89 followed by "PNG".
        assertEquals("\u0089PNG", String(file.readBytes().copyOf(4), Charsets.ISO_8859_1))
        val png = BitmapFactory.decodeFile(file.path)
        val pixels = IntArray(png.width * png.height).also { png.getPixels(it, 0, png.width, 0, 0, png.width, png.height) }
        val read = QRCodeReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(png.width, png.height, pixels))))
        // The QR encodes the public key itself.
        assertEquals(keyManager.getPublicKey(), read.text)
    }

    @Test
    fun contactsOfAUserWhoIsNotPremiumAreNotUploaded() {
        // Waits until the premium status has been fetched from the sync server.
        idle { premium.cachedStatus != null }
        addTyped("Ana", "abcd-efgh")
        // Advances the virtual clock 11 minutes before checking that no upload ran.
        ShadowSystemClock.advanceBy(Duration.ofMinutes(11))
        idle()
        assertEquals(null, viewModel.syncJob)
        assertTrue(server.backups.isEmpty())
    }
}
