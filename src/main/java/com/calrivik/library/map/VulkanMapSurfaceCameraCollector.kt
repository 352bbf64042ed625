/*
 * Keeps the native map in step with camera state: each kind watches some camera fields through a
 * snapshot flow and, on each change, pushes them to the native map or asks the renderer for a
 * redraw.
 */
package com.calrivik.library.map

import androidx.compose.runtime.snapshotFlow

class VulkanMapSurfaceCameraCollector(
    private val state: CameraState,
    private val renderer: SurfaceMapRenderer,
    private val kind: Byte,
) {
    /**
     * Collection never ends by itself, so run suspends until its coroutine is cancelled.
     */
    suspend fun run() {
        when (kind.toInt()) {
            0  -> snapshotFlow { listOf(state.lat, state.lon, state.zoom, state.bearing) }
                .collect {
                    val h = renderer.handle; if (h != 0L) MapNative.setCamera(h, state.lat, state.lon, state.zoom, state.bearing)
                }
            1  -> snapshotFlow { state.zoom }
                .collect { renderer.invalidate() }
            2  -> snapshotFlow { state.pitch }
                .collect { pitch ->
                    val h = renderer.handle; if (h != 0L) MapNative.setPitch(h, pitch)
                }
            else -> snapshotFlow { state.bearing }
                .collect { renderer.invalidate() }
        }
    }
}
