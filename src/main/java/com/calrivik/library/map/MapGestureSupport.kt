/*
 * Turns pointer deltas from the gesture detectors into new camera positions, with all pixel
 * offsets converted to dp through toDp first. transformUpdate takes one of two paths: with the
 * globe shown below zoom 8, panning moves the target in degrees and rotation is dropped; otherwise
 * panning moves the target in projected pixels and the bearing is applied. quickZoomUpdate maps a
 * one-finger vertical drag to zoom, measured from a saved start position. Both paths clamp zoom,
 * pass it through anchoredZoom and then write CameraState.position.
 */
package com.calrivik.library.map

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import kotlinx.coroutines.Job
import kotlin.jvm.internal.Ref
import kotlin.math.cos
import kotlin.math.log2

/** Converts a pixel offset to dp: 100 px at density 2.5 is 40 dp. */
internal fun toDp(density: Float, offset: Offset): Offset = Offset(offset.x / density, offset.y / density)

internal fun transformUpdate(
    gestures: GestureOptions,
    zoomAnim: MutableState<Job?>,
    state: CameraState,
    zoomRange: ClosedFloatingPointRange<Double>,
    density: Float,
    centroid: Offset,
    pan: Offset,
    zoom: Float,
    rotation: Float
) {
    // When no transform kind is enabled, the update returns here, so a running zoom animation is
    // not cancelled either.
    if (!(gestures.isScrollEnabled || gestures.isZoomEnabled || gestures.isRotateEnabled)) return
    // A new transform stops any running zoom animation.
    zoomAnim.value?.cancel()
    val centroidDp = toDp(density, centroid)
    val panDp = toDp(density, pan)
    // Rotation is ignored while the globe is shown below zoom 8.
    val rotationDelta = if (state.globeEnabled && state.position.zoom < 8.0) 0f else rotation
    // Without a known viewport size nothing is applied, since the zoom floor and anchoredZoom both
    // need it.
    val viewport = state.viewportDp ?: return
    val minZoom = if (!state.globeEnabled) maxOf(zoomRange.start, CameraState.fillZoom(viewport)) else zoomRange.start
    var newZoom = state.position.zoom
    if (state.globeEnabled && state.position.zoom < 8.0) {
        var target = state.position.target
        if (gestures.isScrollEnabled && (panDp.x != 0f || panDp.y != 0f)) {
            val latitude = target.latitude
            val radius = globeRadius(state.position.zoom, latitude)
            // A non-positive or NaN radius leaves the target unmoved, because the negated test is
            // true for NaN.
            if (!(radius <= 0.0)) {
                val degreesPerDp = Math.toDegrees(1.0 / radius)
                val cosLatitude = cos(Math.toRadians(latitude))
                // Longitude steps grow towards the poles, capped by a floor on the cosine.
                val longitudeScale = 1.0 / (if (cosLatitude < 0.05) 0.05 else cosLatitude)
                val longitude = wrapLongitude(target.longitude - panDp.x * degreesPerDp * longitudeScale)
                // Latitude is kept within the Web Mercator limit.
                val newLatitude = (panDp.y * degreesPerDp + latitude).coerceIn(-85.05112878, 85.05112878)
                target = GeoPoint(longitude, newLatitude)
            }
        }
        if (gestures.isZoomEnabled && zoom != 1f && zoom > 0f) {
            // log2 turns the pinch scale into zoom levels: a scale of 2 adds 1 level, and a scale
            // of 0.5 removes 1.
            val targetZoom = (log2(zoom.toDouble()) + newZoom).coerceIn(minZoom, zoomRange.endInclusive)
            if (targetZoom != newZoom) {
                val position = anchoredZoom(state, state.position.copy(target = target), targetZoom, centroidDp, viewport)
                target = position.target
                newZoom = position.zoom
            }
        }
        state.position = state.position.copy(target, newZoom, 0.0, 0.0)
        return
    }
    // The pan goes through unrotatePan with the bearing and is then subtracted from the target's
    // projected pixel position at the current zoom, before unproject turns it back into a point.
    val unrotatedPan = unrotatePan(panDp, state.position.bearing)
    val px = project(state.position.target.longitude, state.position.target.latitude, newZoom)
    var x = px.x
    var y = px.y
    if (gestures.isScrollEnabled) {
        x -= unrotatedPan.x
        y -= unrotatedPan.y
    }
    var point = unproject(x, y, newZoom)
    if (gestures.isZoomEnabled && zoom != 1f && zoom > 0f) {
        val targetZoom = (log2(zoom.toDouble()) + newZoom).coerceIn(minZoom, zoomRange.endInclusive)
        if (targetZoom != newZoom) {
            val position = anchoredZoom(state, state.position.copy(target = point), targetZoom, centroidDp, viewport)
            point = position.target
            newZoom = position.zoom
        }
    }
    val bearing = state.position.bearing
    // The bearing wraps into 0 to 360: a bearing of 10 with a rotation of 20 gives -10, which
    // becomes 350.
    val newBearing = if (gestures.isRotateEnabled && rotationDelta != 0f) ((bearing - rotationDelta) % 360.0 + 360.0) % 360.0 else bearing
    state.position = state.position.copy(target = point, zoom = newZoom, bearing = newBearing)
}

internal fun quickZoomUpdate(
    state: CameraState,
    posRef: Ref.ObjectRef<CameraPosition>,
    density: Float,
    zoomRange: ClosedFloatingPointRange<Double>,
    focal: Offset,
    dy: Float
) {
    // posRef holds the position that mapGesturesTap stores when detection starts and again at each
    // quick-zoom start, so zoom is derived from that snapshot rather than from the live camera.
    val base = posRef.element!!
    val focalDp = toDp(density, focal)

    // Convert the vertical position change to dp and scale it.
    val incrementDp = dy / density
    val viewport = state.viewportDp ?: return
    val viewportHeightDp = viewport.height
    // Returning here also keeps the division below from using a zero height.
    if (viewportHeightDp <= 0f) return
    // Sweeping the whole viewport height maps to 4 zoom levels.
    val zoomDelta = incrementDp / viewportHeightDp * 4.0
    // At density 2.5, a 500 px drag is 200 dp, and in an 800 dp tall viewport that gives 200 / 800
    // × 4, which adds 1.0 zoom level.
    val target = base.zoom + zoomDelta
    // The globe uses only the given range, while the flat map is also floored at
    // CameraState.fillZoom(viewport), as in transformUpdate.
    val clampedTarget = if (state.globeEnabled) target.coerceIn(zoomRange.start, zoomRange.endInclusive)
    else target.coerceIn(maxOf(zoomRange.start, CameraState.fillZoom(viewport)), zoomRange.endInclusive)
    val newPosition = anchoredZoom(state, base, clampedTarget, focalDp, viewport)
    state.position = newPosition
}
