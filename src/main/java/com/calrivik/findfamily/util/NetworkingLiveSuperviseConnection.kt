package com.calrivik.findfamily.util

import android.util.Log
import com.calrivik.findfamily.uwb.UwbEnvelope
import com.calrivik.library.network.WsSession
import io.ktor.websocket.close
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import java.util.concurrent.atomic.AtomicLong

suspend fun WsSession.superviseConnection(
    scope: CoroutineScope,
    loopScope: CoroutineScope,
    onFixes: suspend (List<InboundFix>) -> Unit,
    onUwb: suspend (List<UwbEnvelope>) -> Unit
) {
    val lastInbound = AtomicLong(System.currentTimeMillis())
    val receiver = scope.launch {
        while (isActive) {
            // A closed socket ends the receiver, and with it the supervision below.
            val message = runCatching { receive() }.getOrElse { break }
            // The timestamp is taken as soon as a frame arrives, before handling it, so a slow
            // onFixes or onUwb is not counted as silence.
            lastInbound.set(System.currentTimeMillis())
            if (!message.handleServerFrame()) message.handleLiveMsg(onFixes, onUwb)
        }
    }
    try {
        while (loopScope.isActive) {
            scope.launch { runCatching { send(ByteArray(0)) } }
            // Silence is only checked after each 30 s sleep, so a reconnect happens some time
            // after 75 s without traffic. For example, if the last message arrived just after a
            // check, the break comes at the 90 s check. A closed socket wakes it at once.
            withTimeoutOrNull(30_000L) { receiver.join() }
            if (!receiver.isActive) break
            val silentFor = System.currentTimeMillis() - lastInbound.get()
            if (silentFor > 75_000L) {
                Log.i("FF-Networking", "no inbound for ${silentFor}ms; socket half-open, reconnecting")
                break
            }
        }
    } finally {
        runCatching {
            client.closed = true
            client.socket.close()
        }
        scope.cancel()
    }
}
