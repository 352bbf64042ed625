package com.calrivik.findfamily.data

import androidx.room3.EntityUpsertAdapter

@Suppress(names = ["CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST", "LocalVariableName"])
class WaypointDao_Impl(
  __db: FFDatabase_Impl,
) : WaypointDao {
  val __db: FFDatabase_Impl = __db

  // the argument selects which adapter the shared adapter class acts as
  val __deleteAdapterOfWaypoint: NoShowAlertDeleteAdapter = NoShowAlertDeleteAdapter(7)

  /**
   * Upsert tries the insert adapter first and falls back to the second adapter when the row
   * already exists.
   */
  val __upsertAdapterOfWaypoint: EntityUpsertAdapter<Waypoint> = EntityUpsertAdapter<Waypoint>(NoShowAlertInsertAdapter(),
      NoShowAlertDeleteAdapter(8))
}
