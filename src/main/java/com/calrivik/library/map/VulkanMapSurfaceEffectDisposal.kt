package com.calrivik.library.map

import android.content.ComponentCallbacks
import android.content.Context
import android.content.res.Configuration
import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Undoes a VulkanMapSurfaceEffect when it leaves the composition, by [kind]: 14 takes the pickers
 * off the camera state, 9 unregisters the component callbacks, 10 removes a lifecycle observer.
 */
class VulkanMapSurfaceEffectDisposal(
    private val first: Any,
    private val second: Any?,
    private val kind: Byte,
) : DisposableEffectResult {
    override fun dispose() {
        when (kind.toInt()) {
            14 -> { val state = first as CameraState
                    state.labelQueryProvider = null
                    state.markerPickProvider = null }
            9 -> (first as Context).unregisterComponentCallbacks(second as ComponentCallbacks)
            else -> (first as LifecycleOwner).lifecycle.removeObserver(second as LifecycleEventObserver)
        }
    }
}

/** Redraws the map when the configuration (such as night mode or size) changes. */
class VulkanMapSurfaceCallbacks(private val renderer: SurfaceMapRenderer) : ComponentCallbacks {
    override fun onConfigurationChanged(newConfig: Configuration) = renderer.invalidate()
    override fun onLowMemory() {}
}
