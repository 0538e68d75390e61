package app.update

import android.app.Application
import android.content.Intent
import android.provider.Settings
import androidx.core.content.FileProvider
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import stubs.UpdateServer
import java.io.File
import java.nio.file.Files

@RunWith(AndroidJUnit4::class)
class UpdateInstallTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    private val root: File = Files.createTempDirectory("update").toFile()
    private val server = UpdateServer(root)
    /**
     * The stub APK is served from the root, and its expected SHA-256 comes from the stub's
     * version.json.
     */
    private val apk = File("stubs/update/boo-113.apk").copyTo(File(root, "boo-113.apk"))
    private val sha = JSONObject(File("stubs/update/version.json").readText()).getJSONObject("android").getString("sha256")

    @After
    fun tearDown() {
        server.close()
        System.clearProperty("boo.update.url")
    }

    private fun install(info: UpdateInfo, updater: Updater = Updater(app)): UpdateResult {
        // join waits for the whole download and install step before the state is read.
        runBlocking { updater.startInstallation(info).join() }
        return updater.updateState.value
    }

    @Test
    fun checkedUpdateWithMatchingSha256OpensTheInstallerOnTheDownloadedFile() {
        File(root, "version.json").writeText("""{"android":{"version_code":113,"version_name":"1.1.3","download_url":"${server.url}boo-113.apk","sha256":"$sha"}}""")
        System.setProperty("boo.update.url", server.url + "version.json")
        // When installs are allowed, the installer opens directly on the file.
        shadowOf(app.packageManager).setCanRequestPackageInstalls(true)
        val updater = Updater(app)
        assertEquals(UpdateResult.Installing, install(runBlocking { updater.checkForUpdate() }!!, updater))
        // The download is stored as update.apk in filesDir, byte for byte.
        val file = File(app.filesDir, "update.apk")
        assertArrayEquals(apk.readBytes(), file.readBytes())
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        // The installer receives a content URI from the app's FileProvider, not a file path.
        assertEquals(FileProvider.getUriForFile(app, "com.p2p.boo.fileprovider", file), intent.data)
        assertEquals("application/vnd.android.package-archive", intent.type)
    }

    @Test
    fun installsNotAllowedOpenTheUnknownSourcesSettings() {
        shadowOf(app.packageManager).setCanRequestPackageInstalls(false)
        // A null sha256 is accepted. When installs are not allowed, the state is still Installing,
        // but the settings page opens instead of the installer.
        assertEquals(UpdateResult.Installing, install(UpdateInfo(113, "1.1.3", server.url + "boo-113.apk", null)))
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, intent.action)
        // The settings page opens for this app's own package.
        assertEquals("package:com.p2p.boo", intent.dataString)
    }

    @Test
    fun wrongSha256OrServerErrorEndsInErrorWithoutInstall() {
        shadowOf(app.packageManager).setCanRequestPackageInstalls(true)
        assertEquals(UpdateResult.Error("Arquivo corrompido: SHA-256 não confere"),
            install(UpdateInfo(113, "1.1.3", server.url + "boo-113.apk", sha.reversed())))
        assertEquals(UpdateResult.Error("Erro no servidor: Código 404"),
            install(UpdateInfo(113, "1.1.3", server.url + "missing.apk", sha)))
        // Neither failure may start any activity.
        assertNull(shadowOf(app).nextStartedActivity)
    }
}
