/*
 * Fetches the remote version file on the IO dispatcher and returns an UpdateInfo only when its
 * android version code is above the built-in one. reportConnectionFailure publishes a network
 * failure on the Updater's shared state flow, as the Updater's download step does.
 */
package app.update

import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * Consulta a versão remota.
 */
suspend fun Updater.fetchUpdateInfo(): UpdateInfo? {
    return withContext(Dispatchers.IO) {
        try {
            val ts = System.currentTimeMillis()
            // The time query parameter and the no-cache header keep caches from returning a stale
            // version file.
            val url = URL("$versionUrl?t=$ts")

            val conn = (url.openConnection() as HttpURLConnection).apply {
                requestMethod = "GET"
                setRequestProperty("Cache-Control", "no-cache")
                connect()
            }

            if (conn.responseCode != HttpURLConnection.HTTP_OK) return@withContext null

            val body = conn.inputStream.bufferedReader(Charsets.UTF_8).use { it.readText() }
            val root = JSONObject(body)
            val android = root.getJSONObject("android")

            val remoteVersion = android.getInt("version_code")
            val localVersion = 112

            // Equal or lower codes, a non-200 status and any exception, such as a missing JSON
            // key, all return null alike.
            if (remoteVersion <= localVersion) return@withContext null

            UpdateInfo(
                versionCode = remoteVersion,
                versionName = android.getString("version_name"),
                downloadUrl = android.getString("download_url"),
                sha256 = if (android.has("sha256")) android.getString("sha256") else null
            )
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }
}

/**
 * Falha de infraestrutura remota.
 */
fun Updater.reportConnectionFailure() {
    _state.value = UpdateResult.Error("Falha de conexão com a infraestrutura")
}
