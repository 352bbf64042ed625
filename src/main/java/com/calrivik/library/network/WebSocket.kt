/*
 * Opens a WebSocket on a fresh Ktor CIO client and ties the two together so they close together.
 * connect sends the given headers and any subprotocols. webSocket runs a body against a WsSession
 * of binary frames, and its finally block always closes with code 1000. Errors from that close are
 * ignored, so the body's own exception, if any, is the one that propagates.
 */
package com.calrivik.library.network

import io.ktor.client.HttpClient
import io.ktor.client.engine.cio.CIO
import io.ktor.client.plugins.websocket.DefaultClientWebSocketSession
import io.ktor.client.plugins.websocket.WebSockets
import io.ktor.client.plugins.websocket.webSocketSession
import io.ktor.client.request.header
import io.ktor.websocket.CloseReason
import io.ktor.websocket.Frame
import io.ktor.websocket.close
import io.ktor.websocket.readBytes
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext

/** An open WebSocket on Ktor's CIO client; [socket] is the Ktor session, [closed] is set once it is being closed. */
class WebSocketClient(val socket: DefaultClientWebSocketSession, private val http: HttpClient) {
    /**
     * Volatile, so a thread that reads closed sees the write made in close.
     */
    @Volatile
    var closed: Boolean = false

    suspend fun close(code: Int, reason: String) {
        closed = true
        try {
            // NonCancellable lets the close frame go out even when the calling coroutine is
            // already cancelled.
            withContext(NonCancellable) { socket.close(CloseReason(code.toShort(), reason)) }
        } finally {
            // In finally, so the client is released even when sending the close frame throws.
            http.close()
        }
    }

    companion object {
        suspend fun connect(url: String, headers: Map<String, String>, protocols: List<String>): WebSocketClient {
            val http = HttpClient(CIO) { install(WebSockets) }
            val socket = try {
                http.webSocketSession(url) {
                    headers.forEach { (k, v) -> header(k, v) }
                    // Subprotocols go in one header, so ["a", "b"] is sent as "a, b"; an empty
                    // list sends no header at all.
                    if (protocols.isNotEmpty()) header("Sec-WebSocket-Protocol", protocols.joinToString(", "))
                }
            } catch (e: Throwable) {
                // A failed handshake still releases the client before the error is rethrown.
                http.close()
                throw e
            }
            return WebSocketClient(socket, http)
        }
    }
}

/** Binary frames over a [WebSocketClient]: [receive] skips other frames and throws once the socket is closed. */
class WsSession(val client: WebSocketClient) {
    suspend fun send(bytes: ByteArray) = client.socket.send(Frame.Binary(true, bytes))

    suspend fun receive(): ByteArray {
        while (true) {
            val frame = client.socket.incoming.receive()
            if (frame is Frame.Binary) return frame.readBytes()
        }
    }
}

suspend fun webSocket(
    url: String,
    headers: Map<String, String>,
    protocols: List<String>,
    body: suspend WsSession.() -> Unit,
) {
    val client = WebSocketClient.connect(url, headers, protocols)
    try {
        val session = WsSession(client)
        body(session)
    } finally {
        try {
            client.close(1000, "")
        } catch (_: Exception) {
        }
    }
}
