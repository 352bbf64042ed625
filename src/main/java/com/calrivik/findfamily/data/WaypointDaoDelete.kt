/*
 * These extension helpers run the DAO's delete and upsert adapters for one Waypoint on a given
 * connection.
 */
package com.calrivik.findfamily.data

import androidx.sqlite.SQLiteConnection

/**
 * Returns the number of rows the delete changed.
 */
suspend fun WaypointDao_Impl.deleteWaypoint(connection: SQLiteConnection, waypoint: Waypoint): Int = __deleteAdapterOfWaypoint.handleAndReturnChanges(connection, waypoint)

suspend fun WaypointDao_Impl.upsertWaypoint(connection: SQLiteConnection, waypoint: Waypoint): Long = __upsertAdapterOfWaypoint.upsertAndReturnId(connection, waypoint)
