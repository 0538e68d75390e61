package app.update

/**
 * Idle is the initial state; Error carries a message for display.
 */
sealed class UpdateResult {

    object Idle : UpdateResult()

    /** While the APK is fetched and checked. */
    object Downloading : UpdateResult()

    /** Once the APK is handed to the installer or the unknown-sources settings. */
    object Installing : UpdateResult()

    data class Error(
        val message: String
    ) : UpdateResult()
}
