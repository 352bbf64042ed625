package com.calrivik.library.map

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.room.util.wrapLongitude
import kotlin.math.log2
import kotlin.math.max

/**
 * The map's camera: position plus the live viewport size and a derived [Projection].
 */
class CameraState(position: CameraPosition) {
    var position by mutableStateOf(position)
        private set
    var globeEnabled by mutableStateOf(false)
        private set
    var body by mutableStateOf(MapBody.Earth)
        private set
    internal var viewportDp by mutableStateOf<Size?>(null)
        private set
    var labelQueryProvider: ((org.maplibre.spatialk.geojson.Position, Double) -> Pair<String?, String?>?)? by mutableStateOf(null)
        private set
    var markerPickProvider: ((org.maplibre.spatialk.geojson.Position, () -> Offset?) -> String?)? by mutableStateOf(null)
        private set

    // The globe projection is only used below zoom 8.
    val projection by derivedStateOf {
        // The projection stays null until a viewport size has been set.
        viewportDp?.let { size ->
            Projection(position.target, position.zoom, size.width, size.height, position.pitch,
                position.bearing, labelQueryProvider, markerPickProvider, globeEnabled && position.zoom < 8.0)
        }
    }

    /** Smooth eased camera flight; longitude and bearing take the short way around. */
    suspend fun animateTo(target: CameraPosition, durationMs: Int) {
        // Each frame interpolates from this fixed start, not from the position the previous frame
        // set.
        val start = position
        // Adding 540 keeps the left side positive before %, so the result is the signed shortest
        // turn in [-180, 180). For example, 350° to 10° gives (10 - 350 + 540) % 360 - 180 = 20,
        // not -340.
        val dBearing = ((target.bearing - start.bearing + 540) % 360) - 180
        val dLon = ((target.target.longitude - start.target.longitude + 540) % 360) - 180
        val anim = Animatable(0f)
        anim.animateTo(1f, tween(durationMs)) {
            val f = value.toDouble()
            position = CameraPosition(
                GeoPoint(
                    wrapLongitude(start.target.longitude + dLon * f),
                    start.target.latitude + (target.target.latitude - start.target.latitude) * f,
                ),
                start.zoom + (target.zoom - start.zoom) * f,
                start.bearing + dBearing * f,
                start.pitch + (target.pitch - start.pitch) * f,
            )
        }
    }

    /** Smooth eased zoom by [deltaZoom] around [screenAnchor]. */
    internal suspend fun animateZoomBy(deltaZoom: Double, screenAnchor: Offset, minZoom: Double,
                                       maxZoom: Double, durationMs: Int) {
        val size = viewportDp ?: return
        val pos = position
        // A flat map is never zoomed out past the point where the world stops covering the
        // viewport. The globe has no such floor.
        val z1 = if (globeEnabled)
            (pos.zoom + deltaZoom).coerceIn(minZoom, maxZoom)
        else (pos.zoom + deltaZoom).coerceIn(max(minZoom, fillZoom(size)), maxZoom)
        // If clamping leaves the zoom unchanged, no animation runs.
        if (z1 == pos.zoom) return
        val anim = Animatable(0f)
        anim.animateTo(1f, tween(durationMs)) {
            val z = pos.zoom + (z1 - pos.zoom) * value.toDouble()
            position = anchoredZoom(pos, z, screenAnchor, size)
        }
    }

    internal fun setViewport(size: Size) {
        viewportDp = size
        // When the viewport changes, a flat map's zoom is raised to the new fill level.
        if (!globeEnabled) {
            val fill = fillZoom(size)
            if (position.zoom < fill) position = position.copy(zoom = fill)
        }
    }

    companion object {
        /** The smallest map zoom whose 512-unit square world still fully covers a viewport of [size]. */
        fun fillZoom(size: Size): Double {
            // The larger side decides, so the 512-unit world covers both axes. A 1024-wide
            // viewport gives log2(2) = 1; viewports of 512 or smaller give 0.
            val side = max(size.width, size.height).toDouble()
            return if (side <= 0.0) 0.0
            else max(log2(side / 512.0), 0.0)
        }
    }
}
