/*
 * Sets up and tears down the map surface's side effects from one function object. The byte
 * lambdaId picks a branch. Each branch casts its two captures to the types it needs, registers a
 * provider, observer or callback, and returns a VulkanMapSurfaceEffectDisposal or
 * VulkanMapSurfaceDisposable that is called later to undo it. Branch 12 instead builds and returns
 * a TextureView. The captures must match the branch's casts or invoke fails with
 * ClassCastException, and the invoke argument is never read.
 */
package com.calrivik.library.map

import android.content.Context
import android.view.TextureView
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.unit.DpRect
import androidx.lifecycle.LifecycleOwner

/**
 * VulkanMapSurface's effects, by [lambdaId]: 9 installs the label-query and marker-pick providers, 10 the
 * renderer's lifecycle observer, 11 the component callbacks, 12 makes the TextureView, 13 counts ON_RESUME.
 */
class VulkanMapSurfaceEffect(
    @JvmField val firstCapture: Any?,
    @JvmField val secondCapture: Any?,
    @JvmField val lambdaId: Byte
) : Function1<Any?, Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(arg: Any?): Any? {
        // Any id other than 9 to 12 runs the ON_RESUME branch, so an unknown id fails on its casts
        // rather than doing nothing.
        when (lambdaId.toInt()) {
            9 -> {
                val state = firstCapture as CameraState
                val renderer = secondCapture as SurfaceMapRenderer
                state.labelQueryProvider = VulkanMapSurfacePicker(renderer, 0) as (DpRect, Set<Long>) -> List<Long>
                state.markerPickProvider = VulkanMapSurfacePicker(renderer, 1) as (Float, Float) -> Long
                // Kind 14 clears both providers on dispose, so the camera state drops its pickers
                // for this renderer when the effect leaves.
                return VulkanMapSurfaceEffectDisposal(state, null, 14)
            }
            10 -> {
                val owner = firstCapture as LifecycleOwner
                val renderer = secondCapture as SurfaceMapRenderer
                val observer = VulkanMapSurfaceLifecycleObserver(renderer, 0)
                owner.lifecycle.addObserver(observer)
                return VulkanMapSurfaceDisposable(0, owner, observer, renderer)
            }
            11 -> {
                val context = firstCapture as Context
                val renderer = secondCapture as SurfaceMapRenderer
                val callbacks = VulkanMapSurfaceCallbacks(renderer)
                context.registerComponentCallbacks(callbacks)
                return VulkanMapSurfaceEffectDisposal(context, callbacks, 9)
            }
            12 -> {
                val context = firstCapture as Context
                val host = secondCapture as MapSurfaceHost
                val view = TextureView(context)
                // Opaque tells the view that each frame covers it fully, so it can skip blending
                // with whatever lies behind it.
                view.setOpaque(true)
                view.setSurfaceTextureListener(host)
                return view
            }
            else -> {
                val owner = firstCapture as LifecycleOwner
                val state = secondCapture as MutableIntState
                val observer = VulkanMapSurfaceLifecycleObserver(state, 4)
                owner.lifecycle.addObserver(observer)
                return VulkanMapSurfaceEffectDisposal(owner, observer, 10)
            }
        }
    }
}
