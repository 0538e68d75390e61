package app.update

import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import stubs.UpdateServer
import java.io.File
import java.nio.file.Files

@RunWith(AndroidJUnit4::class)
class UpdateCheckTest {
    private val root: File = Files.createTempDirectory("update").toFile()
    private val server = UpdateServer(root)

    @After
    fun tearDown() {
        server.close()
        System.clearProperty("boo.update.url")
    }

    private fun check(versionJson: String?): UpdateInfo? {
        // With null the file is left as it is, so a deleted file stays missing.
        versionJson?.let { File(root, "version.json").writeText(it) }
        // Set before the Updater is built, on every call.
        System.setProperty("boo.update.url", server.url + "version.json")
        return runBlocking { Updater(ApplicationProvider.getApplicationContext()).fetchUpdateInfo() }
    }

    @Test
    fun higherVersionCodeGivesTheFilesFields() {
        val info = check("""{"android":{"version_code":113,"version_name":"1.1.3","download_url":"${server.url}b.apk","sha256":"ab"}}""")
        assertEquals(UpdateInfo(113, "1.1.3", server.url + "b.apk", "ab"), info)
    }

    @Test
    fun equalVersionCodeOrServerErrorGivesNone() {
        // A version_code of 112 gives no update, while 113 above does.
        assertNull(check("""{"android":{"version_code":112,"version_name":"1.1.2","download_url":"x"}}"""))
        File(root, "version.json").delete()
        // The file is gone, so the server answers with an error and the check gives null.
        assertNull(check(null))
    }
}
