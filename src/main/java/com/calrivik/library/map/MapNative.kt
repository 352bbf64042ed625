package com.calrivik.library.map

import android.view.Surface

/**
 * JNI calls into `libmap_renderer`, the native map renderer. Every call but [create] takes the
 * handle [create] returned (0 means none). Camera coordinates go latitude first; marker and vehicle
 * coordinates are interleaved longitude, latitude pairs.
 */
object MapNative {
    /** Whether `libmap_renderer` loaded; without it no other call may be made. */
    val isAvailable: Boolean = try {
        System.loadLibrary("map_renderer")
        true
    } catch (e: UnsatisfiedLinkError) {
        false
    }

    /** Starts a renderer on [surface]; returns its handle, or 0 when it failed to start. */
    external fun create(surface: Surface, cachePath: String, basemapPath: String?, widthPx: Int, heightPx: Int,
                        dark: Boolean, muted: Boolean): Long
    external fun destroy(h: Long)
    external fun resize(h: Long, widthPx: Int, heightPx: Int)
    external fun setOnline(h: Long, online: Boolean)
    external fun setLayers(h: Long, poi: Boolean, transit: Boolean, poiKinds: String)
    external fun setTrafficEnabled(h: Long, enabled: Boolean)
    external fun setSafetyEnabled(h: Long, enabled: Boolean)
    external fun setPalette(h: Long, dark: Boolean, muted: Boolean)
    external fun setCamera(h: Long, lat: Double, lon: Double, zoom: Double, bearing: Double)
    external fun setPitch(h: Long, pitch: Double)
    external fun clearUserPuck(h: Long)
    external fun clearMarkers(h: Long)
    external fun setMarkers(h: Long, ids: LongArray, coordsLonLat: FloatArray, colors: IntArray, labels: Array<String>)
    external fun clearVehicles(h: Long)
    external fun setVehicles(h: Long, ids: LongArray, coordsLonLat: FloatArray, colors: IntArray, headings: IntArray)
    external fun clearRegionMask(h: Long)
    /** Ids of the labels inside the rectangle, in surface pixels. */
    external fun pickLabels(h: Long, left: Float, top: Float, right: Float, bottom: Float): Array<String>
    /** Id of the feature at the surface pixel, or 0 for none. */
    external fun pickAt(h: Long, x: Float, y: Float): Long
}
