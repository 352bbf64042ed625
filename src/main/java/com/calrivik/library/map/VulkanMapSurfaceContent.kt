package com.calrivik.library.map

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.lifecycle.compose.LocalLifecycleOwner

@Composable
fun VulkanMapSurface(
    state: CameraState,
    darkBasemap: Boolean,
    muted: Boolean,
    options: LayerOptions,
    source: TileSource,
    body: MapBody,
    markers: List<MapMarker>,
    routes: List<MapRoute>,
    modifier: Modifier = Modifier,
    onClose: () -> Unit = {},
    content: @Composable (() -> Unit)? = null,
) {
    // Keying on source throws away this whole subtree, so a new tile source gets a new renderer
    // instead of reusing the old one.
    androidx.compose.runtime.key(source) {
    val renderer = remember(source) { SurfaceMapRenderer(source) }

    val lifecycleOwner = LocalLifecycleOwner.current
    androidx.compose.runtime.DisposableEffect(lifecycleOwner, renderer) {
        val observer = VulkanMapSurfaceLifecycleObserver(renderer, 0)
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose {
            lifecycleOwner.lifecycle.removeObserver(observer)
            // The observer is removed first, so no later ON_START can set started back to true
            // after syncFrameLoop sees it as false.
            renderer.started = false
            renderer.syncFrameLoop()
        }
    }

    androidx.compose.runtime.LaunchedEffect(renderer, darkBasemap, muted) {
        renderer.dark = darkBasemap
        renderer.muted = muted
        // A zero handle means there is no native map yet; the flags stay on the renderer in that
        // case.
        val h = renderer.handle; if (h != 0L) MapNative.setPalette(h, darkBasemap, muted)
        renderer.invalidate()
    }
}
}
