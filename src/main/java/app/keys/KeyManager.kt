package app.keys

import android.content.Context
import android.content.SharedPreferences
import android.util.Base64
import app.common.formatForNetwork
import app.common.normalizePeerId
import crypto.E2eCrypto
import org.bouncycastle.crypto.params.Ed25519PrivateKeyParameters
import org.bouncycastle.crypto.params.Ed25519PublicKeyParameters
import org.bouncycastle.crypto.params.X25519PrivateKeyParameters
import org.bouncycastle.util.encoders.Base32

/**
 * Holds the identity: the Ed25519 private seed that onboarding stores Base64 under
 * [SEED_KEY] in [preferences], and what follows from it. The identity code is the Ed25519
 * public key in Base32, shown in groups of four, so a peer's code is all that is needed to
 * derive a shared key with it.
 */
class KeyManager(private val context: Context) {
    /**
     * MODE_PRIVATE keeps the file readable by this app only. Lazy, so the context is first touched
     * on use, not at construction.
     */
    private val prefs by lazy { context.getSharedPreferences("boo_identity", Context.MODE_PRIVATE) }

    /**
     * Restore writes the seed under SEED_KEY directly through this.
     */
    fun preferences(): SharedPreferences = prefs

    /** The stored private seed, or null before an identity was created or restored. */
    fun getKeyBytes(): ByteArray? = prefs.getString(SEED_KEY, null)?.let { Base64.decode(it, Base64.DEFAULT) }

    /** The identity code (XXXX-XXXX-...) of the stored seed, or null without one. */
    fun loadIdentityCode(): String? =
        getKeyBytes()?.let { identityCodeOf(Ed25519PrivateKeyParameters(it, 0).generatePublicKey().encoded) }

    /**
     * Every call decodes the seed and derives the public key again; nothing is cached.
     */
    fun getId(): String? = loadIdentityCode()

    fun ownIdentityCode(): String? = loadIdentityCode()

    fun keyId(): String? = loadIdentityCode()

    /** The public key as it is handed to others: the identity code. */
    fun getPublicKey(): String? = loadIdentityCode()

    /** The own key for end-to-end encryption (X25519 form of the Ed25519 seed), or null without one. */
    fun sessionKey(): X25519PrivateKeyParameters? = getKeyBytes()?.let { E2eCrypto.agreementKey(it) }

    companion object {
        /**
         * Renaming this key loses access to every seed already stored under it.
         */
        const val SEED_KEY = "ed25519_private_seed"

        /** Base32 of the 32-byte Ed25519 public key, without padding, in groups of four. */
        fun identityCodeOf(publicKey: ByteArray): String = Base32.toBase32String(publicKey).trimEnd('=').formatForNetwork()

        /** The Ed25519 public key an identity code carries; throws when the code is not one. */
        fun publicKeyOf(identityCode: String): ByteArray {
            // Decodes the normalised form, the same one identities are stored and looked up by.
            val code = identityCode.normalizePeerId()
            // Base32 decoding needs a multiple of eight characters. A 32-byte key gives 52
            // characters, which pad to 56 with four '='.
            val key = Base32.decode(code.padEnd((code.length + 7) / 8 * 8, '='))
            // Catches input that decodes as Base32 but is not 32 bytes long, such as a code with a
            // group missing.
            require(key.size == Ed25519PublicKeyParameters.KEY_SIZE) { "not an identity code" }
            return key
        }
    }
}
