/*
 * Resets or reapplies one map layer by kind and then asks for a redraw. Kind 0 clears the user
 * puck, 1 marks the region unresolved, 2 drops traffic speeds, and 3 and 4 reapply the route and
 * rail lines.
 */
package com.calrivik.library.map

import android.util.Log
import com.calrivik.library.log.devEnabled

class VulkanMapSurfaceLayerRefresh(
    private val renderer: SurfaceMapRenderer,
    private val kind: Byte,
) {
    suspend fun run() {
        when (kind.toInt()) {
            // Unlike the native call, invalidate runs even when the handle is zero.
            0  -> { val h = renderer.handle;
                    if (h != 0L) MapNative.clearUserPuck(h)
                    renderer.invalidate()
                }
            1  -> {
                    if (devEnabled) Log.d("RegionDbg", "setRegionMask mask=null")
                    renderer.regionResolved = false
                    renderer.applyRegionMask();
                    renderer.invalidate()
                }
            2  -> {
                    // Nulling the speeds before applyTraffic means the layer is applied with no
                    // traffic data.
                    renderer.trafficSpeeds = null
                    renderer.applyTraffic()
                    renderer.invalidate()
                }
            3  -> {
                    renderer.applyRoute()
                    renderer.invalidate()
                }
            4  -> {
                    renderer.applyRailLines()
                    renderer.invalidate()
                }
            else -> Unit
        }
    }
}
