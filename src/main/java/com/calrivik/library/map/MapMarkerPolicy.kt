package com.calrivik.library.map

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import kotlin.math.roundToInt

/**
 * Places every child at the same projected point, so several children stack on top of each other.
 */
internal class MapMarkerPolicy(
    private val mapScope: MapScope,
    private val position: GeoPoint,
    private val anchor: MarkerAnchor
) : MeasurePolicy {
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
        // No floor on the size: a marker is as big as its content.
        val markerConstraints = constraints.copy(minWidth = 0, minHeight = 0)
        val placeables = measurables.map { it.measure(markerConstraints) }

        // With no content, the marker takes up 0 by 0.
        val width = placeables.maxOfOrNull { it.width } ?: 0
        val height = placeables.maxOfOrNull { it.height } ?: 0

        // Bounds used to skip markers that fall outside the layout.
        val layoutWidth = constraints.maxWidth
        val layoutHeight = constraints.maxHeight

        return layout(width, height) {
            // Before a projection exists the size is still reported, but nothing is placed.
            val projection = mapScope.cameraState.projection ?: return@layout
            val marker = projection.screenLocationFromPosition(position)
            // Screen locations are in dp; convert to pixels for placement.
            val cx = marker.x.toPx().roundToInt()
            val cy = marker.y.toPx().roundToInt()

            // Horizontal centering is fixed, and the anchor changes only y. For a 40x60 marker at
            // cy 200, Center gives y 170 and Bottom gives y 140.
            val x = cx - width / 2
            val y = when (anchor) {
                MarkerAnchor.Center -> cy - height / 2
                MarkerAnchor.BottomCenter -> cy - height
            }

            // Markers outside the layout are skipped, but only while the map
            // is not rotated.
            val inView = x + width >= 0 && y + height >= 0 &&
                    x <= layoutWidth && y <= layoutHeight
            if (!inView && mapScope.cameraState.position.bearing == 0.0) return@layout

            for (placeable in placeables) placeable.place(x, y)
        }
    }
}
