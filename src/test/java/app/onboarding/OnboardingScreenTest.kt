package app.onboarding

import android.content.Context
import android.os.Looper
import android.provider.Settings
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
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.keys.KeyManager
import app.keys.MnemonicManager
import app.messaging.ContactStore
import app.premium2.BackupUploader
import app.premium2.PremiumManager
import com.google.gson.Gson
import com.p2p.boo.R
import com.p2p.messenger.data.local.buildP2PDatabase
import com.p2p.messenger.domain.model.Contact
import java.time.Duration
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import settings.PASSWORD_HASH_KEY
import settings.dataStore
import stubs.SyncServer

@RunWith(AndroidJUnit4::class)
class OnboardingScreenTest {
    private val server = SyncServer().also { System.setProperty("boo.sync.url", it.url) }
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val db = buildP2PDatabase(context)
    private val keyManager = KeyManager(context)
    private val mnemonic = MnemonicManager()
    private var left = false
    // The settings store outlives a test in this JVM: start each with nothing stored.
    init { runBlocking { context.dataStore.edit { it.clear() } } }
    private lateinit var root: ViewRootForTest

    @After
    fun tearDown() {
        db.close()
        server.close()
        System.clearProperty("boo.sync.url")
    }

    /** A fresh install showing the onboarding screen; leaving it sets [left]. */
    private fun launch(): OnboardingViewModel {
        // Compose stops its infinite animations (the particles, the progress ring) at scale 0; under
        // Robolectric's clock they would otherwise keep every idle() busy.
        Settings.Global.putFloat(context.contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 0f)
        val vm = OnboardingViewModel(keyManager, mnemonic, PremiumManager(context, keyManager), ContactStore(db.contactDao()))
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { OnboardingScreen(onIdentityReady = { left = true }, viewModel = vm) }
        idle()
        root = composeRoot(activity.window.decorView)!!
        return vm
    }

    private fun composeRoot(view: View): ViewRootForTest? {
        if (view is ViewRootForTest) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) composeRoot(view.getChildAt(i))?.let { return it }
        return null
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

    /** Runs frames (and the fake clock) until [done]; the network and database work on other threads. */
    private fun waitFor(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what; screen: ${texts()}" }
            idle()
            Thread.sleep(10)
        }
    }

    @OptIn(ExperimentalComposeUiApi::class)
    private fun nodes(merged: Boolean): List<SemanticsNode> {
        root.measureAndLayoutForTest()
        return root.semanticsOwner.getAllSemanticsNodes(mergingEnabled = merged)
    }

    private fun texts(): List<String> =
        nodes(false).flatMap { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }

    private fun click(label: Int) {
        val text = context.getString(label)
        nodes(true).first { n ->
            SemanticsActions.OnClick in n.config && n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text }
        }.config[SemanticsActions.OnClick].action!!.invoke()
        idle()
    }

    private fun type(phrase: String) {
        nodes(true).first { SemanticsActions.SetText in it.config }
            .config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(phrase))
        idle()
    }

    private fun storedHash() = runBlocking { context.dataStore.data.first()[PASSWORD_HASH_KEY] }

    /** Creates an identity on the screen; returns its code and words as shown. */
    private fun create(): Pair<String, List<String>> {
        launch()
        click(R.string.create_identity)
        waitFor("the new identity") { texts().any { it.startsWith("12. ") } }
        val code = texts().single { it.matches(Regex("([A-Z2-7]{4}-)+[A-Z2-7]+")) }
        val words = texts().filter { it.matches(Regex("\\d+\\. [a-z]+")) }.map { it.substringAfter(". ") }
        return code to words
    }

    @Test
    fun createShowsTwelveWordsAndTheCodeAndContinueLeaves() {
        val (code, words) = create()
        assertEquals(12, words.size)
        assertTrue(words.all { it in mnemonic.wordList })
        assertEquals(keyManager.loadIdentityCode(), code)
        assertFalse(left)
        assertNull(storedHash())

        click(R.string.continue_btn)
        waitFor("leaving the screen") { left }
        assertNotNull(storedHash())
    }

    @Test
    fun restoreWithTheWordsGivesTheSameCodeAndTheContactsBackup() {
        val (code, words) = create()
        val ana = Contact("AAAA-BBBB", "Ana")
        assertTrue(BackupUploader(PremiumManager(context, keyManager), Gson().toJson(listOf(ana))).upload())
        // Another phone: nothing stored.
        keyManager.preferences().edit().clear().commit()

        launch()
        click(R.string.restore_identity_btn)
        type(words.joinToString(" "))
        click(R.string.restore_confirm)
        waitFor("the restore") { left }
        assertEquals(code, keyManager.loadIdentityCode())
        assertEquals(listOf("Ana"), runBlocking { db.contactDao().getAllContacts().first() }.map { it.alias })
    }

    @Test
    fun aBlankOrWrongPhraseGetsTheRecoveryErrorAndStoresNothing() {
        val vm = launch()
        click(R.string.restore_identity_btn)
        for (phrase in listOf("", "hello wordl")) {
            type(phrase)
            click(R.string.restore_confirm)
            waitFor("the recovery error") { vm.state.value.hasRecoveryError && !vm.state.value.isRestoringData }
            assertTrue(texts().toString(), texts().any { it.startsWith("Falha: ") })
        }
        assertNull(keyManager.loadIdentityCode())
        assertFalse(left)
    }
}
