package com.calrivik.findfamily.data

import kotlinx.serialization.Serializable
import kotlin.time.Clock
import kotlin.time.Instant

/**
 * The wire form of a location fix sent over the live socket (sealed JSON). Times are epoch
 * milliseconds; [senderPlatform] and [pairId] may be missing from older peers.
 */
@Serializable
data class LocationValueCompatible(
    val userid: Long,
    val lat: Double,
    val lon: Double,
    val speed: Float = 0f,
    val acc: Float = 0f,
    val timestamp: Long,
    val battery: Float = -1f,
    val source: LocationSource = LocationSource.LIVE,
    val senderPlatform: String? = null,
    val pairId: String? = null,
) {
    /** The fix as stored: [LocationValue.reportedAt] is the time it arrived. */
    fun toLocationValue(): LocationValue = LocationValue(
        userid, Coord(lat, lon), speed, acc, Instant.fromEpochMilliseconds(timestamp), battery, Clock.System.now(), source,
    )

    companion object {
        fun from(value: LocationValue, userid: Long, senderPlatform: String, pairId: String?) = LocationValueCompatible(
            userid, value.coord.lat, value.coord.lon, value.speed, value.acc, value.timestamp.toEpochMilliseconds(),
            value.battery, value.source, senderPlatform, pairId,
        )
    }
}
