package com.p2p.messenger

import android.app.Application
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.provider.Settings
import android.view.View
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.p2p.messenger.data.service.P2PBackgroundService
import com.p2p.messenger.presentation.MainActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import stubs.SignalingServer
import stubs.SyncServer
import stubs.UpdateServer
import java.io.File

/**
 * Runs the app the way this host runs it (README, "Start"): the stand-in servers of stubs/ start and
 * the app's hosts point at them; Robolectric creates P2PApp and MainActivity, the notification
 * permission it asks for is granted, then the background service MainActivity asks for starts;
 * the texts the screen shows are printed and the window (with its dialogs) is drawn to
 * target/start.png through Robolectric's native graphics.
 * Not a test (its name is outside surefire's patterns): `mvn -B -q test -Dtest=StartApp`.
 */
@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {

    /**
     * Runs under the JUnit runner like the tests, but only when named with -Dtest.
     */
    @Test
    fun start() {
        // On the port that stubs/update/version.json's download_url names.
        UpdateServer(File("stubs/update"), 8091).use { updates ->
            SignalingServer().use { signaling ->
                SyncServer().use { sync ->
                    System.setProperty("boo.update.url", updates.url + "version.json")
                    // Both hosts are set before run() builds MainActivity, and they stay set while
                    // the servers are open.
                    System.setProperty("boo.signaling.url", signaling.url)
                    System.setProperty("boo.sync.url", sync.url)
                    run()
                }
            }
        }
    }

    private fun run() {
        val app: Application = ApplicationProvider.getApplicationContext()
        // Endless animations (the onboarding particles) would keep Robolectric's looper busy for
        // good; at animator scale 0 Compose stops them.
        Settings.Global.putFloat(app.contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 0f)
        // setup() takes the activity through create, start, resume and visible, so the permission
        // request made on creation is already recorded.
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The user grants the notification permission MainActivity asks for; MainActivity then asks
        // for the service, and the system starts it.
        val request = shadowOf(activity).lastRequestedPermission
        // Null when no permission was requested; the service check below runs either way.
        if (request != null) {
            shadowOf(app).grantPermissions(*request.requestedPermissions)
            activity.onRequestPermissionsResult(
                request.requestCode, request.requestedPermissions,
                IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED }
            )
        }
        // nextStartedService removes the intent it returns; null means MainActivity started no
        // service, and then none is created.
        shadowOf(app).nextStartedService?.let {
            Robolectric.buildService(P2PBackgroundService::class.java, it).create()
            println("P2PBackgroundService runs")
        }
        println("MainActivity shows: " + Screen.await(activity) { it.isNotEmpty() })

        val windows = listOf(activity.window.decorView) +
            ShadowDialog.getShownDialogs().filter { it.isShowing }.map { it.window!!.decorView }
        // The activity window sets the bitmap size; dialogs are drawn over it in the order they
        // were shown.
        val root = windows.first()
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        windows.forEach { draw(canvas, it, root) }
        File("target/start.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Drawn to target/start.png")
    }

    /** Draws a window where it sits on the screen (dialogs are centred over the activity). */
    private fun draw(canvas: Canvas, window: View, root: View) {
        canvas.save()
        // The activity window gets an offset of 0. A 1080×1920 activity with an 800×600 dialog
        // puts the dialog at (140, 660).
        canvas.translate((root.width - window.width) / 2f, (root.height - window.height) / 2f)
        window.draw(canvas)
        // Restores the canvas so the next window's offset starts from the origin again.
        canvas.restore()
    }
}
