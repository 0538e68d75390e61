package crypto

import app.keys.KeyManager
import java.security.SecureRandom
import org.bouncycastle.crypto.params.Ed25519PrivateKeyParameters
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

class E2eCryptoTest {
    private class Identity {
        val seed = ByteArray(32).also { SecureRandom().nextBytes(it) }
        /**
         * The code comes from the Ed25519 public key of the seed, and the session key from the
         * same seed.
         */
        val code = KeyManager.identityCodeOf(Ed25519PrivateKeyParameters(seed, 0).generatePublicKey().encoded)
        val sessionKey = E2eCrypto.agreementKey(seed)
    }

    @Test
    fun whatAEncryptsForBOnlyBDecrypts() {
        val a = Identity()
        val b = Identity()
        val c = Identity()
        // A seals with B's code and A's own session key; B opens with A's code and B's key, and
        // both must reach the same key.
        val sent = E2eCrypto.encrypt("olá B", E2eCrypto.sharedKey(b.code, a.sessionKey))
        // B has A's code as typed: lower case, spaces, no dashes.
        val typedByB = a.code.lowercase().replace("-", " ")
        assertEquals("olá B", E2eCrypto.decrypt(sent, E2eCrypto.sharedKey(typedByB, b.sessionKey)))
        // C, using A's code, gets a different key, so decrypting throws.
        assertThrows(Exception::class.java) { E2eCrypto.decrypt(sent, E2eCrypto.sharedKey(a.code, c.sessionKey)) }
    }
}
