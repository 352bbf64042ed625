/*
 * Connects a TextureView's surface lifecycle to a native map renderer. When a texture becomes
 * available, it wraps the texture in a Surface, records the size and asks MapNative for a renderer
 * handle. On success it pushes the renderer's stored online flag, layers and overlays into that
 * handle, then marks it Rendering. If the native library is missing or creation returns 0, the
 * state becomes Unavailable and the new Surface is released at once. Later size changes go to the
 * handle, and destruction detaches the renderer and releases the Surface.
 */
package com.calrivik.library.map

import android.content.Context
import android.graphics.SurfaceTexture
import android.util.Log
import android.view.Surface
import android.view.TextureView
import java.io.File

/**
 * Binds one map to a [TextureView], creating and releasing the [Surface] the
 * renderer draws to.
 */
class MapSurfaceHost(
    context: Context,
    composeCamera: CameraState,
    density: Float,
    tileSource: TileSource,
    onDisplayState: (MapDisplayState) -> Unit,
) : TextureView.SurfaceTextureListener {

    val renderer = SurfaceMapRenderer(context, density, onDisplayState)
    private var surface: Surface? = null

    init {
        renderer.composeCamera = composeCamera
        renderer.invalidate()
        // The tile source set here decides, when a surface arrives, whether a local basemap path
        // is passed to the native side.
        renderer.tileSource = tileSource
    }

    override fun onSurfaceTextureAvailable(texture: SurfaceTexture, widthPx: Int, heightPx: Int) {
        val surface = Surface(texture)
        this.surface = surface
        // A handle left over from an earlier surface is detached before a new handle replaces it
        // in renderer.handle.
        if (renderer.handle != 0L) {
            renderer.detachSurface()
        }
        renderer.widthPx = widthPx
        renderer.heightPx = heightPx
        renderer.lastFrame = null
        if (!MapNative.isAvailable) {
            Log.e("SurfaceMapRenderer", "libmap_renderer.so did not load; the map will not draw")
            renderer.renderState = MapRenderState.Unavailable(MapRenderState.Reason.RendererLibraryMissing)
        } else {
            val cachePath = renderer.cacheDir.absolutePath
            val appContext = renderer.appContext
            // A local basemap is only handed over when that tile source is chosen and the file exists.
            val basemapPath = if (renderer.tileSource == TileSource.LocalFile) {
                // getExternalFilesDir returns null when shared storage is unavailable, so the
                // app-private files directory is used instead.
                val dir = appContext.getExternalFilesDir(null) ?: appContext.filesDir
                val basemap = File(dir, "basemap.mamaps")
                if (basemap.exists()) basemap.absolutePath else null
            } else {
                null
            }
            val handle = MapNative.create(
                surface, cachePath, basemapPath, widthPx, heightPx,
                renderer.dark, renderer.muted,
            )
            renderer.handle = handle
            // A zero handle marks failed creation; none of the native setup calls below run in
            // that case.
            if (handle == 0L) {
                Log.e("SurfaceMapRenderer", "the Vulkan renderer failed to start; see MapRenderer in logcat")
                renderer.renderState = MapRenderState.Unavailable(MapRenderState.Reason.RendererStartFailed)
            } else {
                MapNative.setOnline(handle, renderer.online)
                val layers = renderer.layers
                MapNative.setLayers(renderer.handle, layers.poi, layers.transit, layers.poiKinds.joinToString(","))
                MapNative.setTrafficEnabled(renderer.handle, false)
                MapNative.setSafetyEnabled(renderer.handle, false)
                val puckHandle = renderer.handle
                if (puckHandle != 0L) {
                    MapNative.clearUserPuck(puckHandle)
                }
                // The overlays are applied only after the online flag and layers are set on the
                // fresh handle, and before the state turns Rendering.
                renderer.applyRoute()
                renderer.applyRailLines()
                renderer.applyRegionMask()
                renderer.applyTraffic()
                renderer.applyMarkers()
                renderer.applyVehicles()
                renderer.renderState = MapRenderState.Rendering
                renderer.syncFrameLoop()
                renderer.invalidate()
            }
        }
        // Both failure branches leave renderState Unavailable, so the Surface just created is
        // released and the field is cleared.
        if (renderer.renderState is MapRenderState.Unavailable) {
            this.surface?.release()
            this.surface = null
        }
    }

    override fun onSurfaceTextureSizeChanged(texture: SurfaceTexture, widthPx: Int, heightPx: Int) {
        renderer.widthPx = widthPx
        renderer.heightPx = heightPx
        val handle = renderer.handle
        // The size is stored even when no handle exists, and a redraw is requested either way.
        if (handle != 0L) {
            MapNative.resize(handle, widthPx, heightPx)
        }
        renderer.invalidate()
    }

    override fun onSurfaceTextureDestroyed(texture: SurfaceTexture): Boolean {
        // The renderer is detached before the Surface it draws to is released.
        renderer.detachSurface()
        surface?.release()
        surface = null
        // Returning true leaves ownership of the SurfaceTexture with the system.
        return true
    }

    override fun onSurfaceTextureUpdated(texture: SurfaceTexture) {}
}
