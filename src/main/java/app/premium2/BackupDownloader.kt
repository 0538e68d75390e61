/*
 * Downloads the encrypted contacts backup for the current normalized id and returns it as text.
 * The manager supplies the id, the key bytes, the HTTP client and the base URL. The key bytes are
 * hashed with SHA-256 into a 32-byte AES key. The body is read as a 12-byte IV followed by AES-GCM
 * ciphertext with a 128-bit tag, which is the layout BackupUploader writes. Every failure, from
 * missing key bytes to a bad tag, ends in null rather than an exception.
 */
package app.premium2

import android.util.Log
import java.security.MessageDigest
import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec
import okhttp3.Request

class BackupDownloader(private val manager: PremiumManager) {

    fun download(): String? {
        return try {
            val normalizedId = manager.getNormalizedId()
            // Without key bytes nothing can be decrypted, so the method returns before making any
            // request.
            val keyBytes = manager.getKeyManager().getKeyBytes() ?: return null

            // 1. Configura a requisição GET
            val request = Request.Builder()
                .url("${manager.getBaseUrl()}/sync_contacts.php?id=$normalizedId")
                .header("User-Agent", "Mozilla/5.0 (Windows NT 10.0; Win64; x64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/91.0.4472.124 Safari/537.36")
                .header("Accept", "*/*")
                .get()
                .build()

            // 2. Executa
            manager.getClient().newCall(request).execute().use { response ->
                if (!response.isSuccessful) {
                    Log.e("BOO_BACKUP", "Falha no download. Código: ${response.code}")
                    return null
                }

                // 3. Lê o corpo da resposta (Binário)
                val encryptedBytes = response.body?.bytes() ?: return null

                // A body shorter than 13 bytes cannot hold the IV plus any data. Short bodies that
                // pass this check still fail the tag check in doFinal and land in the catch.
                if (encryptedBytes.size < 13) return null // Validação mínima de tamanho

                // 4. Lógica de Decifragem
                val digest = MessageDigest.getInstance("SHA-256")
                val hashedKey = digest.digest(keyBytes)
                val secretKey = SecretKeySpec(hashedKey, "AES")

                // Extrair IV (primeiros 12 bytes) e Dados Cifrados (restante)
                val iv = encryptedBytes.copyOfRange(0, 12)
                val cipherData = encryptedBytes.copyOfRange(12, encryptedBytes.size)

                val cipher = Cipher.getInstance("AES/GCM/NoPadding")
                val spec = GCMParameterSpec(128, iv)

                cipher.init(Cipher.DECRYPT_MODE, secretKey, spec)

                // Decifra
                val decryptedBytes = cipher.doFinal(cipherData)
                val result = String(decryptedBytes, Charsets.UTF_8)

                return result
            }

        } catch (e: Exception) {
            Log.e("BOO_BACKUP", "Erro crítico no download/decifragem: ${e.message}")
            e.printStackTrace()
            null
        }
    }
}
