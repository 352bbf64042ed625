package com.calrivik.findfamily.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp
import com.calrivik.findfamily.data.Coord
import com.calrivik.findfamily.util.FindFamilyViewModel
import com.calrivik.library.map.CameraState
import com.calrivik.library.map.GeoPoint
import com.calrivik.library.map.MapOptions
import com.calrivik.library.map.MapScope
import com.calrivik.library.map.MarkerAnchor
import com.calrivik.library.map.VectorMap
import com.calrivik.library.map.positionFromScreenLocation
import com.calrivik.library.map.screenLocationFromPosition
import kotlin.math.cos
import kotlin.math.pow

/** The map's point of this coordinate (a GeoPoint takes the longitude first). */
fun Coord.toGeoPoint(): GeoPoint = GeoPoint(lon, lat)

/** [metres] on the ground around [latitude] in dp at [zoom] (the world is 512 dp wide at zoom 0). */
private fun metresToDp(metres: Double, latitude: Double, zoom: Double): Float =
    (metres * 512.0 * 2.0.pow(zoom) / (40_075_016.686 * cos(Math.toRadians(latitude)))).toFloat()

/**
 * The main page's map: each person's latest position as a marker (the selected person at the
 * shown historical position, if any), and the selected place with its range, which can be dragged.
 * Tapping a marker selects that person; tapping the map clears the selection.
 */
@Composable
fun MapView(
    model: FindFamilyViewModel,
    camera: CameraState,
    onSelectUser: (Long) -> Unit,
    onClearSelection: () -> Unit,
    user: SelectedUser?,
    waypoint: SelectedWaypoint?,
) {
    val family by model.familyListState.collectAsState()
    VectorMap(camera, Modifier.fillMaxSize(), zoomRange = 0f..20f, options = MapOptions(1),
        onMapClick = { onClearSelection() }) {
        waypoint?.let { PlaceMarker(camera, it) }
        for (person in family.connectedUsers) key(person.id) {
            val selected = person.id == user?.user?.id
            val position = if (selected && !user!!.isShowingPresent) user.historicalPosition
            else family.locationByUser[person.id]?.coord?.toGeoPoint()
            if (position != null) MapMarker(position, anchor = MarkerAnchor.BottomCenter) {
                Box(Modifier.clickable { onSelectUser(person.id) }.semantics { contentDescription = person.name }) {
                    UserPicture(person, if (selected) 48.dp else 40.dp, selected)
                }
            }
        }
    }
}

/** The selected place: its range as a circle around it; a drag moves it. */
@Composable
private fun MapScope.PlaceMarker(camera: CameraState, selected: SelectedWaypoint) {
    var dragged by remember(selected.waypoint) { mutableStateOf<GeoPoint?>(null) }
    val position = dragged ?: selected.waypoint.coord.toGeoPoint()
    val radius = metresToDp(selected.range, position.latitude, camera.position.zoom).dp
    val colour = MaterialTheme.colorScheme.primary
    MapMarker(position) {
        Box(
            Modifier.size(radius * 2).background(colour.copy(alpha = 0.2f), CircleShape).border(2.dp, colour, CircleShape),
            contentAlignment = Alignment.Center,
        ) {
            Box(Modifier.size(24.dp).background(colour, CircleShape).pointerInput(selected) {
                detectDragGestures { change, amount ->
                    change.consume()
                    val projection = camera.projection ?: return@detectDragGestures
                    val at = projection.screenLocationFromPosition(dragged ?: selected.waypoint.coord.toGeoPoint())
                    val moved = projection.positionFromScreenLocation(DpOffset(at.x + amount.x.toDp(), at.y + amount.y.toDp()))
                    dragged = moved
                    selected.onMoveWaypoint(moved)
                }
            })
        }
    }
}
