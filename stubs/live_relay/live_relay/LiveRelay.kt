/*
 * Stand-in for the app's live server, which cannot be had: a small relay written for this app from
 * its client code (findfamily/util/Networking*.kt), served on loopback by Ktor's CIO server. It keeps
 * each id's public bundle, answers key look-ups and forwards sealed frames; it never decrypts.
 *
 * The wire form: binary WebSocket frames on /api/ws, ids as 8 bytes big-endian.
 *   client -> relay
 *     0x01 | id | bundle            subscribe: this socket is `id`; a non-empty public bundle is kept for it
 *     (empty)                       keep-alive, answered with an empty frame
 *     0x02 | flags | to | sealed    live message for `to` (flags bit 0: a UWB envelope, else a location fix)
 *     0x04 | 0 | to | sealed        connection request (or its acceptance) for `to`
 *     0x03 | id                     key look-up
 *   relay -> client
 *     0x02 | flags | sealed         a live message; 0x04 | 0 | sealed a request (`to` taken out)
 *     0x03 | status | id | bundle   key answer: status 0 with the kept bundle, 1 with none kept
 *     (empty)                       keep-alive
 * Frames for an id with no open socket are dropped.
 */
package live_relay

import io.ktor.server.application.install
import io.ktor.server.cio.CIO
import io.ktor.server.engine.embeddedServer
import io.ktor.server.routing.routing
import io.ktor.server.websocket.DefaultWebSocketServerSession
import io.ktor.server.websocket.WebSockets
import io.ktor.server.websocket.webSocket
import io.ktor.websocket.Frame
import io.ktor.websocket.close
import io.ktor.websocket.readBytes
import kotlinx.coroutines.runBlocking
import java.nio.ByteBuffer
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

class LiveRelay : AutoCloseable {
    private val sockets = ConcurrentHashMap<Long, DefaultWebSocketServerSession>()
    private val bundles = ConcurrentHashMap<Long, ByteArray>()

    /** Each addressed frame as it reached the relay. */
    val forwarded = CopyOnWriteArrayList<ByteArray>()

    private val server = embeddedServer(CIO, port = 0, host = "127.0.0.1") {
        install(WebSockets)
        routing { webSocket("/api/ws") { serve() } }
    }.start(wait = false)

    /** The address to give the app as its server setting. */
    val url: String = "ws://127.0.0.1:" + runBlocking { server.engine.resolvedConnectors().first().port }

    private suspend fun DefaultWebSocketServerSession.serve() {
        var id: Long? = null
        try {
            for (frame in incoming) {
                if (frame !is Frame.Binary) continue
                val bytes = frame.readBytes()
                val buf = ByteBuffer.wrap(bytes)
                when {
                    bytes.isEmpty() -> send(Frame.Binary(true, ByteArray(0)))
                    bytes[0].toInt() == 0x01 && bytes.size >= 9 -> {
                        id = buf.getLong(1)
                        sockets[id] = this
                        if (bytes.size > 9) bundles[id] = bytes.copyOfRange(9, bytes.size)
                    }
                    id == null -> continue
                    bytes[0].toInt() == 0x03 && bytes.size >= 9 -> {
                        val bundle = bundles[buf.getLong(1)]
                        val answer = ByteBuffer.allocate(10 + (bundle?.size ?: 0))
                            .put(0x03).put(if (bundle != null) 0 else 1).putLong(buf.getLong(1)).put(bundle ?: ByteArray(0))
                        send(Frame.Binary(true, answer.array()))
                    }
                    (bytes[0].toInt() == 0x02 || bytes[0].toInt() == 0x04) && bytes.size >= 10 -> {
                        forwarded += bytes
                        val out = byteArrayOf(bytes[0], bytes[1]) + bytes.copyOfRange(10, bytes.size)
                        runCatching { sockets[buf.getLong(2)]?.send(Frame.Binary(true, out)) }
                    }
                }
            }
        } finally {
            id?.let { sockets.remove(it, this) }
        }
    }

    /** Drops every open socket, as a server restart would. */
    fun dropAll() = runBlocking { sockets.values.forEach { runCatching { it.close() } } }

    override fun close() = server.stop(100, 1_000)
}
