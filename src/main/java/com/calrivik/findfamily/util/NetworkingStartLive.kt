/*
 * Keeps one live WebSocket open while the calling scope is active and reconnects with growing
 * backoff. Each pass opens a fresh IO scope, subscribes and supervises until the socket ends.
 * After that it clears the session and answers every pending key, resolve and report request with
 * null or an empty list.
 */
package com.calrivik.findfamily.util

import android.util.Log
import com.calrivik.findfamily.uwb.UwbEnvelope
import com.calrivik.library.network.webSocket
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

internal suspend fun CoroutineScope.startLiveLoop(
    onFixes: suspend (List<InboundFix>) -> Unit,
    onUwb: suspend (List<UwbEnvelope>) -> Unit
) {
    var backoffMs = 1_000L
    while (isActive) {
        val liveScope = CoroutineScope(Dispatchers.IO + SupervisorJob())
        try {
            webSocket("${Networking.serverUrl}/api/ws", emptyMap(), emptyList()) {
                Networking.wsSession = this
                sendSubscribe()
                backoffMs = 1_000L // healthy connection → reset backoff
                superviseConnection(liveScope, this@startLiveLoop, onFixes, onUwb)
            }
        } catch (e: Throwable) {
            Log.i("FF-Networking", "live WS loop error", e)
        }
        liveScope.cancel()
        Networking.wsSession = null
        // Wake any waiters expecting a reply we will never get.
        Networking.pendingKeyRequests.values.forEach { it.complete(null) }
        Networking.pendingKeyRequests.clear()
        Networking.pendingResolves.values.forEach { it.complete(null) }
        Networking.pendingResolves.clear()
        while (true) Networking.pendingReportGets.poll()?.complete(emptyList()) ?: break
        if (!isActive) return
        delay(backoffMs)
        // The waits run 1, 2, 4 and 8 s, then stay at 15 s. A successful subscribe resets the wait
        // to 1 s.
        backoffMs = (backoffMs shl 1).coerceAtMost(15_000L)
    }
}
