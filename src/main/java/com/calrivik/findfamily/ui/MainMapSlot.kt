/*
 * Turns the current selection into what MapView draws: a SelectedUser when both the id and its row
 * are known, and a SelectedWaypoint looked up by id in the view model's waypoints. Both go to
 * MapView together with select and clear callbacks.
 */
package com.calrivik.findfamily.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import com.calrivik.findfamily.data.User
import com.calrivik.findfamily.util.FindFamilyViewModel
import com.calrivik.library.map.CameraState
import com.calrivik.library.map.GeoPoint

@Composable
fun MainMapSlot(
    model: FindFamilyViewModel,
    cameraState: CameraState,
    selectedUserId: Long?,
    selectedUser: User?,
    selectedUserExpanded: Boolean,
    selectedUserLocation: GeoPoint?,
    selectedWaypointId: Long?,
    waypointRange: String,
) {
    // A user is only shown once both the selection and its row are known
    val user = if (selectedUserId != null && selectedUser != null) {
        SelectedUser(selectedUser, selectedUserExpanded, selectedUserLocation)
    } else {
        null
    }
    val waypoint = if (selectedWaypointId != null) {
        val waypoints by model.waypoints.collectAsState()
        // Keyed on the id, so a new selection rebuilds the lookup; derivedStateOf re-runs the find
        // whenever the collected list changes.
        val value by remember(selectedWaypointId) {
            derivedStateOf { waypoints.find { it.id == selectedWaypointId } }
        }
        // An id missing from the list yields no waypoint, and a range text that does not parse as
        // a number becomes 0.0.
        value?.let { current ->
            SelectedWaypoint(current, waypointRange.toDoubleOrNull() ?: 0.0) { position -> model.setWaypointPosition(position) }
        }
    } else {
        null
    }
    MapView(model, cameraState, { model.selectUser(it) }, { model.clearSelection() }, user, waypoint)
}
