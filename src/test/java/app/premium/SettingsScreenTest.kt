package app.premium

import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDelegate
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.InternalComposeUiApi
import androidx.compose.ui.platform.InfiniteAnimationPolicy
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.platform.WindowRecomposerFactory
import androidx.compose.ui.platform.WindowRecomposerPolicy
import androidx.compose.ui.platform.createLifecycleAwareWindowRecomposer
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.state.ToggleableState
import androidx.core.os.LocaleListCompat
import androidx.datastore.preferences.core.edit
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.messaging.ContactStore
import app.premium2.Status
import com.p2p.boo.R
import com.p2p.messenger.domain.model.Contact
import com.p2p.messenger.domain.model.Message
import com.p2p.messenger.presentation.MainActivity
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import settings.AUTO_LOCK_KEY
import settings.PASSWORD_HASH_KEY
import settings.dataStore
import stubs.SyncServer
import stubs.UpdateServer
import java.nio.file.Files
import java.time.Duration

/**
 * The settings screen as MainActivity shows it (route "settings"), read and clicked through the
 * semantics trees of every window. As with Compose's test rule, infinite animations stop: an open
 * menu (Popup) polls its place on every frame, which under Robolectric would never let the looper idle.
 */
@OptIn(InternalComposeUiApi::class, ExperimentalComposeUiApi::class)
@RunWith(AndroidJUnit4::class)
class SettingsScreenTest {
    /**
     * awaitCancellation suspends forever, so the block of an infinite animation never runs.
     */
    private object NoInfiniteAnimations : InfiniteAnimationPolicy {
        override suspend fun <R> onInfiniteOperation(block: suspend () -> R): R = awaitCancellation()
    }

    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * Properties initialise in declaration order: both URLs, the recomposer factory and the
     * cleared DataStore must be in place before the activity below is built.
     */
    private val server = SyncServer().also { System.setProperty("boo.sync.url", it.url) }
    private val updateServer = UpdateServer(Files.createTempDirectory("updates").toFile())
        .also { System.setProperty("boo.update.url", it.url + "version.json") }

    init {
        // The factory is process-wide and is read when a window's recomposer is made, so it must
        // be set before setup(); tearDown restores the default.
        WindowRecomposerPolicy.setFactory { it.createLifecycleAwareWindowRecomposer(NoInfiniteAnimations) }
        // Clearing the DataStore keeps another test's password or switches out of this screen.
        runBlocking { context.dataStore.edit { it.clear() } }
    }

    private val controller = Robolectric.buildActivity(
        MainActivity::class.java, Intent(context, MainActivity::class.java).putExtra("route", "settings")
    ).setup()
    private val activity = controller.get()

    @After
    fun tearDown() {
        WindowRecomposerPolicy.setFactory(WindowRecomposerFactory.LifecycleAware)
        // Application locales are process-wide; without this reset, later tests would read strings
        // in Portuguese.
        AppCompatDelegate.setApplicationLocales(LocaleListCompat.getEmptyLocaleList())
        server.close()
        updateServer.close()
        System.clearProperty("boo.sync.url")
        System.clearProperty("boo.update.url")
    }

    /**
     * The main looper is paused, so 100 ms of its clock is run by hand.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

    /** Runs the looper until [done] holds, for up to 30 s of real time (the servers answer on other threads). */
    private fun await(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        // Real sleep gives the stub servers' threads time to answer between looper runs.
        while (!done() && System.currentTimeMillis() < end) { idle(); Thread.sleep(50) }
        assertTrue("not reached in 30 s; shown: ${texts()}", done())
    }

