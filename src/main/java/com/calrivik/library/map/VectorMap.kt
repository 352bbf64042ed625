/*
 * Draws a vector map as a full-size Box whose background follows the dark flag. The Box reports
 * its size to the CameraState viewport, routes gestures through mapGestures, then draws
 * VulkanMapSurface with the caller's MapScope content on top. The CameraState is shared: layout
 * writes viewport, one effect re-applies the camera once the viewport is usable, and another
 * writes body. POI taps use a lambda remembered per state that reads the newest POI options when a
 * tap happens.
 */
package com.calrivik.library.map

import androidx.compose.foundation.background
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filter

/**
 * Identifiers of the six layers grouped as points of interest.
 */
val POI_LAYER_IDS: Set<String> = setOf("poi-outdoor", "poi-transport", "poi-civic", "poi-shop", "poi-food", "poi-culture")

@Composable
fun VectorMap(
    state: CameraState,
    modifier: Modifier = Modifier,
    style: MapStyle = MapStyle.Standard,
    dark: Boolean = isSystemInDarkTheme(),
    zoomRange: ClosedFloatingPointRange<Float>,
    body: MapBody = MapBody.Earth,

    options: MapOptions,
    markers: List<RenderedMarker> = emptyList(),
    routes: List<MapRoute> = emptyList(),

    onMapClick: (MapClick) -> Unit,
    onLoad: () -> Unit = {},
    surfaceContent: @Composable () -> Unit = {},

    content: @Composable MapScope.() -> Unit,
) {
    val layerOptions = options.layerOptions

    // Pixel sizes are divided by this scale factor, so 1080 px wide at density 2.75 becomes about
    // 392.7 units.
    val density = LocalDensity.current.density
    // Keyed on the state, so a new CameraState is observed in place of the old one. It re-applies a
    // non-default camera position whenever the viewport reaches a usable size (more than 1 by 1),
    // and collectLatest cancels a pending animation if the size changes again.
    LaunchedEffect(state) {
        snapshotFlow { state.viewport }.filter { it.width > 1 && it.height > 1 }.collectLatest {
            if (state.position != CameraPosition.Default) state.animatePosition(state.position)
        }
    }
    // Keyed on body, so the shared state is updated again only when a different body is passed.
    LaunchedEffect(body) {
        state.body = body
    }

    val currentOnPoiClick = rememberUpdatedState<((MapClick) -> Unit)?>(null)
    val currentPoiOptions = rememberUpdatedState(layerOptions.poi)
    // The lambda stays the same for a given state, and it reads the holders only at tap time, so
    // new POI options take effect without recreating it.
    val onPoiTap = remember(state) {
        { location: MapClick -> state.handlePoiTap(location, currentPoiOptions.value, currentOnPoiClick.value) }
    }
    // One MapScope per CameraState, rebuilt only when the state object changes.
    val scope = remember(state) { MapScope(state) }

    Box(
        modifier
            .fillMaxSize()
            .background(if (dark) Color(0xFF0D1B2A) else Color(0xFF80DEEA))
            // The camera viewport is kept in density-independent units.
            .onSizeChanged { state.viewport = Size(it.width / density, it.height / density) }
            .mapGestures(state, options.gestureOptions, zoomRange, density, onMapClick, onPoiTap)
    ) {
        // Only Muted is passed on, as a single flag, and every other style gives false.
        VulkanMapSurface(
            state,
            dark,
            style == MapStyle.Muted,
            layerOptions,
            options.tileSource,
            body,
            markers,
            routes,
            Modifier.fillMaxSize(),
            onLoad,
            surfaceContent,
        )
        // Composed after the surface inside the Box, so scope content is drawn over the map.
        scope.content()
    }
}
