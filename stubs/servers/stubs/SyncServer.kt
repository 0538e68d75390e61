// Stand-in for the sync server, which this repository does not hold. It is a licence server
// stand-in: check_status.php always answers "pending", never "approved", and trial.php refuses.
// sync_contacts.php?id= stores the posted bytes per id (POST) and returns them (GET; 404 when there
// are none).
package stubs

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.util.concurrent.ConcurrentHashMap

class SyncServer(port: Int = 0) : AutoCloseable {
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)

    /** The stored backup blobs by id. */
    val backups = ConcurrentHashMap<String, ByteArray>()

    init {
        server.createContext("/check_status.php") { send(it, 200, """{"status":"pending","type":"pending"}""".toByteArray()) }
        server.createContext("/trial.php") { it.requestBody.readBytes(); send(it, 403, """{"error":"refused"}""".toByteArray()) }
        server.createContext("/sync_contacts.php") { exchange ->
            val id = exchange.requestURI.rawQuery.orEmpty().split('&')
                .firstOrNull { it.startsWith("id=") }?.removePrefix("id=").orEmpty()
            if (exchange.requestMethod == "POST") {
                backups[id] = exchange.requestBody.readBytes()
                send(exchange, 200, "ok".toByteArray())
            } else {
                val blob = backups[id]
                if (blob != null) send(exchange, 200, blob) else send(exchange, 404, "not found".toByteArray())
            }
        }
        server.start()
    }

    private fun send(exchange: HttpExchange, code: Int, body: ByteArray) {
        exchange.sendResponseHeaders(code, body.size.toLong())
        exchange.responseBody.use { it.write(body) }
    }

    /** Base URL without a trailing slash, e.g. http://127.0.0.1:PORT */
    val url: String get() = "http://127.0.0.1:${server.address.port}"

    override fun close() = server.stop(0)
}
