package crypto

import app.keys.KeyManager
import java.math.BigInteger
import java.security.SecureRandom
import java.util.Base64
import javax.crypto.Cipher
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec
import org.bouncycastle.crypto.agreement.X25519Agreement
import org.bouncycastle.crypto.digests.SHA256Digest
import org.bouncycastle.crypto.digests.SHA512Digest
import org.bouncycastle.crypto.generators.HKDFBytesGenerator
import org.bouncycastle.crypto.params.Ed25519PrivateKeyParameters
import org.bouncycastle.crypto.params.HKDFParameters
import org.bouncycastle.crypto.params.X25519PrivateKeyParameters
import org.bouncycastle.crypto.params.X25519PublicKeyParameters
import org.bouncycastle.util.BigIntegers

/**
 * End-to-end encryption between two identities. Each side turns its Ed25519 seed and the
 * other's identity code (its Ed25519 public key) into X25519 keys, agrees on a secret and
 * derives an AES-256-GCM key from it, so both ends get the same key from what each holds.
 * A message travels as Base64 of IV(12) || ciphertext+tag.
 */
object E2eCrypto {
    private const val IV_SIZE = 12
    private val FIELD_PRIME: BigInteger = BigInteger.ONE.shiftLeft(255).subtract(BigInteger.valueOf(19))
    private val random = SecureRandom()

    /** The X25519 private key of an Ed25519 seed: the first half of SHA-512(seed), as Ed25519 uses it. */
    fun agreementKey(seed: ByteArray): X25519PrivateKeyParameters {
        val hash = ByteArray(64)
        val digest = SHA512Digest()
        digest.update(seed, 0, Ed25519PrivateKeyParameters.KEY_SIZE)
        digest.doFinal(hash, 0)
        // X25519 clamps the scalar itself, as Ed25519 does.
        return X25519PrivateKeyParameters(hash, 0)
    }

    /** The X25519 public key of an Ed25519 public key: u = (1 + y) / (1 - y) mod 2^255 - 19. */
    private fun agreementPublicKey(edPublicKey: ByteArray): X25519PublicKeyParameters {
        val bigEndian = edPublicKey.reversedArray()
        // The top bit holds the sign of x; y is the rest, little-endian.
        bigEndian[0] = (bigEndian[0].toInt() and 0x7f).toByte()
        val y = BigInteger(1, bigEndian)
        val u = BigInteger.ONE.add(y).multiply(BigInteger.ONE.subtract(y).modInverse(FIELD_PRIME)).mod(FIELD_PRIME)
        return X25519PublicKeyParameters(BigIntegers.asUnsignedByteArray(X25519PublicKeyParameters.KEY_SIZE, u).reversedArray(), 0)
    }

    /** The key shared with the peer whose identity code is [peerId]. */
    fun sharedKey(peerId: String, sessionKey: X25519PrivateKeyParameters): SecretKey {
        val agreement = X25519Agreement()
        agreement.init(sessionKey)
        val secret = ByteArray(agreement.agreementSize)
        agreement.calculateAgreement(agreementPublicKey(KeyManager.publicKeyOf(peerId)), secret, 0)
        val hkdf = HKDFBytesGenerator(SHA256Digest())
        hkdf.init(HKDFParameters(secret, null, "boo-e2e".toByteArray()))
        val key = ByteArray(32)
        hkdf.generateBytes(key, 0, key.size)
        return SecretKeySpec(key, "AES")
    }

    fun encrypt(text: String, key: SecretKey): String {
        val iv = ByteArray(IV_SIZE).also { random.nextBytes(it) }
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        cipher.init(Cipher.ENCRYPT_MODE, key, GCMParameterSpec(128, iv))
        return Base64.getEncoder().encodeToString(iv + cipher.doFinal(text.toByteArray(Charsets.UTF_8)))
    }

    /** Throws when [text] was not encrypted with [key] (or was altered). */
    fun decrypt(text: String, key: SecretKey): String {
        val bytes = Base64.getDecoder().decode(text)
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        cipher.init(Cipher.DECRYPT_MODE, key, GCMParameterSpec(128, bytes, 0, IV_SIZE))
        return String(cipher.doFinal(bytes, IV_SIZE, bytes.size - IV_SIZE), Charsets.UTF_8)
    }
}
