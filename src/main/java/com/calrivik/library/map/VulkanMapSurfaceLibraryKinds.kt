package com.calrivik.library.map

import androidx.compose.runtime.saveable.SaveableStateHolderImpl
import androidx.compose.runtime.saveable.SaveableStateRegistryWrapper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.compose.ComposeLifecycleOwner

// Kept out of the build (pom excludes; README): library code merged into VulkanMapSurfaceDisposable
// (kinds 3 and else) and VulkanMapSurfaceLifecycleObserver (kind 2) under kinds the app never
// builds. It reaches private members of SaveableStateHolderImpl and ComposeLifecycleOwner, which
// only their own libraries can call; those libraries run these jobs themselves.

internal fun disposeLibraryKind(kind: Byte, lifecycleOwner: Any?, observer: Any, renderer: Any) {
        when (kind.toInt()) {
            3  -> { val h = lifecycleOwner as SaveableStateHolderImpl; val w = renderer as SaveableStateRegistryWrapper;
                    // The state is saved only if the removed registry is this same wrapper. An
                    // entry that was replaced by another wrapper is left alone.
                    if (h.registries.remove(observer) === w) {
                        h.savedStates[observer] = w.performSave()
                    } }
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

internal fun observeLibraryKind(target: Any, event: Lifecycle.Event) {
        when (2) {
            2  -> { val owner = target as ComposeLifecycleOwner;
                    // The child owner takes on the state the parent's event leads to, for example
                    // ON_STOP gives CREATED.
                    owner.parentLifecycleState = event.targetState
                    owner.updateLifecycleState() }
        }
}
