package app.credentials

import app.keys.KeyManager

/** The own identity as the signalling and P2P clients present it. */
class CredentialManager(private val keyManager: KeyManager) {
    /**
     * Null until an identity has been created or restored and its seed stored.
     */
    fun getOwnIdentityCode(): String? = keyManager.ownIdentityCode()
}
