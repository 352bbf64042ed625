/*
 * A named waypoint with a range and a coordinate, stored as a Room entity and also serializable.
 */
package com.calrivik.findfamily.data

import androidx.room3.Embedded
import androidx.room3.Entity
import androidx.room3.PrimaryKey
import kotlinx.serialization.Serializable

@Serializable
@Entity
data class Waypoint(
    @JvmField val name: String,
    @JvmField val range: Double,
    // stored as the separate lat and lon columns
    @Embedded
    @JvmField val coord: Coord,
    @PrimaryKey(true)
    @JvmField val id: Long = 0
) {
    companion object {
        /**
         * An id of 0 leaves the key unset, so inserting this template gets a newly generated id.
         */
        val NEW_WAYPOINT = Waypoint("", 100.0, Coord(0.0, 0.0))
    }
}
