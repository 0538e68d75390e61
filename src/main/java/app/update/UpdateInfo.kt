package app.update

/**
 * Representa a versão remota de atualização.
 */
data class UpdateInfo(
    val versionCode: Int,
    val versionName: String,
    val downloadUrl: String,
    val sha256: String?
)
