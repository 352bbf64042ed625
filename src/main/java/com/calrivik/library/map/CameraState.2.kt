package com.calrivik.library.map

import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.listSaver
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp
import kotlin.math.cos
import kotlin.math.sin

/**
 * Saves the camera as five Doubles in a fixed order (longitude, latitude, zoom, bearing, tilt);
 * restore reads the same indices, so both lists must change together. Only the position is kept.
 */
val CameraStateSaver: Saver<CameraState, Any> =
    listSaver(
        save = {
            listOf(
                it.position.target.longitude, it.position.target.latitude,
                it.position.zoom, it.position.bearing, it.position.tilt,
            )
        },
        restore = {
            CameraState(
                CameraPosition(
                    GeoPoint(it[0] as Double, it[1] as Double),
                    it[2] as Double, it[3] as Double, it[4] as Double,
                ),
            )
        },
    )


/**
 * The camera position at [zoom] that keeps the map point under [pxDp] at the
 * same place on screen.
 *
 * On the globe (below zoom 8) this is done in the sphere's own projection
 * rather than by scaling Mercator pixels.
 */
fun anchoredZoom(state: CameraState, position: CameraPosition, zoom: Double, pxDp: Offset, centerDp: Offset): CameraPosition {
    // The sphere projection is used only with the globe on and the current zoom below 8; otherwise
    // the flat Mercator path below runs.
    if (state.globeEnabled && position.zoom < 8.0) {
        val previous = Projection(
            position.target, position.zoom,
            centerDp.x.dp, centerDp.y.dp, 0.0, 0.0, null, true,
        )
        val pointer = DpOffset((pxDp.x + 0f).dp, (pxDp.y + 0f).dp)
        // The geographic point under the pointer before the zoom changes.
        val grabbed = previous.positionFromScreenLocation(pointer)
        val next = Projection(
            grabbed, zoom, centerDp.x.dp, centerDp.y.dp,
            0.0, 0.0, null, zoom < 8.0,
        )
        // After re-centering on that point at the new zoom, gx and gy are how far in dp it still
        // lands from the pointer.
        val pill = next.screenLocationFromPosition(grabbed)
        val gx = pointer.x.value - pill.x.value
        val gy = pointer.y.value - pill.y.value
        val radius = globeRadius(zoom, grabbed.latitude)
        // Clamped so the longitude shift stays finite near the poles.
        val cosLat = cos(Math.toRadians(grabbed.latitude)).coerceAtLeast(0.05)
        // The dp gap becomes an angle by dividing by the sphere radius. Longitude is also divided
        // by cos(latitude) because parallels shrink toward the poles. Latitude is kept inside the
        // Web Mercator limit.
        return position.copy(
            target = GeoPoint(
                wrapLongitude(grabbed.longitude - Math.toDegrees(gx / (radius * cosLat))),
                (grabbed.latitude + Math.toDegrees(gy / radius))
                    .coerceIn(-85.05112878, 85.05112878),
            ),
            zoom = zoom,
        )
    }
    // Offset of the pointer from half of centerDp, taken as the screen center.
    val dx = pxDp.x - centerDp.x / 2.0
    val dy = pxDp.y - centerDp.y / 2.0

    // The pan is measured on screen, so it is turned back by the map's bearing.
    val un = unrotatePan(Offset(dx.toFloat(), dy.toFloat()), position.bearing)
    // Finds the map point under the pointer at the old zoom, then picks the new target so that
    // point keeps the same screen offset. A pointer 100dp right of center stays over the same
    // place after zooming.
    val px = project(position.target.longitude, position.target.latitude, position.zoom)
    val under = unproject(px.x + un.x, px.y + un.y, position.zoom)
    val underPx = project(under.longitude, under.latitude, zoom)
    return position.copy(target = unproject(underPx.x - un.x, underPx.y - un.y, zoom), zoom = zoom)
}


/**
 * Rotates a screen-space pan by [bearingDeg] into the map's unrotated frame.
 */
fun unrotatePan(pan: Offset, bearingDeg: Double): Offset {
    // Zero bearing needs no rotation.
    if (bearingDeg == 0.0) return pan
    val theta = Math.toRadians(bearingDeg)
    val cos = cos(theta)
    val sin = sin(theta)
    // Plain 2D rotation. At 90 degrees, (1, 0) becomes (0, 1).
    return Offset((pan.x * cos - pan.y * sin).toFloat(), (cos * pan.y + sin * pan.x).toFloat())
}
