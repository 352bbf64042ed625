package com.calrivik.library.map

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.listSaver
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.DpRect
import androidx.compose.ui.unit.dp
import kotlin.math.cos
import kotlin.math.log2
import kotlin.math.max
import kotlin.math.sin

/**
 * The map's camera: position plus the live viewport size and a derived [Projection].
 */
class CameraState(position: CameraPosition) {
    var position by mutableStateOf(position)
    var globeEnabled by mutableStateOf(false)
        private set
    var body by mutableStateOf(MapBody.Earth)
    internal var viewportDp by mutableStateOf<Size?>(null)
        private set
    /** The viewport in dp ([Size.Zero] until measured); setting it goes through [setViewport]. */
    var viewport: Size
        get() = viewportDp ?: Size.Zero
        set(value) = setViewport(value)
    // The renderer's pickers (VulkanMapSurfacePicker kinds 0 and 1), installed by VulkanMapSurface.
    var labelQueryProvider: ((DpRect, Set<Long>) -> List<Long>)? by mutableStateOf(null)
    var markerPickProvider: ((Float, Float) -> Long)? by mutableStateOf(null)

    val lat get() = position.target.latitude
    val lon get() = position.target.longitude
    val zoom get() = position.zoom
    val bearing get() = position.bearing
    val pitch get() = position.pitch

    // The globe projection is only used below zoom 8.
    val projection by derivedStateOf {
        // The property: the constructor's parameter of the same name would keep the first position.
        val position = this.position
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
            position = anchoredZoom(this@CameraState, pos, z, screenAnchor, size)
        }
    }

    /** Flies to [target] once the viewport is known (VectorMap re-applies a set camera this way). */
    suspend fun animatePosition(target: CameraPosition) = animateTo(target, 500)

    /** A tap goes to [onPoiClick] when POIs are shown and the renderer has a feature under it. */
    fun handlePoiTap(location: MapClick, poi: Boolean, onPoiClick: ((MapClick) -> Unit)?) {
        if (!poi || onPoiClick == null) return
        val pick = markerPickProvider ?: return
        if (pick(location.screen.x.value, location.screen.y.value) != 0L) onPoiClick(location)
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
            else max(log2(side / WORLD_DP), 0.0)
        }
    }
}

/**
 * Saves the camera as five Doubles in a fixed order (longitude, latitude, zoom, bearing, pitch);
 * restore reads the same indices, so both lists must change together. Only the position is kept.
 */
val CameraStateSaver: Saver<CameraState, Any> =
    listSaver(
        save = {
            listOf(
                it.position.target.longitude, it.position.target.latitude,
                it.position.zoom, it.position.bearing, it.position.pitch,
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
fun anchoredZoom(state: CameraState, position: CameraPosition, zoom: Double, pxDp: Offset, viewportDp: Size): CameraPosition {
    // The sphere projection is used only with the globe on and the current zoom below 8; otherwise
    // the flat Mercator path below runs.
    if (state.globeEnabled && position.zoom < 8.0) {
        val previous = Projection(
            position.target, position.zoom,
            viewportDp.width, viewportDp.height, 0.0, 0.0, null, null, true,
        )
        val pointer = DpOffset((pxDp.x + 0f).dp, (pxDp.y + 0f).dp)
        // The geographic point under the pointer before the zoom changes.
        val grabbed = previous.positionFromScreenLocation(pointer)
        val next = Projection(
            grabbed, zoom, viewportDp.width, viewportDp.height,
            0.0, 0.0, null, null, zoom < 8.0,
        )
        // After re-centering on that point at the new zoom, gx and gy are how far in dp it still
        // lands from the pointer.
        val landed = next.screenLocationFromPosition(grabbed)
        val gx = pointer.x.value - landed.x.value
        val gy = pointer.y.value - landed.y.value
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
    // Offset of the pointer from the screen center.
    val dx = pxDp.x - viewportDp.width / 2.0
    val dy = pxDp.y - viewportDp.height / 2.0

    // The pan is measured on screen, so it is turned back by the map's bearing.
    val unrotated = unrotatePan(Offset(dx.toFloat(), dy.toFloat()), position.bearing)
    // Finds the map point under the pointer at the old zoom, then picks the new target so that
    // point keeps the same screen offset. A pointer 100dp right of center stays over the same
    // place after zooming.
    val px = project(position.target.longitude, position.target.latitude, position.zoom)
    val under = unproject(px.x + unrotated.x, px.y + unrotated.y, position.zoom)
    val underPx = project(under.longitude, under.latitude, zoom)
    return position.copy(target = unproject(underPx.x - unrotated.x, underPx.y - unrotated.y, zoom), zoom = zoom)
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
