/*
 * Encrypts the given text and posts it to the sync endpoint for the current normalized id,
 * returning whether the server accepted it. The AES key is the SHA-256 hash of the key manager's
 * bytes. The body is a fresh 12-byte random IV followed by the GCM output, which is the layout
 * BackupDownloader splits apart. Missing key bytes, an error status or any exception all give
 * false.
 */
package app.premium2

import android.util.Log
import java.security.MessageDigest
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

class BackupUploader(
    private val manager: PremiumManager,
    private val plainText: String
) {
    fun upload(): Boolean {
        return try {
            val normalizedId = manager.getNormalizedId()
            val keyBytes = manager.getKeyManager().getKeyBytes() ?: return false

            val digest = MessageDigest.getInstance("SHA-256")
            val hashedKey = digest.digest(keyBytes)
            val secretKey = SecretKeySpec(hashedKey, "AES")

            // A new random IV for each upload avoids reusing a GCM nonce with the same key. The IV
            // is sent unencrypted as the first 12 bytes.
            val iv = ByteArray(12).apply { SecureRandom().nextBytes(this) }
            val cipher = Cipher.getInstance("AES/GCM/NoPadding")
            cipher.init(Cipher.ENCRYPT_MODE, secretKey, GCMParameterSpec(128, iv))

            // doFinal appends the 16-byte tag to the ciphertext. For example, a 10-byte text gives
            // 26 bytes here and 38 bytes in finalBytes.
            val cipherText = cipher.doFinal(plainText.toByteArray(Charsets.UTF_8))

            val finalBytes = ByteArray(iv.size + cipherText.size)
            System.arraycopy(iv, 0, finalBytes, 0, iv.size)
            System.arraycopy(cipherText, 0, finalBytes, iv.size, cipherText.size)

            // Envia IV + dados cifrados como octet-stream
            val requestBody = finalBytes.toRequestBody("application/octet-stream".toMediaType())

            val request = Request.Builder()
                .url("${manager.getBaseUrl()}/sync_contacts.php?id=$normalizedId")
                .header("User-Agent", "Mozilla/5.0 (Android 13; Mobile; rv:109.0) Gecko/114.0 Firefox/114.0")
                .header("Accept", "*/*")
                .post(requestBody)
                .build()

            manager.getClient().newCall(request).execute().use { response ->
                if (!response.isSuccessful) {
                    Log.e("BACKUP", "Erro no servidor: ${response.code} - ${response.message}")
                }
                // The success flag is the return value; an error status is only logged, never
                // thrown.
                response.isSuccessful
            }
        } catch (e: Exception) {
            Log.e("BACKUP", "Falha de rede: ${e.message}")
            false
        }
    }
}
