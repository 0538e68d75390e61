package app.webrtc

import android.content.Context
import android.content.ContextWrapper
import android.content.SharedPreferences
import android.util.Base64
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.common.formatForNetwork
import app.common.normalizePeerId
import app.credentials.CredentialManager
import app.keys.KeyManager
import com.p2p.messenger.domain.p2p.ConnectionEvent
import com.p2p.messenger.domain.p2p.IncomingData
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import stubs.SignalingServer
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import kotlin.random.Random

@RunWith(AndroidJUnit4::class)
class WebRtcP2PClientTest {
    /**
     * Set before any client is built, so every client finds the stub.
     */
    private val server = SignalingServer().also { System.setProperty("boo.signaling.url", it.url) }
    private val clients = mutableListOf<WebRtcP2PClient>()
    private val inboxes = mutableMapOf<WebRtcP2PClient, LinkedBlockingQueue<IncomingData>>()

    @After
    fun tearDown() {
        // Clients stop before the server closes.
        clients.forEach { it.stopListening() }
        server.close()
        System.clearProperty("boo.signaling.url")
        // One test sets this flag; clearing it keeps channels working in the next test.
        System.clearProperty("webrtc.stub.refuseChannels")
    }

    /**
     * A listening client with its own identity (own preferences), registered at the server; returns it
     * and its code. With [identityLater] it starts listening first and gets its identity 2 s later.
     */
    private fun client(name: String, seed: Int, identityLater: Boolean = false): Pair<WebRtcP2PClient, String> {
        // All clients share one process, so each name gets its own preference files and therefore
        // its own identity.
        val context = object : ContextWrapper(ApplicationProvider.getApplicationContext<Context>()) {
            override fun getSharedPreferences(file: String, mode: Int): SharedPreferences =
                super.getSharedPreferences("$file-$name", mode)
        }
        val keys = KeyManager(context)
        val storeIdentity = {
            keys.preferences().edit().putString(KeyManager.SEED_KEY, Base64.encodeToString(Random(seed).nextBytes(32), 0)).commit()
        }
        if (!identityLater) storeIdentity()
        val credentials = CredentialManager(keys)
        val client = WebRtcP2PClient(context, SignalingWebSocketClient(credentials), credentials)
        val inbox = LinkedBlockingQueue<IncomingData>()
        // The collector moves incoming data into a blocking queue, so the test thread can wait on
        // it with a timeout.
        client.scope.launch { client.incomingData.collect { inbox.put(it) } }
        client.startListening()
        clients += client
        inboxes[client] = inbox
        if (identityLater) {
            // The client listens for 2 s with no identity before the seed is stored.
            Thread.sleep(2_000)
            storeIdentity()
        }
        // The signalling client reconnects 15 s after a dropped connection.
        runBlocking { withTimeout(30_000) { client.isServerConnected.first { it } } }
        // The normalized code is what peerIdentityCode and connection events carry.
        return client to credentials.getOwnIdentityCode()!!.normalizePeerId()
    }

    private fun receive(client: WebRtcP2PClient, from: String): ByteArray {
        // Nothing within 15 s fails the test instead of blocking it.
        val data = inboxes.getValue(client).poll(15, TimeUnit.SECONDS) ?: error("nothing arrived")
        assertEquals(from, data.peerIdentityCode)
        return data.data
    }

    @Test
    fun connectedPeersExchangeBytesOverTheDataChannel() = runBlocking {
        val (a, aCode) = client("a", 1)
        val (b, bCode) = client("b", 2)
        a.connectToPeer(bCode)
        // Sending starts only once the connection to B is reported open.
        withTimeout(10_000) { a.connectionEvents.first { it == ConnectionEvent(bCode, true) } }
        assertEquals("P2P Direto", a.getConnectionState(bCode))

        a.sendData(bCode, "hello".toByteArray())
        assertEquals("hello", String(receive(b, aCode)))
        b.sendData(aCode, "hi A".toByteArray())
        assertEquals("hi A", String(receive(a, bCode)))
        // Over 64 KiB: sent in [CHUNK:...] parts, put back together at B.
        val big = Random(3).nextBytes(200_000)
        a.sendData(bCode, big)
        assertArrayEquals(big, receive(b, aCode))
    }

    @Test
    fun connectingTwiceToACodeAsTypedKeepsOneConnectionUnderTheNormalizedCode() = runBlocking {
        val (a, _) = client("a", 1)
        val (_, bCode) = client("b", 2)
        // The code is typed dashed and lower case, unlike the normalized form.
        val typed = bCode.formatForNetwork().lowercase()
        a.connectToPeer(typed)
        a.connectToPeer(typed)
        withTimeout(10_000) { a.connectionEvents.first { it == ConnectionEvent(bCode, true) } }
        // Two calls with the typed form still leave one connection, under the normalized code.
        assertEquals(setOf(bCode), a.connections.keys)
        assertEquals("P2P Direto", a.getConnectionState(typed))
    }

    @Test
    fun withoutAnOpenChannelTheMessageGoesThroughTheSignallingServer() = runBlocking {
        // The stub refuses data channels; this is set before the clients are built.
        System.setProperty("webrtc.stub.refuseChannels", "true")
        val (a, aCode) = client("a", 1)
        val (b, bCode) = client("b", 2)
        // RelayFallbackJob waits 3 s for the channel, then WebSocketFallbackSender relays it in parts.
        val payload = Random(4).nextBytes(70_000)
        a.sendData(bCode, payload)
        assertArrayEquals(payload, receive(b, aCode))
    }

    @Test
    fun aClientListeningBeforeItsIdentityExistsIsReachableOnceItDoes() = runBlocking {
        // The late client is made first, and is reachable only once its identity exists.
        val (late, lateCode) = client("late", 5, identityLater = true)
        val (a, aCode) = client("a", 1)
        a.sendData(lateCode, "found you".toByteArray())
        assertEquals("found you", String(receive(late, aCode)))
    }

    @Test
    fun aMessageForACodeNobodyRegisteredComesBackOffline() = runBlocking {
        val (a, _) = client("a", 1)
        // It has the shape of a normalized code, but no client registered it.
        val nobody = "ABCDABCDABCDABCD"
        a.sendData(nobody, "anyone?".toByteArray())
        withTimeout(10_000) { a.connectionEvents.first { it == ConnectionEvent(nobody, false, "offline") } }
        // The relay has taken the queue too (and the server refused that as well).
        withTimeout(10_000) { while (a.pendingMessages.containsKey(nobody)) delay(50) }
    }
}
