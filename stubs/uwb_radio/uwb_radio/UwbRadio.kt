/*
 * Stand-in for the UWB radio (a device, reached on a phone through androidx.core.uwb, which is not
 * served here) behind com.calrivik.findfamily.uwb.UwbController. One shared "air" per JVM: every
 * session opened on this machine, by any app instance, can range with a peer session whose local and
 * peer addresses mirror its own and whose session id, key, channel and preamble are the same, as a
 * real controller and controlee do. Each device stands where `place` put it (at the origin until
 * then); a measurement is the distance and angles between the two devices' places. A session whose
 * peer leaves after ranging gets `null` (peer disconnected).
 */
package uwb_radio

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicInteger
import kotlin.math.atan2
import kotlin.math.sqrt

object UwbRadio {
    /** One measurement of the peer as seen from this device: metres, degrees (azimuth from +y toward +x). */
    class Measurement(val distanceMeters: Float, val azimuthDeg: Float, val elevationDeg: Float, val timestampNanos: Long)

    private class Session(val device: Any, val controller: Boolean, val local: List<Byte>, val peer: List<Byte>, val params: List<Any>)

    private const val INTERVAL_MS = 100L
    private val nextAddress = AtomicInteger(1)
    private val places = ConcurrentHashMap<Any, FloatArray>()
    private val sessions = CopyOnWriteArrayList<Session>()

    /** A new two-byte short address. */
    fun open(): ByteArray = nextAddress.getAndIncrement().let { byteArrayOf((it shr 8).toByte(), it.toByte()) }

    /** Puts [device] at ([x], [y], [z]) metres. */
    fun place(device: Any, x: Float, y: Float, z: Float) {
        places[device] = floatArrayOf(x, y, z)
    }

    /** Measurements of the peer every [INTERVAL_MS] while both ends are in the session; it ends when the collection is cancelled. */
    fun range(
        device: Any, controller: Boolean, local: ByteArray, peer: ByteArray,
        sessionId: Int, key: ByteArray, channel: Int, preamble: Int,
    ): Flow<Measurement?> = flow {
        val me = Session(device, controller, local.toList(), peer.toList(), listOf(sessionId, key.toList(), channel, preamble))
        sessions += me
        try {
            var ranging = false
            while (true) {
                val other = sessions.firstOrNull {
                    it.local == me.peer && it.peer == me.local && it.params == me.params && it.controller != me.controller
                }
                if (other != null) {
                    ranging = true
                    emit(measure(device, other.device))
                } else if (ranging) {
                    ranging = false
                    emit(null)
                }
                delay(INTERVAL_MS)
            }
        } finally {
            sessions -= me
        }
    }

    private fun measure(from: Any, to: Any): Measurement {
        val a = places[from] ?: FloatArray(3)
        val b = places[to] ?: FloatArray(3)
        val dx = b[0] - a[0]
        val dy = b[1] - a[1]
        val dz = b[2] - a[2]
        val horizontal = sqrt(dx * dx + dy * dy)
        return Measurement(
            sqrt(horizontal * horizontal + dz * dz),
            Math.toDegrees(atan2(dx, dy).toDouble()).toFloat(),
            Math.toDegrees(atan2(dz, horizontal).toDouble()).toFloat(),
            System.nanoTime(),
        )
    }
}
