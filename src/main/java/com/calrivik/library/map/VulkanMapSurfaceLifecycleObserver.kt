/*
 * Relays lifecycle events to a target whose type depends on kind. Kind 0 starts and stops a map
 * renderer, and kind 1 hands each event to a callback. Kind 3 lets a saved-state registry save
 * only between ON_START and ON_STOP, and other kinds count resumes.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.calrivik.library.map

import androidx.compose.runtime.MutableIntState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.savedstate.internal.SavedStateRegistryImpl

class VulkanMapSurfaceLifecycleObserver(
    private val target: Any,
    private val kind: Byte,
) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // Kind decides what target is: a renderer, a callback, a child lifecycle owner, a
        // saved-state registry or a counter. (Kind 2 is kept out in VulkanMapSurfaceLibraryKinds.kt.)
        when (kind.toInt()) {
            0  -> { val r = target as SurfaceMapRenderer;
                    when (event) {
                    // started is set before syncFrameLoop so the loop sees the new value, and
                    // invalidate then asks for a fresh frame after the restart.
                    Lifecycle.Event.ON_START -> { r.started = true; r.syncFrameLoop(); r.invalidate() }
                    Lifecycle.Event.ON_STOP -> { r.started = false; r.syncFrameLoop() }
                    else -> {}
                } }
            1  -> { @Suppress("UNCHECKED_CAST") val f = target as (Lifecycle.Event) -> Unit; f.invoke(event) }
            3  -> { val registry = target as SavedStateRegistryImpl;
                    if (event == Lifecycle.Event.ON_START) {
                        registry.isAllowingSavingState = true
                    } else if (event == Lifecycle.Event.ON_STOP) {
                        registry.isAllowingSavingState = false
                    } }
            else -> { val counter = target as MutableIntState;
                    // Only ON_RESUME counts, so a counter at 2 has seen two resumes.
                    if (event == Lifecycle.Event.ON_RESUME) counter.intValue++ }
        }
    }
}
