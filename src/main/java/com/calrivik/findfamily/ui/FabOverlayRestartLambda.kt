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
    private val dpValue: Float,
    private val callback: Function0<Float>,
    private val firstColor: Long,
    private val secondColor: Long,
    private val thirdColor: Long,
    private val colorScheme: ColorScheme,
    private val flag: Boolean,
    private val changed: Int
) : Function2<GapComposer, Int, Unit> {
    override fun invoke(p1: GapComposer, p2: Int) {
        // Bit 0 is set on the captured changed flags before they go through updateChangedFlags.
        // The p2 passed to this call is ignored.
        val updateChangedFlags = updateChangedFlags(changed or 1)
        MainFabOverlay_te7HVo0(state, actions, dpValue, callback, firstColor, secondColor, thirdColor, colorScheme, flag, p1, updateChangedFlags)
    }
}
