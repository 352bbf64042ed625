/*
 * Ends a disposable effect in one of several ways picked by kind, and each way casts the three
 * untyped fields to what that kind needs. Kind 0 removes the map lifecycle observer and stops the
 * renderer's frame loop. Kind 1 drops an entry from a snapshot list and a size map. Kind 2 runs a
 * callback and then removes an observer. Kind 4 removes an observer and then runs a pending
 * stop-or-dispose effect.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.calrivik.library.map

import androidx.compose.animation.AnimatedContentTransitionScopeImpl
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.compose.LifecycleStopOrDisposeEffectResult
import kotlin.jvm.internal.Ref

/**
 * Kind decides how lifecycleOwner, observer and renderer are read. The field names only match kind
 * 0. (Kinds 3 and else, library code, are kept out in VulkanMapSurfaceLibraryKinds.kt.)
 */
class VulkanMapSurfaceDisposable(
    private val kind: Byte,
    private val lifecycleOwner: Any?,
    private val observer: Any,
    private val renderer: Any,
) : DisposableEffectResult {
    /**
     * Fills the kind 2 slots: onDispose goes in the observer field and the observer goes in the
     * renderer field.
     */
    constructor(onDispose: () -> Unit, lifecycleOwner: LifecycleOwner, observer: VulkanMapSurfaceLifecycleObserver) : this(2, lifecycleOwner, onDispose, observer)

    override fun dispose() {
        when (kind.toInt()) {
            0  -> { val owner = lifecycleOwner as LifecycleOwner;
                    val r0 = renderer as SurfaceMapRenderer;
                    owner.lifecycle.removeObserver(observer as VulkanMapSurfaceLifecycleObserver)
                    r0.started = false
                    r0.syncFrameLoop() }
            1  -> { @Suppress("UNCHECKED_CAST") val l = lifecycleOwner as SnapshotStateList<Any?>;
                    @Suppress("UNCHECKED_CAST") val s = renderer as AnimatedContentTransitionScopeImpl<Any?>;
                    l.remove(observer)
                    s.targetSizeMap.remove(observer) }
            2  -> { @Suppress("UNCHECKED_CAST") val f = observer as () -> Unit; f.invoke();
                    (lifecycleOwner as LifecycleOwner).lifecycle.removeObserver(renderer as VulkanMapSurfaceLifecycleObserver) }
            4  -> { val owner = lifecycleOwner as LifecycleOwner;
                    val l = observer as LifecycleEventObserver;
                    @Suppress("UNCHECKED_CAST") val c = renderer as Ref.ObjectRef<LifecycleStopOrDisposeEffectResult?>;
                    owner.lifecycle.removeObserver(l)
                    // element is null when no stop-or-dispose result is pending, and then nothing
                    // more runs.
                    c.element?.runStopOrDisposeEffect() }
        }
    }
}
