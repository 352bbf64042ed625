/*
 * A callback whose kind picks its effect on one shared state: kind 0 runs the lambda stored there,
 * kind 2 stores true, and any other kind stores false.
 */
package com.calrivik.library.map

import androidx.compose.runtime.MutableState

class VulkanMapSurfaceAction(
    private val state: MutableState<Any>,
    private val kind: Byte,
) : () -> Unit {
    override fun invoke() {
        when (kind.toInt()) {
            0  -> { @Suppress("UNCHECKED_CAST") val f = state.value as () -> Unit; f.invoke() }
            1  -> state.value = false
            2  -> state.value = true
            else -> state.value = false
        }
    }
}
