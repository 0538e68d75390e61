package app.premium2

import android.content.Context
import android.util.Base64
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.keys.KeyManager
import com.google.gson.Gson
import com.p2p.messenger.domain.model.Contact
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import stubs.SyncServer

@RunWith(AndroidJUnit4::class)
class PremiumManagerTest {
    /**
     * The URL must be set before any PremiumManager is created in the tests.
     */
    private val server = SyncServer().also { System.setProperty("boo.sync.url", it.url) }
    private val context: Context = ApplicationProvider.getApplicationContext()

    @After
    fun tearDown() {
        server.close()
        System.clearProperty("boo.sync.url")
    }

    /** A fresh install holding the identity of [seed]: its stored seed, and no premium preferences. */
    private fun install(seed: Int): PremiumManager {
        // Clearing the premium preferences drops the trial flag and cached status from earlier
        // tests.
        context.getSharedPreferences("boo_premium_key_only_v2", Context.MODE_PRIVATE).edit().clear().commit()
        val keyManager = KeyManager(context)
        // For 3 the bytes are 0, 3, 6 … 93; for 5 they run 0, 5 … 155, with the last ones wrapping
        // (155 becomes -101).
        val seedBytes = ByteArray(32) { (it * seed).toByte() }
        // Clearing first removes any earlier identity before the new seed is stored.
        keyManager.preferences().edit().clear().putString(KeyManager.SEED_KEY, Base64.encodeToString(seedBytes, Base64.DEFAULT)).commit()
        return PremiumManager(context, keyManager)
    }

    @Test
    fun trialIsRefusedAndTheStatusIsNotApprovedAndCached() = runBlocking {
        val manager = install(3)
        manager.registerTrial()
        // The server refuses the trial, so the flag stays unset.
        assertFalse(manager.getPrefs().getBoolean("trial_registered", false))

        val pending = Status(false, "pending")
        assertEquals(pending, manager.refresh())
        assertEquals(pending, manager.status.first())
        // Within the hour the cached answer stands with the server gone (unreached, it would give "trial").
        server.close()
        assertEquals(pending, manager.refresh())
    }

    @Test
    fun contactsBackupIsEncryptedAndOnlyItsIdentityReadsIt() = runBlocking {
        val contacts = listOf(Contact("AAAA-BBBB", "Ana", lastActivityTimestamp = 5), Contact("CCCC-DDDD", "Bia"))
        val json = Gson().toJson(contacts)
        val owner = install(3)
        assertEquals(true, BackupUploader(owner, json).upload())
        // The stub keeps backups under the normalized id of the identity.
        val stored = server.backups.getValue(owner.getNormalizedId())
        // ISO-8859-1 maps every byte to a character, so the whole blob is searched for the plain
        // alias.
        assertFalse(String(stored, Charsets.ISO_8859_1).contains("Ana"))

        // A fresh install restoring the same identity reads the same contacts back.
        val restored = install(3).downloadBackup()
        assertEquals(contacts, Gson().fromJson(restored, Array<Contact>::class.java).toList())

        // Another identity, even when handed the blob, cannot decrypt it.
        val other = install(5)
        // Putting the blob under the other id means only the decryption can fail, not the lookup.
        server.backups[other.getNormalizedId()] = stored
        assertNull(other.downloadBackup())
    }
}
