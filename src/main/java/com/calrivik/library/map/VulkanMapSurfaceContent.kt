/*
 * Composes the map view with one host and renderer per tile source, then effects that copy
 * palette, layers, markers, routes and camera into the renderer. Each effect reruns only when its
 * own keys change. Native calls wait on a nonzero handle, but renderer fields are still set. A
 * lifecycle observer starts and stops the frame loop.
 */
package com.calrivik.library.map

import android.view.TextureView
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.compose.LocalLifecycleOwner
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

@Composable
fun VulkanMapSurface(
    state: CameraState,
    darkBasemap: Boolean,
    muted: Boolean,
    options: LayerOptions,
    source: TileSource,
    body: MapBody,
    markers: List<RenderedMarker>,
    routes: List<MapRoute>,
    modifier: Modifier = Modifier,
    onLoad: () -> Unit = {},
    content: @Composable (() -> Unit)? = null,
) {
    // Keying on source drops the whole subtree when the source changes, so a new host, renderer
    // and set of effects are built rather than reused.
    androidx.compose.runtime.key(source) {
    val context = LocalContext.current
    val density = LocalDensity.current.density
    // The host binds the renderer to the TextureView's surface.
    val host = remember(source) { MapSurfaceHost(context, state, density, source) {} }
    val renderer = host.renderer

    val lifecycleOwner = LocalLifecycleOwner.current
    androidx.compose.runtime.DisposableEffect(lifecycleOwner, renderer) {
        val observer = VulkanMapSurfaceLifecycleObserver(renderer, 0)
        lifecycleOwner.lifecycle.addObserver(observer)
        // Besides removing the observer, this clears started and syncs the frame loop, as the
        // observer does on ON_STOP, so leaving composition also stops the loop.
        onDispose {
            lifecycleOwner.lifecycle.removeObserver(observer)
            renderer.started = false
            renderer.syncFrameLoop()
        }
    }

    androidx.compose.runtime.LaunchedEffect(renderer, darkBasemap, muted) {
        renderer.dark = darkBasemap
        renderer.muted = muted
        val h = renderer.handle; if (h != 0L) MapNative.setPalette(h, darkBasemap, muted)
        renderer.invalidate()
    }

    // Pickers on the camera state, and redraws on configuration changes.
    androidx.compose.runtime.DisposableEffect(state, renderer) {
        VulkanMapSurfaceEffect(state, renderer, 9).invoke(null) as DisposableEffectResult
    }
    androidx.compose.runtime.DisposableEffect(context, renderer) {
        VulkanMapSurfaceEffect(context, renderer, 11).invoke(null) as DisposableEffectResult
    }
    // The camera goes to the native map; each layer starts empty.
    androidx.compose.runtime.LaunchedEffect(state, renderer) {
        // The four collectors are launched as child coroutines and run side by side. The layer
        // refreshes after them run in order in this coroutine, and all of them stop when state or
        // renderer changes.
        for (kind in 0..3) launch { VulkanMapSurfaceCameraCollector(state, renderer, kind.toByte()).run() }
        for (kind in 0..2) VulkanMapSurfaceLayerRefresh(renderer, kind.toByte()).run()
        VulkanMapSurfaceLayerRefresh(renderer, 4).run()
    }
    // The route layer has its own effect keyed on routes, so a new list reapplies only that layer.
    androidx.compose.runtime.LaunchedEffect(renderer, routes) { VulkanMapSurfaceLayerRefresh(renderer, 3).run() }
    androidx.compose.runtime.LaunchedEffect(renderer, options) {
        renderer.layers = options
        val h = renderer.handle; if (h != 0L) MapNative.setLayers(h, options.poi, options.transit, options.poiKinds.joinToString(","))
        renderer.invalidate()
    }
    androidx.compose.runtime.LaunchedEffect(renderer, markers) {
        renderer.markers = markers
        renderer.applyMarkers()
        renderer.invalidate()
    }
    // The effect below is keyed on renderer alone, so rememberUpdatedState lets it call the newest
    // onLoad without restarting.
    val currentOnLoad by rememberUpdatedState(onLoad)
    androidx.compose.runtime.LaunchedEffect(renderer) {
        // first suspends until renderState equals Rendering, so onLoad runs once per renderer.
        snapshotFlow { renderer.renderState }.first { it == MapRenderState.Rendering }
        currentOnLoad()
    }

    AndroidView({ VulkanMapSurfaceEffect(it, host, 12).invoke(null) as TextureView }, modifier)
    content?.invoke()
    }
}
