package com.p2p.messenger.data.service

import android.app.AlarmManager
import android.app.Application
import android.app.Notification
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo
import android.util.Base64
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.keys.KeyManager
import com.p2p.messenger.Screen
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import stubs.SignalingServer

/** The background service as the system starts it, and the two receivers that start it. */
@RunWith(AndroidJUnit4::class)
class BackgroundServiceTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    /**
     * JUnit makes a new instance per test, so each test gets its own server, which tearDown
     * closes.
     */
    private val signaling = SignalingServer()

    @Before
    fun hosts() {
        System.setProperty("boo.signaling.url", signaling.url)
    }

    @After
    fun tearDown() {
        signaling.close()
        System.clearProperty("boo.signaling.url")
    }

    /**
     * Each call removes the intent it returns, so successive calls see successive starts and null
     * once none are left.
     */
    private fun nextStartedService(): String? = shadowOf(app).nextStartedService?.component?.className

    @Test
    fun creatingTheServicePostsTheForegroundNotificationListensAndSetsTheKeepAliveAlarm() {
        // The signalling server registers only a client that has an identity.
        KeyManager(app).preferences().edit()
            .putString(KeyManager.SEED_KEY, Base64.encodeToString(ByteArray(32) { it.toByte() }, Base64.DEFAULT)).commit()
        // create() alone runs onCreate, which is enough for the notification, the connection and
        // the alarm checked below.
        val controller = Robolectric.buildService(P2PBackgroundService::class.java).create()
        val service = controller.get()
        val shadow = shadowOf(service)
        assertEquals(1001, shadow.lastForegroundNotificationId)
        assertEquals("BOO", shadow.lastForegroundNotification.extras.getString(Notification.EXTRA_TITLE))
        assertEquals(ServiceInfo.FOREGROUND_SERVICE_TYPE_REMOTE_MESSAGING, service.foregroundServiceType)
        runBlocking { withTimeout(30_000) { service.p2pClient.isServerConnected.first { it } } }

        // The keep-alive alarm goes to ServiceResurrector, which starts the service again.
        val alarm = shadowOf(app.getSystemService(Context.ALARM_SERVICE) as AlarmManager).peekNextScheduledAlarm()!!
        // Sending the alarm's PendingIntent delivers its broadcast; the idle that follows runs the
        // receiver on the main looper.
        alarm.operation!!.send()
        Screen.idle()
        assertEquals(P2PBackgroundService::class.java.name, nextStartedService())
        controller.destroy()
    }

    @Test
    fun bootStartsTheServiceAndOtherBroadcastsDoNot() {
        for (action in listOf(Intent.ACTION_BOOT_COMPLETED, "android.intent.action.QUICKBOOT_POWERON")) {
            app.sendBroadcast(Intent(action))
            Screen.idle()
            // The action is the assertion message, so a failure names the broadcast that did not
            // start the service.
            assertEquals(action, P2PBackgroundService::class.java.name, nextStartedService())
        }
        // Called directly, not broadcast, so the receiver's own check of the action is what is
        // tested.
        BootReceiver().onReceive(app, Intent(Intent.ACTION_TIME_CHANGED))
        assertNull(nextStartedService())
    }
}
