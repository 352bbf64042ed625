/*
 * Writes a user's location name, last waypoint id and change time into the User row with the given
 * id, using one UPDATE on the caller's connection.
 */
package com.calrivik.findfamily.data

import androidx.sqlite.SQLiteConnection

suspend fun SQLiteConnection.updateLocationMeta(locationName: String, lastWaypointId: Long?, lastLocationChangeTime: Long, id: Long) {
    val stmt = prepare("UPDATE User SET locationName = ?, lastWaypointId = ?, lastLocationChangeTime = ? WHERE id = ?")
    try {
        stmt.bindText(1, locationName)
        // A null waypoint id is stored as SQL NULL.
        if (lastWaypointId == null) {
            stmt.bindNull(2)
        } else {
            stmt.bindLong(2, lastWaypointId)
        }
        stmt.bindLong(3, lastLocationChangeTime)
        stmt.bindLong(4, id)
        stmt.step()
    } finally {
        // Closing in finally releases the statement even when a bind or step throws.
        stmt.close()
    }
}
