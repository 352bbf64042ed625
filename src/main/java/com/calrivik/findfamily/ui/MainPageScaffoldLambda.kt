/*
 * Implements the bottom sheet scaffold's content slot as a plain function of padding, composer and
 * change flags, holding the page state, actions and colours it needs. Content stacks these inside
 * a full-size box: the optional top content, a top-centred button row themed with the given colour
 * scheme, the optional overlay, then the FAB overlay, with later children drawn on top.
 */
package com.calrivik.findfamily.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.BottomSheetScaffoldState
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.calrivik.findfamily.util.MainPageActions
import com.calrivik.findfamily.util.MainPageUiState

class MainPageScaffoldLambda(
    private val scaffoldState: BottomSheetScaffoldState,
    private val topContent: (@Composable () -> Unit)?,
    private val overlay: (@Composable () -> Unit)?,
    private val uiState: MainPageUiState,
    private val actions: MainPageActions,
    private val bottomInset: Float,
    private val fabColor: Long,
    private val fabContentColor: Long,
    private val fabExpandedColor: Long,
    private val colorScheme: ColorScheme,
    private val inspectionMode: Boolean,
    private val sheetOffset: MutableFloatState,
) : Function3<PaddingValues, Composer, Int, Unit> {
    /** The scaffold's content slot: runs [Content] with the composer it is given. */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(it: PaddingValues, composer: Composer, changed: Int) {
        // Wrapping Content in a composable lambda lets it be called with the composer and change
        // flags passed in, so it runs inside the caller's composition.
        val content: @Composable () -> Unit = { Content(it) }
        (content as (Composer, Int) -> Unit).invoke(composer, changed)
    }

    @Composable
    fun Content(it: PaddingValues) {
        Box(Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
            // This is remembered with scaffoldState as its key, so the callback is rebuilt only
            // when a different scaffold state arrives; a new sheetOffset instance alone does not
            // rebuild it.
            val onSheetOffset =
                remember(scaffoldState) {
                    FabOffsetLambda(sheetOffset, scaffoldState)
                }
            topContent?.invoke()
            Box(
                Modifier
                    .align(Alignment.TopCenter)
                    .fillMaxWidth(),
                contentAlignment = Alignment.TopStart,
            ) {
                MaterialTheme(colorScheme = colorScheme) {
                    TopButtonRow(uiState, actions)
                }
            }
            // The overlay comes after the button row, so it draws above that row but below the FAB
            // overlay.
            overlay?.invoke()

            MainFabOverlay(
                uiState,
                actions,
                bottomInset,
                onSheetOffset,
                fabColor,
                fabContentColor,
                fabExpandedColor,
                colorScheme,
                inspectionMode,
            )
        }
    }
}
