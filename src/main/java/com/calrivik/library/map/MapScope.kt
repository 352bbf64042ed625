package com.calrivik.library.map

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Layout

/**
 * Receiver scope for content placed on a map. Markers are placed in
 * geographic coordinates and follow the camera.
 */
class MapScope internal constructor(
    val cameraState: CameraState,
) {
    /**
     * Places [content] at [position], anchored per [anchor].
     *
     * [anchor] is where on the children's bounds sits over [position].
     */
    @Composable
    fun MapMarker(
        position: GeoPoint,
        modifier: Modifier = Modifier,
        anchor: MarkerAnchor = MarkerAnchor.Center,
        content: @Composable () -> Unit,
    ) {
        // The policy is rebuilt only when the scope, position or anchor changes; the camera is
        // read at placement time, not captured here.
        val measurePolicy = remember(this, position, anchor) { MapMarkerPolicy(this, position, anchor) }
        Layout(content, modifier, measurePolicy)
    }
}
