package com.calrivik.library.map

import android.content.Context
import android.view.TextureView
import androidx.activity.compose.`BackHandlerKt$BackHandler$lambda$4$0$$inlined$onDispose$1`
import androidx.compose.runtime.ParcelableSnapshotMutableIntState
import androidx.compose.ui.window.`AndroidPopup_androidKt$Popup$lambda$3$0$$inlined$onDispose$1`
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
        when (lambdaId.toInt()) {
            9 -> {
                val state = firstCapture as CameraState
                val renderer = secondCapture as SurfaceMapRenderer
                state.labelQueryProvider = `VulkanMapSurfaceKt$$ExternalSyntheticLambda7`(renderer, 0.toByte())
                state.markerPickProvider = `VulkanMapSurfaceKt$$ExternalSyntheticLambda7`(renderer, 1.toByte())
                // Both providers are set before the handle is returned, so they are in place for
                // as long as that handle is held.
                return `AndroidPopup_androidKt$Popup$lambda$3$0$$inlined$onDispose$1`(state, 14.toByte())
            }
            10 -> {
                val owner = firstCapture as LifecycleOwner
                val renderer = secondCapture as SurfaceMapRenderer
                val observer = `VulkanMapSurfaceKt$$ExternalSyntheticLambda9`(renderer, 0.toByte())
                // The same observer is given to the returned handle, so it is the exact instance
                // that was registered.
                owner.lifecycle.addObserver(observer)
                return `VulkanMapSurfaceKt$VulkanMapSurface$lambda$6$0$$inlined$onDispose$1`(owner, observer, renderer, 0.toByte())
            }
            11 -> {
                val context = firstCapture as Context
                val renderer = secondCapture as SurfaceMapRenderer
                val callbacks = `VulkanMapSurfaceKt$VulkanMapSurface$6$1$callbacks$1`(renderer)
                // The returned handle holds this context and these callbacks, matching the
                // registration made here.
                context.registerComponentCallbacks(callbacks)
                return `BackHandlerKt$BackHandler$lambda$4$0$$inlined$onDispose$1`(context, callbacks, 9.toByte())
            }
            12 -> {
                val context = firstCapture as Context
                val host = secondCapture as MapSurfaceHost
                val view = TextureView(context)
                // Marks the view content as opaque, so nothing behind the view is blended through
                // it.
                view.setOpaque(true)
                // The host receives this view's surface texture callbacks, so it sees when the
                // surface becomes available or is destroyed.
                view.setSurfaceTextureListener(host)
                return view
            }
            else -> {
                val owner = firstCapture as LifecycleOwner
                val state = secondCapture as ParcelableSnapshotMutableIntState
                val observer = `VulkanMapSurfaceKt$$ExternalSyntheticLambda9`(state, 4.toByte())
                // The returned handle receives the same owner and observer that were registered
                // here.
                owner.lifecycle.addObserver(observer)
                return `BackHandlerKt$BackHandler$lambda$4$0$$inlined$onDispose$1`(owner, observer, 10.toByte())
            }
        }
    }
}
