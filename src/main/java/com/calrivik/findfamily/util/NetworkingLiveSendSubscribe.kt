/*
 * Sends the frame that opens a live session: byte 0x01, then this user's 8-byte id written by
 * putU64Be, then the PQC public bundle, which is empty when PQC is not ready.
 */
package com.calrivik.findfamily.util

import android.util.Log
import com.calrivik.library.network.WsSession
import com.calrivik.library.log.devEnabled

suspend fun WsSession.sendSubscribe() {
    val bundle = if (Networking.pqcReady) Networking.pqcIdentity.publicBundle else ByteArray(0)
    val frame = ByteArray(1 + 8 + bundle.size)
    frame[0] = 0x01.toByte()
    Networking.putU64Be(frame, 1, Networking.userid)
    bundle.copyInto(frame, 1 + 8)
    send(frame)
    if (devEnabled) Log.d("FF-Networking", "live WS connected as ${Networking.userid} bundleLen=${bundle.size}")
}
