package com.calrivik.library.map

/** Which body the map shows. */
enum class MapBody { Earth }

/** The basemap's look. */
enum class MapStyle { Standard, Muted }

/** Where the renderer takes its tiles from: the tile server, or the local file `basemap.mamaps`. */
enum class TileSource { Server, LocalFile }

/** Which gestures move the camera. */
data class GestureOptions @JvmOverloads constructor(
    val isRotateEnabled: Boolean,
    val isTiltEnabled: Boolean,
    val isScrollEnabled: Boolean = true,
    val isZoomEnabled: Boolean = true,
) {
    companion object {
        /** Every gesture but tilt. */
        @JvmField val TiltLocked = GestureOptions(isRotateEnabled = true, isTiltEnabled = false)
    }
}

/** Which overlays the renderer draws: points of interest (of [poiKinds]) and transit. */
data class LayerOptions(
    val poi: Boolean = true,
    val transit: Boolean = false,
    val poiKinds: Iterable<String> = POI_LAYER_IDS,
)

/** The render life cycle of one map surface. */
sealed class MapRenderState {
    data object Initialising : MapRenderState()
    data object Rendering : MapRenderState()
    data class Unavailable(val reason: Reason) : MapRenderState()

    enum class Reason { RendererLibraryMissing, RendererStartFailed }
}

/** What one frame showed: the camera it was drawn with. */
data class MapDisplayState(val camera: CameraPosition)

/** The last frame drawn to a surface (cleared when a new surface comes). */
class FrameSnapshot

/** A marker the native renderer draws itself. */
data class RenderedMarker(val id: Long, val position: GeoPoint, val color: Int, val label: String)

/** A moving vehicle the native renderer draws, turned to [heading] degrees. */
data class MovingVehicle(val id: Long, val position: GeoPoint, val color: Int, val heading: Int)

/** A line along [points] for the native route layer. */
data class MapRoute(val points: List<GeoPoint>)
