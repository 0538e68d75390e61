package app.premium2

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import com.p2p.boo.KeyManager

class PremiumManager(private val context: Context, private val keyManager: KeyManager) {
    var lastCheckTime: Long = 0
    var cachedStatus: Status? = null

    private val client = OkHttpClient.Builder()
        .connectTimeout(15, TimeUnit.SECONDS)
        .readTimeout(15, TimeUnit.SECONDS)
        .build()
    private val baseUrl = "https://sync-server.example"

    private val prefs by lazy { context.getSharedPreferences("boo_premium_key_only_v2", Context.MODE_PRIVATE) }

    // --- GETTERS PARA AS CLASSES ANEXADAS ---
    fun getContext(): Context = context
    fun getKeyManager(): KeyManager = keyManager
    fun getClient(): OkHttpClient = client
    fun getBaseUrl(): String = baseUrl
    fun getPrefs(): SharedPreferences = prefs

    fun getNormalizedId(): String {
        val currentId = keyManager.getId() ?: ""
        return currentId.uppercase().replace(Regex("[^A-Z0-9]"), "")
    }

    suspend fun registerTrial() {
        val alreadyRegistered = prefs.getBoolean("trial_registered", false)
        if (alreadyRegistered) return

        val id = getNormalizedId()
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
            Log.e("PremiumManager", "Erro na rede ao registrar trial: ${e.message}")
        }
    }
}
