package com.calrivik.findfamily.data

import androidx.room3.Embedded
import androidx.room3.Entity
import androidx.room3.Index
import androidx.room3.PrimaryKey
import kotlin.time.Instant

/** One location fix of a user: [timestamp] when it was taken, [reportedAt] when it arrived. */
@Entity(indices = [Index("userid", "timestamp"), Index("userid", "reportedAt"), Index("timestamp")])
data class LocationValue(
    val userid: Long,
    // stored as the separate lat and lon columns
    @Embedded
    val coord: Coord,
    val speed: Float,
    val acc: Float,
    val timestamp: Instant,
    val battery: Float,
    val reportedAt: Instant,
    val source: LocationSource,
    @PrimaryKey(true)
    val id: Long = 0,
)
