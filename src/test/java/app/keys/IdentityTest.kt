package app.keys

import android.util.Base64
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.credentials.CredentialManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class IdentityTest {
    private val mnemonic = MnemonicManager()
    private val keys = KeyManager(ApplicationProvider.getApplicationContext())

    // The steps of SeedInitializer / restore: seed of the words, stored Base64, code read back.
    private fun store(seed: ByteArray): String? {
        keys.preferences().edit().putString("ed25519_private_seed", Base64.encodeToString(seed, 0)).commit()
        return keys.loadIdentityCode()
    }

    @Test
    fun generatedWordsGiveAStableCodeAndRestoringThemGivesItBack() {
        assertEquals(2048, mnemonic.wordList.size)
        // Twelve words drawn at random from the list, repeats allowed, so each run makes a
        // different identity.
        val words = List(12) { mnemonic.wordList[mnemonic.random.nextInt(mnemonic.wordList.size)] }
        val code = store(mnemonic.generateSeed(words))!!
        // Thirteen groups of four Base32 characters (A–Z, 2–7) joined by dashes: 52 characters, 64
        // with the dashes.
        assertTrue(code, Regex("([A-Z2-7]{4}-){12}[A-Z2-7]{4}").matches(code))
        assertEquals(code, keys.loadIdentityCode())
        assertEquals(code, CredentialManager(keys).getOwnIdentityCode())

        // The same words in another order give another seed, so word order is part of the
        // identity.
        store(mnemonic.generateSeed(words.reversed()))
        assertNotEquals(code, keys.loadIdentityCode())
        // toSeed and generateSeed give the same seed for the same words, so restoring brings back
        // the created code.
        assertEquals(code, store(mnemonic.toSeed(words)))
        // Restoring refuses a word that is not in the list (a typo) instead of making another identity.
        assertThrows(IllegalArgumentException::class.java) { mnemonic.toSeed(words.dropLast(1) + "bitcoinz") }
    }
}
