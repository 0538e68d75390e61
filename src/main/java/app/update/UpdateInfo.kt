package app.update

/**
 * Representa a versão remota de atualização.
 */
data class UpdateInfo(
    val versionCode: Int,
    val versionName: String,
    val downloadUrl: String,
    val sha256: String?
) {
    /** The update dialog's text. */
    val message: String
        get() = "Uma nova versão ($versionName) é necessária para continuar usando o BOO com segurança."
}
