/*
 * Runs SQL for waypoints and location values on a connection the caller supplies, and maps
 * Waypoint rows by column name. Each function prepares one statement inside use, so the statement
 * is closed whether the function returns or throws. getWaypoint and getWaypoints build the
 * embedded Coord from the lat and lon columns.
 */
package com.calrivik.findfamily.data

import androidx.room3.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection

/**
 * Removes every LocationValue strictly older than timestamp; rows stamped exactly at timestamp are
 * kept.
 */
suspend fun deleteLocationValuesBefore(connection: SQLiteConnection, timestamp: Long) {
  val _sql: String = "DELETE FROM LocationValue WHERE timestamp < ?"
  connection.prepare(_sql).use { _stmt ->
    var _argIndex: Int = 1
    _stmt.bindLong(_argIndex, timestamp)
    _stmt.step()
  }
}

suspend fun getWaypoint(connection: SQLiteConnection, id: Long): Waypoint {
  val _sql: String = "SELECT * FROM Waypoint WHERE id = ?"
  return connection.prepare(_sql).use { _stmt ->
    var _argIndex: Int = 1
    _stmt.bindLong(_argIndex, id)
    // Column indices are looked up by name before stepping, so a missing column throws instead of
    // reading the wrong field.
    val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
    val _columnIndexOfRange: Int = getColumnIndexOrThrow(_stmt, "range")
    val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
    val _columnIndexOfLat: Int = getColumnIndexOrThrow(_stmt, "lat")
    val _columnIndexOfLon: Int = getColumnIndexOrThrow(_stmt, "lon")
    val _result: Waypoint
    // Only the first row is read; id is the primary key, so at most one row matches.
    if (_stmt.step()) {
      val _tmpName: String
      _tmpName = _stmt.getText(_columnIndexOfName)
      val _tmpRange: Double
      _tmpRange = _stmt.getDouble(_columnIndexOfRange)
      val _tmpId: Long
      _tmpId = _stmt.getLong(_columnIndexOfId)
      val _tmpCoord: Coord
      val _tmpLat: Double
      _tmpLat = _stmt.getDouble(_columnIndexOfLat)
      val _tmpLon: Double
      _tmpLon = _stmt.getDouble(_columnIndexOfLon)
      _tmpCoord = Coord(_tmpLat, _tmpLon)
      _result = Waypoint(name = _tmpName, range = _tmpRange, coord = _tmpCoord, id = _tmpId)
    } else {
      // error throws IllegalStateException, which leaves use after the statement has been closed.
      error("The query result was empty, but expected a single row to return a NON-NULL object of type 'com.calrivik.findfamily.`data`.Waypoint'.")
    }
    _result
  }
}

suspend fun getWaypoints(connection: SQLiteConnection): List<Waypoint> {
  val _sql: String = "SELECT * FROM Waypoint"
  return connection.prepare(_sql).use { _stmt ->
    val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
    val _columnIndexOfRange: Int = getColumnIndexOrThrow(_stmt, "range")
    val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
    val _columnIndexOfLat: Int = getColumnIndexOrThrow(_stmt, "lat")
    val _columnIndexOfLon: Int = getColumnIndexOrThrow(_stmt, "lon")
    val _result: MutableList<Waypoint> = mutableListOf()
    // The loop runs until step returns false, so an empty table yields an empty list.
    while (_stmt.step()) {
      val _tmpCoord = Coord(_stmt.getDouble(_columnIndexOfLat), _stmt.getDouble(_columnIndexOfLon))
      _result.add(Waypoint(name = _stmt.getText(_columnIndexOfName), range = _stmt.getDouble(_columnIndexOfRange),
          coord = _tmpCoord, id = _stmt.getLong(_columnIndexOfId)))
    }
    _result
  }
}
