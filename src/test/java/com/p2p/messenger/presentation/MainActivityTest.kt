package com.p2p.messenger.presentation

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.provider.Settings
import androidx.core.app.ActivityCompat
import androidx.datastore.preferences.core.edit
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.attach.ChatViewModel
import app.onboarding.OnboardingViewModel
import com.p2p.boo.R
import com.p2p.messenger.Screen
import com.p2p.messenger.domain.model.Message
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowBiometricPrompt
import org.robolectric.shadows.ShadowBuild
import org.robolectric.util.ReflectionHelpers
import settings.AUTO_LOCK_KEY
import settings.PASSWORD_HASH_KEY
import settings.dataStore
import stubs.SyncServer
import stubs.UpdateServer
import java.io.File
import java.nio.file.Files

/** MainActivity as the app starts it (P2PApp, its components, the update server stand-in). */
@RunWith(AndroidJUnit4::class)
class MainActivityTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * Starts empty; only aNewerVersionShowsTheUpdateDialog puts a version.json in it.
     */
    private val updates: File = Files.createTempDirectory("updates").toFile()
    private val updateServer = UpdateServer(updates)
    private val syncServer = SyncServer()

    @Before
    fun freshInstall() {
        // The settings store outlives a test in this JVM; Compose's endless animations (the
        // onboarding particles) stop at animator scale 0 instead of keeping every idle() busy.
        runBlocking { context.dataStore.edit { it.clear() } }
        Settings.Global.putFloat(context.contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 0f)
        System.setProperty("boo.update.url", updateServer.url + "version.json")
        System.setProperty("boo.sync.url", syncServer.url)
    }

    @After
    fun tearDown() {
        updateServer.close()
        syncServer.close()
        System.clearProperty("boo.update.url")
        System.clearProperty("boo.sync.url")
        // The delegate is static: left set, every later request for the permission in this JVM
        // would throw.
        ActivityCompat.setPermissionCompatDelegate(null)
    }

    /**
     * Waits until the first composition shows anything, since the tests read the screen right
     * after.
     */
    private fun launch(): ActivityController<MainActivity> =
        Robolectric.buildActivity(MainActivity::class.java).setup().also { Screen.await(it.get()) { texts -> texts.isNotEmpty() } }

    @Test
    fun withNothingStoredTheAppStartsAtOnboarding() {
        val activity = launch().get()
        val texts = Screen.texts(activity)
        assertTrue(texts.toString(), activity.getString(R.string.create_identity) in texts)
    }

    @Test
    fun withAPasswordHashStoredTheAppStartsAtTheContacts() {
        // Any value will do; contacts show without this hash being checked against anything.
        runBlocking { context.dataStore.edit { it[PASSWORD_HASH_KEY] = "hash" } }
        val activity = launch().get()
        val contacts = activity.getString(R.string.contacts_title)
        assertTrue(Screen.await(activity) { contacts in it }.toString(), contacts in Screen.texts(activity))
    }

    @Test
    fun hiltsFactoryMakesTheViewModelsOnTheSharedSingletons() {
        val activity = launch().get()
        val viewModels = ViewModelProvider(activity)
        // assertSame: the view model holds the activity's own instances, not separate ones.
        assertSame(activity.chatRepository, viewModels[ChatViewModel::class.java].chatRepository)
        assertSame(activity.p2pClient, viewModels[ChatViewModel::class.java].p2pClient)
        // Only checks that the factory can create this view model; it throws if it cannot.
        viewModels[OnboardingViewModel::class.java]
    }

    @Test
    fun aThrowDuringSetupShowsTheInitErrorScreen() {
        // The notification-permission request, made in onCreate, fails on this "device".
        ActivityCompat.setPermissionCompatDelegate(object : ActivityCompat.PermissionCompatDelegate {
            // Throws on every request, so setup fails wherever it asks for a permission.
            override fun requestPermissions(activity: Activity, permissions: Array<String>, requestCode: Int): Boolean =
                throw SecurityException("no permission controller")
            override fun onActivityResult(activity: Activity, requestCode: Int, resultCode: Int, data: Intent?) = false
        })
        val activity = launch().get()
        val texts = Screen.texts(activity)
        assertTrue(texts.toString(), "ERRO DE INICIALIZAÇÃO" in texts)
        assertTrue(texts.toString(), texts.any { "SecurityException: no permission controller" in it })

        Screen.click(activity, "TENTAR NOVAMENTE")
        // The retry button's relaunch is recorded here instead of a new activity being created.
        val relaunch = shadowOf(activity).nextStartedActivity
        assertEquals(MainActivity::class.java.name, relaunch.component?.className)
        // Masking keeps only these two flags, so other flags on the intent do not fail the test.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK, relaunch.flags and (Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    @Test
    fun withAutoLockOnStopLocksAndClearsChatsAndBiometricsUnlock() {
        runBlocking { context.dataStore.edit { it[PASSWORD_HASH_KEY] = "hash"; it[AUTO_LOCK_KEY] = true } }
        val controller = launch()
        val activity = controller.get()
        val locked = activity.getString(R.string.locked_title)
        // Gives the auto-lock on stop something to clear.
        runBlocking { activity.chatRepository.saveMessage(Message("m1", "PEER", "ME", "oi", 1L, false, true)) }
        assertFalse(locked in Screen.texts(activity))

        // pause before stop, as the system does; the lock and the clearing happen on stop.
        controller.pause().stop()
        Screen.idle()
        assertTrue(runBlocking { activity.chatRepository.getMessages("PEER").first() }.isEmpty())
        controller.restart().start().resume()
        Screen.idle()
        assertTrue(Screen.texts(activity).toString(), locked in Screen.texts(activity))

        Screen.click(activity, "DESBLOQUEAR")
        // Completes the biometric prompt that the click opened.
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
        Screen.idle()
        assertFalse(Screen.texts(activity).toString(), locked in Screen.texts(activity))

        // Android 10 refuses strong biometrics with the device credential: the prompt still opens.
        controller.pause().stop()
        Screen.idle()
        controller.restart().start().resume()
        Screen.idle()
        val sdk = Build.VERSION.SDK_INT
        // SDK_INT is 29 only while the prompt is built; finally restores it even if the click
        // throws, so later code sees the real value.
        ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", 29)
        try {
            Screen.click(activity, "DESBLOQUEAR")
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", sdk)
        }
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
        Screen.idle()
        assertFalse(Screen.texts(activity).toString(), locked in Screen.texts(activity))
    }

    @Test
    fun aRouteExtraOpensItsScreenOnceThoughTheActivityResumesAgain() {
        runBlocking { context.dataStore.edit { it[PASSWORD_HASH_KEY] = "hash" } }
        val intent = Intent(context, MainActivity::class.java).putExtra("route", "settings")
        val controller = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        val activity = controller.get()
        val settings = activity.getString(R.string.settings_title)
        assertTrue(Screen.await(activity) { settings in it }.toString(), settings in Screen.texts(activity))
        // A second resume must not act on the route extra again, or back would land on settings
        // once more.
        controller.pause().resume()
        Screen.idle()

        // Back from the route's settings screen has to lead to contacts.
        activity.onBackPressedDispatcher.onBackPressed()
        val contacts = activity.getString(R.string.contacts_title)
        val texts = Screen.await(activity) { contacts in it }
        assertFalse(texts.toString(), settings in texts)
    }

    @Test
    fun aRootedLookingDeviceGetsTheWarning() {
        // "test-keys" in Build.TAGS is what makes this device look rooted to the app.
        ShadowBuild.setTags("test-keys")
        val activity = launch().get()
        val texts = Screen.await(activity) { "Dispositivo inseguro" in it }
        assertTrue(texts.toString(), "Dispositivo inseguro" in texts)
        Screen.click(activity, "ENTENDI")
        assertFalse("Dispositivo inseguro" in Screen.texts(activity))
    }

    @Test
    fun aNewerVersionShowsTheUpdateDialog() {
        // The stub's version.json announces 1.1.3, the version quoted in the dialog below.
        File("stubs/update/version.json").copyTo(File(updates, "version.json"))
        val activity = launch().get()
        val texts = Screen.await(activity) { "Atualização Boo Disponível" in it }
        assertTrue(texts.toString(), "Atualização Boo Disponível" in texts)
        assertTrue(texts.toString(), "Uma nova versão (1.1.3) é necessária para continuar usando o BOO com segurança." in texts)
        assertTrue(texts.toString(), "BAIXAR E INSTALAR" in texts)
    }
}
