package app.onboarding

import android.app.Activity
import android.content.Context
import android.provider.Settings
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.keys.KeyManager
import app.keys.MnemonicManager
import app.premium2.BackupUploader
import app.premium2.PremiumManager
import com.google.gson.Gson
import com.p2p.boo.R
import com.p2p.messenger.Screen
import com.p2p.messenger.domain.model.Contact
import com.p2p.messenger.presentation.MainActivity
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import settings.PASSWORD_HASH_KEY
import settings.dataStore
import stubs.SyncServer
import stubs.UpdateServer
import java.nio.file.Files

/** The onboarding screen as a new user meets it: MainActivity launched with nothing stored. */
@RunWith(AndroidJUnit4::class)
class OnboardingScreenTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val server = SyncServer()
    private val updates = UpdateServer(Files.createTempDirectory("updates").toFile())
    private val keyManager = KeyManager(context)

    @Before
    fun freshInstall() {
        // An empty DataStore means no password hash, which is what a fresh install looks like.
        runBlocking { context.dataStore.edit { it.clear() } }
        // An animator scale of 0 makes animations end at once, so the looper can go idle.
        Settings.Global.putFloat(context.contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 0f)
        // Both servers are local stubs; the update URL points at the version.json file in the
        // stub's root.
        System.setProperty("boo.sync.url", server.url)
        System.setProperty("boo.update.url", updates.url + "version.json")
    }

    @After
    fun tearDown() {
        // Compose's process-wide snapshot manager must not be left with its dispatch queued on the
        // main looper, which the next test's looper reset would drop.
        Screen.idle()
        // Each test starts its own servers, so they are closed here to free their ports and
        // threads.
        server.close()
        updates.close()
        System.clearProperty("boo.sync.url")
        System.clearProperty("boo.update.url")
    }

    private fun launch(): Activity = Robolectric.buildActivity(MainActivity::class.java).setup().get().also { Screen.idle(500) }

    private fun Activity.awaitText(label: Int) = Screen.await(this) { getString(label) in it }

    private fun Activity.click(label: Int) {
        val shown = awaitText(label)
        check(getString(label) in shown) { "not shown: ${getString(label)}; shown: $shown" }
        Screen.click(this, getString(label))
    }

    private fun storedHash() = runBlocking { context.dataStore.data.first()[PASSWORD_HASH_KEY] }

    /** Creates an identity; returns the code and the words the screen shows. */
    private fun Activity.create(): Pair<String, List<String>> {
        click(R.string.create_identity)
        // "12. " shows only when the whole numbered word list is on screen.
        val texts = Screen.await(this) { texts -> texts.any { it.startsWith("12. ") } }
        // Exactly one text has the code's shape; the words are the "n. word" lines with their
        // numbers removed.
        val code = texts.single { it.matches(Regex("([A-Z2-7]{4}-)+[A-Z2-7]+")) }
        return code to texts.filter { it.matches(Regex("\\d+\\. [a-z]+")) }.map { it.substringAfter(". ") }
    }

    @Test
    fun createShowsTwelveWordsAndTheCodeAndContinueReachesContacts() {
        val activity = launch()
        val (code, words) = activity.create()
        assertEquals(12, words.size)
        assertTrue(words.all { it in MnemonicManager().wordList })
        assertEquals(keyManager.loadIdentityCode(), code)
        // The password hash is written only after Continue, not when the identity is created.
        assertNull(storedHash())

        activity.click(R.string.continue_btn)
        assertTrue(activity.getString(R.string.contacts_title) in activity.awaitText(R.string.contacts_title))
        assertNotNull(storedHash())
    }

    @Test
    fun restoreWithTheWordsGivesTheSameCodeAndTheContactsBackup() {
        val (code, words) = launch().create()
        // The backup is uploaded under the identity that was just created, before the keys are
        // cleared.
        assertTrue(BackupUploader(PremiumManager(context, keyManager), Gson().toJson(listOf(Contact("AAAA-BBBB", "Ana")))).upload())
        // Another phone: nothing stored.
        keyManager.preferences().edit().clear().commit()

        val activity = launch()
        activity.click(R.string.restore_identity_btn)
        // The words are typed the way the screen listed them, separated by single spaces.
        Screen.type(activity, words.joinToString(" "))
        activity.click(R.string.restore_confirm)
        val contacts = Screen.await(activity) { "Ana" in it }
        assertTrue(contacts.toString(), activity.getString(R.string.contacts_title) in contacts)
        assertEquals(code, keyManager.loadIdentityCode())
    }

    @Test
    fun aBlankOrWrongPhraseGetsTheRecoveryErrorAndStoresNothing() {
        val activity = launch()
        activity.click(R.string.restore_identity_btn)
        // Both an empty phrase and one with a word that is not in the list must give the same
        // recovery error.
        for (phrase in listOf("", "hello wordl")) {
            Screen.type(activity, phrase)
            activity.click(R.string.restore_confirm)
            val texts = Screen.await(activity) { texts -> texts.any { it.startsWith("Falha: ") } }
            assertTrue(texts.toString(), texts.any { it.startsWith("Falha: not a recovery word") })
        }
        // Neither failed attempt may leave an identity or a password behind.
        assertNull(keyManager.loadIdentityCode())
        assertNull(storedHash())
    }
}
