package app.update

import android.content.Context
import java.io.File
import java.security.MessageDigest
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class Updater(private val context: Context) {

    /**
     * Writable inside the module, so extension functions can set it; observers get the read-only
     * state.
     */
    internal val _state = MutableStateFlow<UpdateResult>(UpdateResult.Idle)
    val state: StateFlow<UpdateResult> = _state

    internal val versionUrl =
        System.getProperty("boo.update.url", "https://updates.example/releases/main/version.json")

    /**
     * Reads the file in 8192-byte chunks, so large files are never held in memory whole. The
     * SHA-256 digest is 32 bytes, so the result is always 64 lowercase hex characters.
     */
    private fun sha256(file: File): String {
        val digest = MessageDigest.getInstance("SHA-256")
        file.inputStream().use { input ->
            val buffer = ByteArray(8192)
            var read: Int
            while (input.read(buffer).also { read = it } != -1) {
                digest.update(buffer, 0, read)
            }
        }
        return digest.digest().joinToString("") { "%02x".format(it) }
    }
}
