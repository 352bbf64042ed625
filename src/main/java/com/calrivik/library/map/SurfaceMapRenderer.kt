package com.calrivik.library.map

import android.content.Context
import android.view.Choreographer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

/**
 * Drives a native map bound to a surface. Redraws are requested through the
 * [Choreographer]: [invalidate] asks for the next display refresh, and
 * [requestFrameDelayed] posts a single delayed frame.
 */
class SurfaceMapRenderer(context: Context, internal val density: Float, private val onFrame: (MapDisplayState) -> Unit) {

    /**
     * Zero means no native map is attached; methods that reach MapNative return early on zero.
     */
    internal var handle = 0L

    /** The active tile source. */
    var tileSource: TileSource = TileSource.Server

    /** Where the tile cache lives -- resolved on first use. */
    internal val cacheDir by lazy { appContext.cacheDir }
    /**
     * Declared after cacheDir, which works because the lazy block first reads it only after
     * construction.
     */
    internal val appContext = context.applicationContext

    internal var widthPx = 0
    internal var heightPx = 0

    internal var started = false

    var composeCamera: CameraState? = null
    var dark = false
    var muted = false
    var lastFrame: FrameSnapshot? = null
    var trafficSpeeds: Pair<*, *>? = null

    /** The render life cycle. Starts as `Initialising` and returns to it on detach. */
    internal var renderState by mutableStateOf<MapRenderState>(MapRenderState.Initialising)

    /** Which overlays draw. */
    var layers: LayerOptions = LayerOptions()

    /** Transport on/off. */
    var online: Boolean = true

    /** Static markers pushed to the native map by [applyMarkers]. */
    var markers: List<RenderedMarker> = emptyList()

    /** Animated vehicles pushed to the native map by [applyVehicles]. */
    var vehicles: List<MovingVehicle> = emptyList()

    /** Whether the region mask has been resolved. */
    internal var regionResolved = true

    val camera = CameraPosition()

    // ── frame driver ─────────────────────────────────────────────────────────
    //
    // A frame is posted only on request; the callback re-arms itself while a
    // surface is live.
    private var posted = false
    // Set when the pending frame was posted with a delay (see requestFrameDelayed),
    // so a display-rate request arriving mid-flight replaces it.
    private var postedDelayed = false
    private val frameCallback = Choreographer.FrameCallback {
        // Cleared before onFrame so a request made inside onFrame posts a fresh frame instead of
        // being dropped.
        posted = false
        postedDelayed = false
        onFrame(MapDisplayState(composeCamera?.position ?: camera))
        // Re-arms itself, so frames run on every display refresh until the surface is detached or
        // started is false.
        if (started && handle != 0L) requestFrame()
    }

    /** Time of the last state change, stamped by [invalidate]. */
    private var lastChangeNanos = System.nanoTime()

    /** Pushes [markers] to the native map, or clears them when there are none. */
    fun applyMarkers() {
        if (handle == 0L) return
        // Read once so every array is sized and filled from the same list.
        val current = markers
        if (current.isEmpty()) {
            MapNative.clearMarkers(handle)
            return
        }
        val ids = LongArray(current.size)
        // Interleaved coordinate pairs, two floats per marker.
        val coords = FloatArray(current.size * 2)
        val colors = IntArray(current.size)
        val labels = Array(current.size) { "" }
        for ((i, marker) in current.withIndex()) {
            ids[i] = marker.id
            // Longitude then latitude: marker i fills coords[2i] and coords[2i+1], so three
            // markers give six floats.
            coords[2 * i] = marker.position.longitude.toFloat()
            coords[2 * i + 1] = marker.position.latitude.toFloat()
            colors[i] = marker.color
            labels[i] = marker.label
        }
        MapNative.setMarkers(handle, ids, coords, colors, labels)
    }

    /** Clears the native region mask and marks the region as resolved. */
    fun applyRegionMask() {
        val handle = handle
        if (handle == 0L) return
        MapNative.clearRegionMask(handle)
        regionResolved = true
    }

    /** Pushes [vehicles] to the native map, or clears them when there are none. */
    fun applyVehicles() {
        if (handle == 0L) return
        val current = vehicles
        if (current.isEmpty()) {
            MapNative.clearVehicles(handle)
            return
        }
        val ids = LongArray(current.size)
        // Interleaved coordinate pairs, two floats per vehicle.
        val coords = FloatArray(current.size * 2)
        val colors = IntArray(current.size)
        val headings = IntArray(current.size)
        for ((i, vehicle) in current.withIndex()) {
            ids[i] = vehicle.id
            coords[2 * i] = vehicle.position.longitude.toFloat()
            coords[2 * i + 1] = vehicle.position.latitude.toFloat()
            colors[i] = vehicle.color
            headings[i] = vehicle.heading
        }
        MapNative.setVehicles(handle, ids, coords, colors, headings)
    }

    // The route, rail-line and traffic layers: the native map has no calls for their data, and this
    // app hands it none, so a fresh or reset layer stays empty.
    fun applyRoute() {}
    fun applyRailLines() {}
    fun applyTraffic() {}

    /** Frees the native map, resets the render state and stops the frame loop. */
    fun detachSurface() {
        val handle = handle
        if (handle != 0L) {
            MapNative.destroy(handle)
            // Zeroed so the apply and request methods return early from now on.
            this.handle = 0L
        }
        renderState = MapRenderState.Initialising
        // Runs after the handle is zeroed, so it drops a pending frame instead of re-arming.
        syncFrameLoop()
    }

    /** Stamps [lastChangeNanos] and requests a frame. */
    fun invalidate() {
        lastChangeNanos = System.nanoTime()
        requestFrame()
    }

    /** Posts a frame on the next display refresh, replacing a pending delayed one. */
    fun requestFrame() {
        if (!started || handle == 0L) return
        if (posted) {
            // A display-rate request cancels a pending delayed frame.
            if (!postedDelayed) return
            // Removing first keeps exactly one callback queued.
            Choreographer.getInstance().removeFrameCallback(frameCallback)
        }
        posted = true
        postedDelayed = false
        Choreographer.getInstance().postFrameCallback(frameCallback)
    }

    /** Posts one frame [delayMillis] from now unless a frame is already pending;
     *  a later [requestFrame] replaces it. */
    fun requestFrameDelayed(delayMillis: Long) {
        // A pending frame of either kind wins; the new delay is dropped, not rescheduled.
        if (posted || !started || handle == 0L) return
        posted = true
        postedDelayed = true   // a later display-rate request cancels this tick
        Choreographer.getInstance().postFrameCallbackDelayed(frameCallback, delayMillis)
    }

    /** Re-arm the frame loop if a surface is live; otherwise drop any pending frame. */
    fun syncFrameLoop() {
        when {
            started && handle != 0L -> requestFrame()
            // No live surface: cancel the pending frame and reset both flags so later requests can
            // post again.
            posted -> {
                Choreographer.getInstance().removeFrameCallback(frameCallback)
                posted = false
                postedDelayed = false
            }
        }
    }
}
