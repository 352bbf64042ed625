package com.calrivik.findfamily.uwb

import android.content.Context
import android.content.pm.PackageManager
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import uwb_radio.UwbRadio

/**
 * This device's UWB radio for one session: [openControlee] gives the local address, [stream] ranges
 * with one peer. The radio behind it is the stand-in `uwb_radio.UwbRadio` (stubs/uwb_radio).
 */
class UwbController(private val context: Context) {

    enum class Role { Controller, Responder }

    /** The local address, or a failure on a device without UWB. */
    suspend fun openControlee(): Result<ByteArray> = runCatching {
        check(context.packageManager.hasSystemFeature(PackageManager.FEATURE_UWB)) { "UWB not available on this device" }
        UwbRadio.open()
    }

    /**
     * Ranging samples with [peerAddress] while both ends are in the session given by [sessionId],
     * [sessionKey], [channel] and [preamble]; a peer that leaves gives a disconnected sample. The
     * radio session ends when the collection is cancelled.
     */
    fun stream(
        role: Role,
        localAddress: ByteArray,
        peerAddress: ByteArray,
        sessionId: Int,
        sessionKey: ByteArray,
        channel: Int,
        preamble: Int,
    ): Flow<RangingSample> =
        UwbRadio.range(context.applicationContext, role == Role.Controller, localAddress, peerAddress, sessionId, sessionKey, channel, preamble)
            .map { m ->
                if (m == null) RangingSample(null, null, null, System.nanoTime(), true)
                else RangingSample(m.distanceMeters, m.azimuthDeg, m.elevationDeg, m.timestampNanos, false)
            }
}
