/*
 * Composes the toggle button that opens the FAB menu, binding it to the shared expanded state, a
 * remembered change handler and a remembered color blender, with an icon that switches between add
 * and close.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE")

package com.calrivik.findfamily.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Color
import com.calrivik.library.ui.MaterialComponentsExtraKt.ToggleFloatingActionButton
import com.calrivik.library.ui.rememberComposableLambda
import kotlin.Unit

class FabToggleLambda(private val fabContainerColor: Long, private val fabExpandedColor: Long, private val state: MutableState<Boolean>, private val iconColor: Long) : Function2<GapComposer, Int, Unit> {
    override fun invoke(p1: GapComposer, p2: Int) {
        if (p1.shouldExecute(p2 and 3 != 2, p2 and 1)) {
            val value = state.value
            var onCheckedChange = p1.rememberedValue()
            val empty = Composer.Empty
            if (onCheckedChange === empty) {
                onCheckedChange = FabMenuExpandedChange(state)
                p1.updateRememberedValue(onCheckedChange)
            }
            val changed = p1.changed(fabContainerColor)
            // A non-short-circuit or makes both changed calls run every time, since each consumes
            // a slot and skipping one would misalign later reads.
            val colorsChanged = changed or p1.changed(fabExpandedColor)
            var containerColor = p1.rememberedValue()
            if (colorsChanged || containerColor === empty) {
                // The blender is rebuilt when either color changes; given a fraction it mixes the
                // colors, so 0 gives the container color, 1 the expanded color and 0.5 the
                // midpoint.
                containerColor = FabColorLerp(fabContainerColor, fabExpandedColor)
                p1.updateRememberedValue(containerColor)
            }
            ToggleFloatingActionButton(
                value,
                onCheckedChange as (Boolean) -> Unit,
                null,
                containerColor as (Float) -> Color,
                rememberComposableLambda(-1771781495, FabMenuItemLambda(0, iconColor, state), p1),
                p1, 24624
            )
        } else {
            p1.skipToGroupEnd()
        }
    }
}
