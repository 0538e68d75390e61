// Stand-in for the signalling server, which this repository does not hold: a WebSocket relay
// (Java-WebSocket) that registers each client under its identity code ("register" -> "registered"),
// forwards every other message as it came to the client registered under its target code, and
// answers the sender with "error_offline" when nobody is. Codes are compared without dashes or
// spaces, in upper case. A "register" without a code (the app's service listens before an identity
// exists) gets "error_auth" and the connection is dropped; the client reconnects 15 s later and
// registers the code it holds by then.
package stubs

import org.java_websocket.WebSocket
import org.java_websocket.handshake.ClientHandshake
import org.java_websocket.server.WebSocketServer
import org.json.JSONObject
import java.net.InetSocketAddress
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CountDownLatch

class SignalingServer : AutoCloseable {
    private val clients = ConcurrentHashMap<String, WebSocket>()
    private val started = CountDownLatch(1)

    private val server = object : WebSocketServer(InetSocketAddress("127.0.0.1", 0)) {
        override fun onStart() = started.countDown()
        override fun onOpen(conn: WebSocket, handshake: ClientHandshake) {}
        override fun onClose(conn: WebSocket, code: Int, reason: String?, remote: Boolean) {
            clients.values.remove(conn)
        }
        override fun onError(conn: WebSocket?, ex: Exception) {}
        override fun onMessage(conn: WebSocket, message: String) = route(conn, message)
    }

    init {
        server.isReuseAddr = true
        server.start()
        started.await()
    }

    /** The URL clients connect to, e.g. ws://127.0.0.1:PORT */
    val url: String get() = "ws://127.0.0.1:${server.port}"

    private fun route(conn: WebSocket, text: String) {
        val json = JSONObject(text)
        val sender = json.optString("senderIdentityCode")
        if (json.optString("type") == "register") {
            val own = code(sender)
            if (own.isEmpty()) {
                conn.send(JSONObject().put("type", "error_auth").toString())
                conn.closeConnection(1008, "no identity code")
                return
            }
            clients[own] = conn
            conn.send(JSONObject().put("type", "registered").toString())
            return
        }
        val target = json.optString("targetIdentityCode")
        val peer = clients[code(target)]
        if (peer != null && peer.isOpen) {
            peer.send(text)
        } else {
            conn.send(
                JSONObject().put("type", "error_offline").put("reason", "target offline")
                    .put("targetOfflineId", target).put("targetIdentityCode", sender).toString()
            )
        }
    }

    private fun code(id: String) = id.replace("-", "").replace(" ", "").uppercase()

    override fun close() = server.stop(1000)
}
