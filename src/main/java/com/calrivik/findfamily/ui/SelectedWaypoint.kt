/*
 * Bundles a selected waypoint with its range and a callback that receives a new position.
 */
package com.calrivik.findfamily.ui

import com.calrivik.findfamily.data.Waypoint
import com.calrivik.library.map.GeoPoint

data class SelectedWaypoint(
    val waypoint: Waypoint,
    val range: Double,
    val onMoveWaypoint: (GeoPoint) -> Unit
)
