package com.calrivik.findfamily.data

import androidx.room3.Dao

/** Data access for Waypoint rows. */
@Dao
interface WaypointDao {
    suspend fun get(id: Long): Waypoint
    suspend fun upsert(waypoint: Waypoint): Long
    suspend fun delete(waypoint: Waypoint): Int
    suspend fun getAll(): List<Waypoint>
}
