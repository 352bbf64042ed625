@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_FUNCTION_RETURN_TYPE")

package com.calrivik.library.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffectImpl
import kotlinx.coroutines.CoroutineScope
import androidx.compose.runtime.internal.ComposableLambdaImpl

// The runtime helpers that compiled Compose code calls, in the explicit-composer form that the
// hand-lowered Kotlin files use.

/** `rememberComposableLambda(key, true, block)`: one lambda remembered in the slot, updated with [block]. */
fun rememberComposableLambda(key: Int, block: Any, composer: Composer): ComposableLambdaImpl {
    var lambda = composer.rememberedValue()
    if (lambda === Composer.Empty) {
        lambda = ComposableLambdaImpl(key, true, block)
        composer.updateRememberedValue(lambda)
    }
    (lambda as ComposableLambdaImpl).update(block)
    return lambda
}

/** The runtime's `updateChangedFlags`, as a restart block passes its captured flags on. */
fun updateChangedFlags(flags: Int): Int = androidx.compose.runtime.updateChangedFlags(flags)

/** `LaunchedEffect(key, block)`: [block] runs in the composition's context, restarted when [key] changes. */
fun LaunchedEffect(composer: Composer, key: Any?, block: suspend CoroutineScope.() -> Unit) {
    val invalid = composer.changed(key)
    if (invalid || composer.rememberedValue() === Composer.Empty) {
        composer.updateRememberedValue(LaunchedEffectImpl(composer.applyCoroutineContext, block))
    }
}

/**
 * [lambda] as the composable function type [T]. A composable lambda implements every arity, which
 * a checked cast to a function type rejects; this cast leaves the check to the JVM.
 */
@Suppress("UNCHECKED_CAST")
fun <T> composableSlot(lambda: Any): T = lambda as T
/** foundation's (internal) selection handle icon, in the lowered form a merged lambda calls. */
@Suppress("UNCHECKED_CAST")
fun SelectionHandleIcon(modifier: androidx.compose.ui.Modifier, iconVisible: () -> Boolean, isLeft: Boolean, composer: Composer, changed: Int) {
    val content: @androidx.compose.runtime.Composable () -> Unit =
        { androidx.compose.foundation.text.selection.SelectionHandleIcon(modifier, iconVisible, isLeft) }
    (content as (Composer, Int) -> Unit).invoke(composer, changed)
}
