/*
 * Runs an in-app self-update: checkForUpdate reads the remote version, and startInstallation
 * downloads the APK, verifies its SHA-256 when one is given and hands it to the system installer.
 * One state flow reports progress, going from Idle to Downloading and then to Error or Installing;
 * no code here returns it to Idle. Jobs run on the IO dispatcher under a supervisor job.
 */
package app.update

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.core.content.FileProvider
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.security.MessageDigest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class Updater(private val context: Context) {

    internal val _state = MutableStateFlow<UpdateResult>(UpdateResult.Idle)
    val updateState: StateFlow<UpdateResult> = _state

    /**
     * A JVM system property of this name overrides the default version file address.
     */
    internal val versionUrl =
        System.getProperty("boo.update.url", "https://updates.example/releases/main/version.json")

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    suspend fun checkForUpdate(): UpdateInfo? = fetchUpdateInfo()

    /**
     * Downloads the APK into the app's files, checks its SHA-256 when the version file gives one,
     * then installs it. The returned job ends when the state is Error or Installing.
     */
    fun startInstallation(info: UpdateInfo): Job = scope.launch {
        _state.value = UpdateResult.Downloading
        val apk = download(info) ?: return@launch
        install(apk)
    }

    private fun download(info: UpdateInfo): File? {
        try {
            val conn = URL(info.downloadUrl).openConnection() as HttpURLConnection
            if (conn.responseCode != HttpURLConnection.HTTP_OK) {
                // The HTTP status is shown to the user as the server error code.
                _state.value = UpdateResult.Error("Erro no servidor: Código ${conn.responseCode}")
                return null
            }
            // One fixed file name is reused, so each download overwrites the previous APK in the
            // app's private files directory.
            val apk = File(context.filesDir, "update.apk")
            conn.inputStream.use { input -> apk.outputStream().use { input.copyTo(it) } }
            // The digest is lowercase hex and is compared exactly, so a hash given in uppercase
            // fails; when the version file has no sha256 the check is skipped.
            if (info.sha256 != null && sha256(apk) != info.sha256) {
                _state.value = UpdateResult.Error("Arquivo corrompido: SHA-256 não confere")
                return null
            }
            return apk
        } catch (e: Exception) {
            e.printStackTrace()
            reportConnectionFailure()
            return null
        }
    }

    private fun install(apk: File) {
        _state.value = UpdateResult.Installing
        // Without install permission the user is sent to this app's unknown-sources page; the
        // state stays Installing and nothing here reopens the APK afterwards.
        if (!context.packageManager.canRequestPackageInstalls()) {
            val intent = Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES).apply {
                data = Uri.parse("package:${context.packageName}")
                // Required to start an activity from a context that is not an Activity.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        } else {
            try {
                // The authority is the manifest's <provider> (the first commit's callers leave it unnamed).
                val uri = FileProvider.getUriForFile(context, "${context.packageName}.fileprovider", apk)
                val intent = Intent(Intent.ACTION_VIEW).apply {
                    setDataAndType(uri, "application/vnd.android.package-archive")
                    // Lets the installer read the content URI of a file in this app's private
                    // directory.
                    addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                }
                context.startActivity(intent)
            } catch (e: Exception) {
                _state.value = UpdateResult.Error("Falha ao iniciar a instalação: ${e.message}")
            }
        }
    }

    private fun sha256(file: File): String {
        val digest = MessageDigest.getInstance("SHA-256")
        file.inputStream().use { input ->
            val buffer = ByteArray(8192)
            var read: Int
            while (input.read(buffer).also { read = it } != -1) {
                digest.update(buffer, 0, read)
            }
        }
        // Each byte gives two hex digits, so the result is always 64 characters; a byte of -1
        // becomes ff.
        return digest.digest().joinToString("") { "%02x".format(it) }
    }
}
