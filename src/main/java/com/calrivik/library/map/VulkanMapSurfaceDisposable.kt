package com.calrivik.library.map

import androidx.activity.compose.`BackHandlerKt$BackHandler$lambda$3$0$$inlined$onStopOrDispose$1`
import androidx.compose.animation.AnimatedContentTransitionScopeImpl
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.saveable.SaveableStateHolderImpl
import androidx.compose.runtime.saveable.SaveableStateRegistryWrapper
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.compose.ComposeLifecycleOwner
import kotlin.jvm.internal.Ref

/**
 * Kind decides how lifecycleOwner, observer and renderer are read. The field names only match kind
 * 0.
 */
class VulkanMapSurfaceDisposable(
    private val kind: Byte,
    private val lifecycleOwner: Any?,
    private val observer: Any,
    private val renderer: Any,
) : DisposableEffectResult {
    /**
     * This constructor puts onDispose in the observer slot and the observer in the renderer slot,
     * which is the layout kind 2 reads.
     */
    constructor(onDispose: () -> Unit, lifecycleOwner: LifecycleOwner, observer: VulkanMapSurfaceLifecycleObserver) : this(2, lifecycleOwner, onDispose, observer)

    override fun dispose() {
        when (kind.toInt()) {
            0  -> { val owner = lifecycleOwner as LifecycleOwner;
                    val r0 = renderer as SurfaceMapRenderer;
                    // The observer goes before started is cleared, so no lifecycle event can
                    // restart the loop after disposal.
                    owner.lifecycle.removeObserver(observer as VulkanMapSurfaceLifecycleObserver)
                    r0.started = false
                    r0.syncFrameLoop() }
            1  -> { @Suppress("UNCHECKED_CAST") val l = lifecycleOwner as SnapshotStateList<Any?>;
                    @Suppress("UNCHECKED_CAST") val s = renderer as AnimatedContentTransitionScopeImpl<Any?>;
                    l.remove(observer)
                    s.targetSizeMap.remove(observer) }
            // The callback runs before the observer is removed.
            2  -> { @Suppress("UNCHECKED_CAST") val f = observer as () -> Unit; f.invoke();
                    (lifecycleOwner as LifecycleOwner).lifecycle.removeObserver(renderer as VulkanMapSurfaceLifecycleObserver) }
            3  -> { val h = lifecycleOwner as SaveableStateHolderImpl; val w = renderer as SaveableStateRegistryWrapper;
                    // The state is saved only if the removed registry is this same wrapper. An
                    // entry that was replaced by another wrapper is left alone.
                    if (h.registries.remove(observer) === w) {
                        h.savedStates[observer] = w.performSave()
                    } }
            4  -> { val owner = lifecycleOwner as LifecycleOwner;
                    val l = observer as LifecycleEventObserver;
                    @Suppress("UNCHECKED_CAST") val c = renderer as Ref.ObjectRef<`BackHandlerKt$BackHandler$lambda$3$0$$inlined$onStopOrDispose$1`?>;
                    owner.lifecycle.removeObserver(l)
                    // A null element means only the observer is removed.
                    c.element?.runStopOrDisposeEffect() }
            else -> {
                    (lifecycleOwner as LifecycleOwner?)?.lifecycle?.removeObserver(observer as VulkanMapSurfaceLifecycleObserver)
                    val owner = renderer as ComposeLifecycleOwner
                    // ON_DESTROY's target state is DESTROYED, so the child owner ends up destroyed
                    // even when lifecycleOwner is null.
                    owner.parentLifecycleState = Lifecycle.Event.ON_DESTROY.targetState
                    owner.updateLifecycleState()
                }
        }
    }
}
