package com.calrivik.findfamily.util

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Asks the server for [id]'s public bundle over the live socket. Null when the socket is down, the
 * answer does not come within 10 s, or the socket drops first (the live loop completes the waiter).
 */
suspend fun Networking.wsGetKey(id: Long): KeyResult? {
    val session = wsSession ?: return null
    val waiter = pendingKeyRequests.computeIfAbsent(id) { CompletableDeferred() }
    val frame = ByteArray(9)
    frame[0] = KEY_LOOKUP.toByte()
    putU64Be(frame, 1, id)
    if (runCatching { session.send(frame) }.isFailure) return null
    return withTimeoutOrNull(10_000L) { waiter.await() }.also { pendingKeyRequests.remove(id, waiter) }
}
