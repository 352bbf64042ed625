package com.calrivik.findfamily.data

import androidx.room3.Entity
import androidx.room3.Index
import androidx.room3.PrimaryKey
import kotlin.time.Duration
import kotlin.time.Instant

/**
 * Alerts when the watched user has not reached the waypoint by [expectedAt] plus [grace]. It is
 * due once, until [fired] is set.
 */
@Entity(indices = [Index("watchedUserId")])
data class NoShowAlert(
    val watchedUserId: Long,
    val waypointId: Long?,
    val expectedAt: Instant,
    val grace: Duration,
    val fired: Boolean,
    val oneShot: Boolean,
    @PrimaryKey(true)
    val id: Long = 0,
)
