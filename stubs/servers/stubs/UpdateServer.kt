// Stand-in for the update server, which this repository does not hold: serves the files of one
// folder over HTTP, a version.json and the file it names, and 404 for anything else.
package stubs

import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress

class UpdateServer(private val root: File, port: Int = 0) : AutoCloseable {
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)

    init {
        server.createContext("/") { exchange ->
            val file = File(root, exchange.requestURI.path.removePrefix("/")).canonicalFile
            val ok = file.isFile && file.path.startsWith(root.canonicalPath)
            val body = if (ok) file.readBytes() else "not found".toByteArray()
            exchange.sendResponseHeaders(if (ok) 200 else 404, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        server.start()
    }

    /** Base URL of the folder, e.g. http://127.0.0.1:PORT/ */
    val url: String get() = "http://127.0.0.1:${server.address.port}/"

    override fun close() = server.stop(0)
}
