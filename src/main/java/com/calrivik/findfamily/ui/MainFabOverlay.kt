@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE")

package com.calrivik.findfamily.ui

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.unit.dp
import com.calrivik.findfamily.util.MainPageActions
import com.calrivik.findfamily.util.MainPageUiState
import kotlin.math.roundToInt

// Cached icons of FabSlotLambda's save and history buttons (this file's ComposableSingletons).
@JvmField
var `_lambda$_883413923`: ComposableLambdaImpl? = null

@JvmField
var `lambda$1212421628`: ComposableLambdaImpl? = null

/**
 * The main page's floating action button (FabSlotLambda), at the bottom end just above the bottom sheet:
 * [onSheetOffset] gives the sheet's top in px, NaN until known; until then the FAB sits [bottomInset] dp
 * above the bottom. [inspectionMode] shows the plain preview FAB in place of the menu.
 */
@Composable
fun MainFabOverlay(
    state: MainPageUiState,
    actions: MainPageActions,
    bottomInset: Float,
    onSheetOffset: () -> Float,
    fabColor: Long,
    fabContentColor: Long,
    fabExpandedColor: Long,
    colorScheme: ColorScheme,
    inspectionMode: Boolean,
) = MainFabOverlay_te7HVo0(
    state, actions, bottomInset, onSheetOffset, fabColor, fabContentColor, fabExpandedColor, colorScheme, inspectionMode,
    currentComposer, 0,
)

/** [MainFabOverlay] in the lowered form its restart block (FabOverlayRestartLambda) calls. */
@Suppress("UNCHECKED_CAST")
fun MainFabOverlay_te7HVo0(
    state: MainPageUiState,
    actions: MainPageActions,
    bottomInset: Float,
    onSheetOffset: () -> Float,
    fabColor: Long,
    fabContentColor: Long,
    fabExpandedColor: Long,
    colorScheme: ColorScheme,
    inspectionMode: Boolean,
    composer: Composer,
    changed: Int,
) {
    val c = composer.startRestartGroup(-1386430312)
    val body: @Composable () -> Unit = {
        val fab = rememberComposableLambda(
            -1318409734, true,
            FabSlotLambda(state, inspectionMode, fabColor, fabContentColor, actions, fabExpandedColor),
        )
        MaterialTheme(colorScheme = colorScheme) {
            Layout(content = { fab.invoke(currentComposer, 0) }, modifier = Modifier.fillMaxSize()) { measurables, constraints ->
                val placeables = measurables.map { it.measure(constraints.copy(minWidth = 0, minHeight = 0)) }
                layout(constraints.maxWidth, constraints.maxHeight) {
                    // Read while placing, so a moving sheet moves the FAB without recomposing it.
                    val sheetTop = onSheetOffset().takeUnless { it.isNaN() } ?: (constraints.maxHeight - bottomInset.dp.toPx())
                    val margin = 16.dp.roundToPx()
                    placeables.forEach { it.place(constraints.maxWidth - it.width - margin, sheetTop.roundToInt() - it.height - margin) }
                }
            }
        }
    }
    (body as (Composer, Int) -> Unit).invoke(c, 0)
    c.endRestartGroup()?.updateScope(
        FabOverlayRestartLambda(
            state, actions, bottomInset, onSheetOffset, fabColor, fabContentColor, fabExpandedColor, colorScheme,
            inspectionMode, changed,
        ) as (Composer, Int) -> Unit
    )
}

/** The click of the plain FAB shown in inspection mode (a preview): it does nothing. */
class FabPreviewClick : () -> Unit {
    override fun invoke() {}
}