    private fun composeRoots(view: View): List<ViewRootForTest> = when (view) {
        is ViewRootForTest -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { composeRoots(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** The semantics nodes of every window: the activity's, and those of open menus and dialogs. */
    @Suppress("UNCHECKED_CAST")
    private fun nodes(merged: Boolean): List<SemanticsNode> {
        // Popups and dialogs have windows of their own, outside the activity's view tree, so every
        // root view is read from WindowManagerGlobal.
        val global = Class.forName("android.view.WindowManagerGlobal")
        val views = global.getDeclaredField("mViews").apply { isAccessible = true }
            .get(global.getMethod("getInstance").invoke(null)) as List<View>
        return views.flatMap { composeRoots(it) }.flatMap {
            // Layout runs first so the semantics tree reflects the latest composition.
            it.measureAndLayoutForTest()
            it.semanticsOwner.getAllSemanticsNodes(mergingEnabled = merged)
        }
    }

    /**
     * The unmerged tree keeps each Text on its own node, so every visible string is listed.
     */
    private fun texts(): List<String> =
        nodes(false).flatMap { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }

    private fun click(node: SemanticsNode) {
        node.config[SemanticsActions.OnClick].action!!.invoke()
        idle()
    }

    /**
     * The merged tree puts a child's text on its clickable parent, so a button can be found by its
     * label.
     */
    private fun click(id: Int) = click(nodes(true).first { n ->
        SemanticsActions.OnClick in n.config &&
            n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == activity.getString(id) }
    })

    /**
     * The manual entry appears only once the settings screen has been composed.
     */
    private fun settingsShown() = await { activity.getString(R.string.view_manual) in texts() }

    @Test
    fun choosingPortugueseSetsTheAppLocale() {
        settingsShown()
        click(R.string.language)
        click(R.string.lang_pt)
        assertEquals("pt", AppCompatDelegate.getApplicationLocales().toLanguageTags())
    }

    @Test
    fun panicWipeAfterConfirmLeavesNoContactsOrMessages() = runBlocking {
        // The activity-scoped provider returns the AppNavigator the activity uses, so this is the
        // app's own database.
        val contacts = ContactStore(ViewModelProvider(activity)[AppNavigator::class.java].database.contactDao())
        contacts.saveContact(Contact("AAAA-BBBB", "Ana"))
        // The message uses the plain form of the contact's code, as it is stored.
        activity.chatRepository.saveMessage(Message("m1", "AAAABBBB", "ME", "oi", 1, false, true, false))
        settingsShown()
        click(R.string.panic_btn)
        assertTrue(texts().toString(), activity.getString(R.string.panic_warning_text) in texts())
        click(R.string.destroy_confirm)
        // The wipe does not finish within the click, so the test waits for the contact list to
        // empty.
        await { runBlocking { contacts.getAllContacts().first().isEmpty() } }
        assertEquals(emptyList<Message>(), activity.chatRepository.getMessages("AAAABBBB").first())
    }

    @Test
    fun premiumStatusFromTheSyncServerIsNotApproved() {
        val status = ViewModelProvider(activity)[AppNavigator::class.java].premiumStatus
        settingsShown()
        await { status.value.type == "pending" }
        assertEquals(Status(false, "pending"), status.value)
        // One more idle lets the screen recompose with the status that just arrived.
        idle()
        assertTrue(texts().toString(), activity.getString(R.string.activate_premium) in texts())
        assertFalse(activity.getString(R.string.premium_active) in texts())
    }

    @Test
    fun autoLockSwitchedOffOnStopNoLongerLocks() {
        // Stored before the wait, so the switch should first show On.
        runBlocking { context.dataStore.edit { it[AUTO_LOCK_KEY] = true } }
        // The first switch is auto-lock (the second, mandatory biometrics); it shows the stored value.
        fun autoLockSwitch() = nodes(true).firstOrNull { SemanticsProperties.ToggleableState in it.config }
        await { autoLockSwitch()?.config?.get(SemanticsProperties.ToggleableState) == ToggleableState.On }
        click(autoLockSwitch()!!)
        await { runBlocking { context.dataStore.data.first()[AUTO_LOCK_KEY] == false } }
        await { autoLockSwitch()!!.config[SemanticsProperties.ToggleableState] == ToggleableState.Off }
        // A password is set only after auto-lock is off, so a lock on return could come only from
        // the switch being ignored.
        runBlocking { context.dataStore.edit { it[PASSWORD_HASH_KEY] = "hash" } }
        idle()

        // Stopping and restarting the activity is the same path as a user leaving the app and
        // coming back.
        controller.pause().stop()
        idle()
        controller.restart().start().resume()
        idle()
        assertFalse(texts().toString(), activity.getString(R.string.locked_title) in texts())
    }
}
