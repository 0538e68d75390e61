package app.update

/**
 * Idle is the initial state; Error carries a message for display.
 */
sealed class UpdateResult {

    object Idle : UpdateResult()

    data class Error(
        val message: String
    ) : UpdateResult()
}
