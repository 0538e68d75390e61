package app.keys

import java.security.SecureRandom
import org.bouncycastle.crypto.digests.SHA512Digest
import org.bouncycastle.crypto.macs.HMac
import org.bouncycastle.crypto.params.Ed25519PrivateKeyParameters
import org.bouncycastle.crypto.params.KeyParameter
import org.web3j.crypto.MnemonicUtils

/**
 * Recovery words: the BIP-39 English word list and the Ed25519 private seed that a list of words
 * stands for (BIP-39 seed, then its SLIP-0010 ed25519 master key).
 */
class MnemonicManager {
    val wordList: List<String> = MnemonicUtils.getWords()
    val random = SecureRandom()

    fun generateSeed(words: List<String>): ByteArray {
        // The passphrase is empty, so the same words always give the same BIP-39 seed and the same
        // identity.
        val bip39Seed = MnemonicUtils.generateSeed(words.joinToString(" "), "")
        val mac = HMac(SHA512Digest())
        // This HMAC key is fixed; changing it would give every restored word list a different
        // identity.
        mac.init(KeyParameter("ed25519 seed".toByteArray()))
        mac.update(bip39Seed, 0, bip39Seed.size)
        // macSize is 64 for SHA-512. Only its first 32 bytes are kept.
        val master = ByteArray(mac.macSize)
        mac.doFinal(master, 0)
        // The left half is the private key; the right half (chain code) is not needed.
        return master.copyOf(Ed25519PrivateKeyParameters.KEY_SIZE)
    }

    /** The restore path: the same words give the same seed; a word not in the list is refused. */
    fun toSeed(words: List<String>): ByteArray {
        // Only list membership is checked here. The first unknown word is named in the message,
        // which the restore screen shows.
        words.firstOrNull { it !in wordList }?.let { throw IllegalArgumentException("not a recovery word: $it") }
        return generateSeed(words)
    }
}
