/*
 * Captures the full argument list of one MainFabOverlay_te7HVo0 call so the composer can replay it
 * later without the caller.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE")

package com.calrivik.findfamily.ui

import androidx.compose.material3.ColorScheme
import androidx.compose.runtime.GapComposer
import com.calrivik.findfamily.util.MainPageActions
import com.calrivik.findfamily.util.MainPageUiState
import com.calrivik.library.ui.updateChangedFlags
import kotlin.Unit

// Re-runs MainFabOverlay with the captured arguments when its group is recomposed.
class FabOverlayRestartLambda(
    private val state: MainPageUiState,
    private val actions: MainPageActions,
    private val bottomInset: Float,
    private val onSheetOffset: Function0<Float>,
    private val fabColor: Long,
    private val fabContentColor: Long,
    private val fabExpandedColor: Long,
    private val colorScheme: ColorScheme,
    private val inspectionMode: Boolean,
    private val changed: Int
) : Function2<GapComposer, Int, Unit> {
    override fun invoke(p1: GapComposer, p2: Int) {
        // The restart's own p2 is ignored; instead the stored changed bits get bit 0 set, which
        // forces the replayed call to execute rather than skip, and they pass through
        // updateChangedFlags first.
        MainFabOverlay_te7HVo0(state, actions, bottomInset, onSheetOffset, fabColor, fabContentColor, fabExpandedColor, colorScheme, inspectionMode, p1, updateChangedFlags(changed or 1))
    }
}
