package com.calrivik.findfamily.data

import androidx.room3.EntityUpsertAdapter
import androidx.room3.util.getColumnIndexOrThrow
import androidx.room3.util.performSuspending

@Suppress(names = ["CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST", "LocalVariableName"])
class WaypointDao_Impl(
  __db: FFDatabase_Impl,
) : WaypointDao {
  val __db: FFDatabase_Impl = __db

  // the argument selects which adapter the shared adapter class acts as
  val __deleteAdapterOfWaypoint: DeleteOrUpdateAdapter<Waypoint> = DeleteOrUpdateAdapter(7)

  /**
   * Upsert tries the insert adapter first and falls back to the second adapter when the row
   * already exists.
   */
  val __upsertAdapterOfWaypoint: EntityUpsertAdapter<Waypoint> = EntityUpsertAdapter<Waypoint>(InsertAdapter(8),
      DeleteOrUpdateAdapter(8))

  // An unknown id throws instead of returning null.
  override suspend fun get(id: Long): Waypoint = performSuspending(__db, true, false) { getWaypoint(it, id) }

  override suspend fun upsert(waypoint: Waypoint): Long = performSuspending(__db, false, true) { upsertWaypoint(it, waypoint) }

  override suspend fun delete(waypoint: Waypoint): Int = performSuspending(__db, false, true) { deleteWaypoint(it, waypoint) }

  override suspend fun getAll(): List<Waypoint> = performSuspending(__db, true, false) { connection ->
    connection.prepare("SELECT * FROM Waypoint").use { _stmt ->
      val _result = mutableListOf<Waypoint>()
      while (_stmt.step()) {
        _result += Waypoint(
          _stmt.getText(getColumnIndexOrThrow(_stmt, "name")),
          _stmt.getDouble(getColumnIndexOrThrow(_stmt, "range")),
          Coord(_stmt.getDouble(getColumnIndexOrThrow(_stmt, "lat")), _stmt.getDouble(getColumnIndexOrThrow(_stmt, "lon"))),
          _stmt.getLong(getColumnIndexOrThrow(_stmt, "id")),
        )
      }
      _result
    }
  }
}
