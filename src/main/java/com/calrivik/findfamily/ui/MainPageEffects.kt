package com.calrivik.findfamily.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue

import com.calrivik.findfamily.data.LocationValue
import com.calrivik.findfamily.data.Waypoint
import com.calrivik.findfamily.util.FindFamilyViewModel
import com.calrivik.library.map.CameraState
import com.calrivik.library.map.GeoPoint

/**
 * Side effects of the main page: centres the map on the self user once, as soon as the self
 * position is known and nothing else is selected.
 */
@Composable
fun MainPageEffects(
    model: FindFamilyViewModel,
    camera: CameraState,
    selectedUserId: Long?,
    selfUserId: Long,
    stateLoaded: Boolean,
    focusPoint: GeoPoint?,
    userPositions: Map<Long, LocationValue>,
    selectedWaypointId: Long?,
    waypoints: List<Waypoint>,
    followUser: Boolean,
    onFollowUserChange: (Boolean) -> Unit,
    followWaypoint: Boolean,
    onFollowWaypointChange: (Boolean) -> Unit
) {
    // Plain remember, so the one-shot flag resets if this composable leaves the composition and
    // returns.
    var centredOnSelf by remember { mutableStateOf(false) }

    // ---- One-shot: centre on self user on the first map launch. ----
    LaunchedEffect(selfUserId, selectedUserId, selectedWaypointId, userPositions) {
        // Once set, later key changes never move the camera again.
        if (centredOnSelf) return@LaunchedEffect
        // Zero or negative means no self user yet; a later key change re-runs this.
        if (selfUserId <= 0L) return@LaunchedEffect
        // An active selection (waypoint id 0 counts as none) ends the one-shot, so clearing it
        // later never jumps to self.
        if (selectedUserId != null || (selectedWaypointId != null && selectedWaypointId != 0L)) {
            centredOnSelf = true
            return@LaunchedEffect
        }
        // A camera position that is already set is kept instead of being overridden.
        if (camera.position.target.longitude != 0.0 || camera.position.target.latitude != 0.0) {
            centredOnSelf = true
            return@LaunchedEffect
        }
        // Wait (by re-running on the next key change) until the self position is known.
        val selfCoord = userPositions[selfUserId]?.coord ?: return@LaunchedEffect
        val selfTarget = selfCoord.toGeoPoint()
        // Set before the suspending animateTo, so a key change that cancels and restarts this
        // effect skips a second animation.
        centredOnSelf = true
        camera.animateTo(camera.position.copy(target = selfTarget, zoom = 15.0), durationMs = 500)
    }
}
