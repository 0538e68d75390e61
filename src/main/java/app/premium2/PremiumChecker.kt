/*
 * Decides the account status, asking the server at most once an hour and otherwise returning the
 * status cached on the manager. The account type saved in preferences is the fallback for every
 * failure. A server answer that maps to premium is written back to preferences, so later failures
 * still report premium. A success or an exception refreshes the cache and its timestamp, but an
 * error status or missing body returns without caching, so the next call asks again.
 */
package app.premium2

import android.util.Log
import okhttp3.Request
import org.json.JSONObject

class PremiumChecker(private val manager: PremiumManager) {

    fun check(): Status {
        val now = System.currentTimeMillis()

        // Cache de 1 hora (3600000 ms)
        val cached = manager.cachedStatus
        // lastCheckTime starts at 0, so the first call misses the cache. A result stored at time t
        // is reused until now reaches t + 3600000.
        if (cached != null && (now - manager.lastCheckTime < 3600000)) {
            return cached
        }

        // Busca o tipo de conta salvo nas preferências (inicia como 'trial')
        val savedType = manager.getPrefs().getString("account_type", "trial") ?: "trial"

        return try {
            // Construção da URL usando o id normalizado
            val url = "${manager.getBaseUrl()}/check_status.php?id=${manager.getNormalizedId()}"

            val request = Request.Builder()
                .url(url)
                .header("User-Agent", "Mozilla/5.0 (Android 13; Mobile; rv:109.0) Gecko/114.0 Firefox/114.0")
                .build()

            manager.getClient().newCall(request).execute().use { response ->
                if (!response.isSuccessful) {
                    return Status(false, savedType)
                }

                val bodyStr = response.body?.string() ?: return Status(false, savedType)
                val json = JSONObject(bodyStr)

                val status = json.optString("status", "pending")
                val type = json.optString("type", "pending")

                val accountType = type.lowercase()
                val isApproved = status == "approved"

                // Lógica de Forçar Premium
                val finalType = if (accountType in listOf("premium", "status")) "premium" else accountType

                // Se for premium, salva nas preferências
                if (finalType == "premium") {
                    manager.getPrefs().edit().putString("account_type", "premium").apply()
                }

                val result = Status(isApproved, finalType)

                manager.cachedStatus = result
                manager.lastCheckTime = now
                result
            }

        } catch (e: Exception) {
            Log.e("PremiumManager", "Erro na rede: ${e.message}")
            Status(false, savedType).also {
                manager.cachedStatus = it
                manager.lastCheckTime = now
            }
        }
    }
}
