package app.premium2

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import app.keys.KeyManager

/**
 * Holds the shared client, the prefs and the in-memory status cache that PremiumChecker and the
 * backup classes read and write.
 */
class PremiumManager(private val context: Context, private val keyManager: KeyManager) {
    /**
     * Epoch millis of the last cached check. Together with a null cachedStatus, it means the first
     * check always goes to the server.
     */
    var lastCheckTime: Long = 0
    var cachedStatus: Status? = null

    private val client = OkHttpClient.Builder()
        .connectTimeout(15, TimeUnit.SECONDS)
        .readTimeout(15, TimeUnit.SECONDS)
        .build()
    /**
     * The "boo.sync.url" system property overrides the base URL.
     */
    private val baseUrl = System.getProperty("boo.sync.url", "https://sync-server.example")

    // The delegate's own getter would clash on the JVM with getPrefs() below.
    @get:JvmName("prefsDelegate")
    private val prefs by lazy { context.getSharedPreferences("boo_premium_key_only_v2", Context.MODE_PRIVATE) }

    // --- GETTERS PARA AS CLASSES ANEXADAS ---
    fun getContext(): Context = context
    fun getKeyManager(): KeyManager = keyManager
    fun getClient(): OkHttpClient = client
    fun getBaseUrl(): String = baseUrl
    fun getPrefs(): SharedPreferences = prefs

    /**
     * replay = 1 lets a collector that starts late get the latest status at once.
     */
    private val statusFlow = MutableSharedFlow<Status>(replay = 1)

    /** The last status the server gave (through [refresh]); nothing until the first refresh. */
    val status: Flow<Status> = statusFlow

    /** Checks the status (PremiumChecker, cached for an hour) and publishes it on [status]. */
    suspend fun refresh(): Status {
        // check() blocks on the network, so it runs on the IO dispatcher.
        val result = withContext(Dispatchers.IO) { PremiumChecker(this@PremiumManager).check() }
        statusFlow.emit(result)
        return result
    }

    /** The decrypted contacts backup (a JSON array of Contact), or null when none was found or it cannot be read. */
    suspend fun downloadBackup(): String? = withContext(Dispatchers.IO) { BackupDownloader(this@PremiumManager).download() }

    /**
     * Keeps only A-Z and 0-9 after uppercasing, so "ab-12 cd" becomes "AB12CD". A null id gives
     * "".
     */
    fun getNormalizedId(): String {
        val currentId = keyManager.getId() ?: ""
        return currentId.uppercase().replace(Regex("[^A-Z0-9]"), "")
    }

    suspend fun registerTrial() {
        val alreadyRegistered = prefs.getBoolean("trial_registered", false)
        // The flag is set only after a 2xx reply, so a failed registration is tried again on the
        // next call.
        if (alreadyRegistered) return

        val id = getNormalizedId()
        // An id with fewer than 8 characters after normalization is never sent.
        if (id.length < 8) return

        try {
            val json = JSONObject().put("booId", id)
            val requestBody = json.toString().toRequestBody("application/json; charset=utf-8".toMediaType())

            val request = Request.Builder()
                .url("$baseUrl/trial.php")
                .header("User-Agent", "Mozilla/5.0 (Android 13; Mobile; rv:109.0) Gecko/114.0 Firefox/114.0")
                .post(requestBody)
                .build()

            withContext(Dispatchers.IO) {
                client.newCall(request).execute().use { response ->
                    if (response.isSuccessful) {
                        prefs.edit().putBoolean("trial_registered", true).apply()
                    }
                }
            }
        } catch (e: Exception) {
            // Errors are only logged, so the caller gets no sign of failure.
            Log.e("PremiumManager", "Erro na rede ao registrar trial: ${e.message}")
        }
    }
}
