package com.calrivik.findfamily.ui

import android.content.Context
import androidx.compose.material3.BottomSheetScaffoldState
import androidx.compose.material3.CardKt
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.`MaterialTheme$Values`
import androidx.compose.material3.MaterialThemeKt
import androidx.compose.material3.`MenuKt$$ExternalSyntheticLambda15`
import androidx.compose.material3.`SnackbarHostKt$$ExternalSyntheticLambda5`
import androidx.compose.runtime.`Composer$Companion`
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.ParcelableSnapshotMutableFloatState
import androidx.compose.runtime.RecomposeScopeImpl
import androidx.compose.runtime.Stack
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.runtime.internal.Expect_jvmKt
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import androidx.compose.ui.platform.InspectionModeKt
import androidx.compose.ui.unit.`Constraints$Companion`
import com.calrivik.findfamily.util.FamilyListActions
import com.calrivik.findfamily.util.MainPageActions
import com.calrivik.findfamily.util.MainPageUiState
import com.calrivik.findfamily.util.PersonActions
import com.calrivik.library.ui.WindowWidthClass
import com.calrivik.library.util.`DataStoreUtils$copyFrom$3`
import kotlin.text.CharsKt
import com.calrivik.library.ui.MaterialComponentsExtraKt

// Cached drag-handle content of the bottom sheet (its ComposableSingletons).
@JvmField
var `lambda$1435593836`: ComposableLambdaImpl? = null

// Picks a wide two-pane layout or a bottom-sheet layout from the window width. The sheet
// effects run only outside inspection mode.
@Suppress("UNCHECKED_CAST")
fun MainPageContent(
    state: MainPageUiState,
    familyListActions: FamilyListActions,
    personActions: PersonActions?,
    mainPageActions: MainPageActions?,
    primaryContent: ComposableLambdaImpl?,
    secondaryContent: ComposableLambdaImpl?,
    composer: GapComposer,
    changed: Int
) {
    composer.startRestartGroup(-2086295112)
    var dirty: Int
    if ((changed and 6) == 0) {
        // Bit 3 of the caller's flags switches from equality to instance comparison for
        // this argument. The three action arguments below follow the same rule.
        val stateChanged = if ((changed and 8) == 0) composer.changed(state) else composer.changedInstance(state)
        dirty = (if (stateChanged) 4 else 2) or changed
    } else {
        dirty = changed
    }
    if ((changed and 0x30) == 0) {
        val actionsChanged = if ((changed and 0x40) == 0) composer.changed(familyListActions) else composer.changedInstance(familyListActions)
        dirty = dirty or (if (actionsChanged) 32 else 16)
    }
    if ((changed and 0x180) == 0) {
        val actionsChanged = if ((changed and 0x200) == 0) composer.changed(personActions) else composer.changedInstance(personActions)
        dirty = dirty or (if (actionsChanged) 256 else 128)
    }
    if ((changed and 0xc00) == 0) {
        val actionsChanged = if ((changed and 0x1000) == 0) composer.changed(mainPageActions) else composer.changedInstance(mainPageActions)
        dirty = dirty or (if (actionsChanged) 2048 else 1024)
    }
    if ((changed and 0x6000) == 0) {
        dirty = dirty or (if (composer.changedInstance(primaryContent)) 16384 else 8192)
    }
    if ((0x30000 and changed) == 0) {
        dirty = dirty or (if (composer.changedInstance(secondaryContent)) 131072 else 65536)
    }
    // 0x12493 against 0x12492 is the skip test for these six slots.
    if (composer.shouldExecute(dirty and 1, (0x12493 and dirty) != 74898)) {
        val sheetState: BottomSheetScaffoldState = CardKt.rememberBottomSheetScaffoldState(composer)
        val inspectionMode = composer.consume(InspectionModeKt.LocalInspectionMode) as Boolean
        val minWidthDp = `Constraints$Companion`.currentWindowAdaptiveInfoV2(composer).windowSizeClass.minWidthDp
        val expanded = WindowWidthClass.Expanded
        // 840 and up is Expanded, 600 to 839 is Medium, and anything below is Compact; for
        // example, 700 gives Medium.
        val widthClass = if (minWidthDp >= 840) expanded else if (minWidthDp >= 600) WindowWidthClass.Medium else WindowWidthClass.Compact
        // The wide layout is used on expanded windows, but never in inspection mode
        val wideLayout = widthClass == expanded && !inspectionMode
        // In history mode the sheet peeks at 1 instead of 200, its gestures are off and it
        // has no drag handle.
        val peekHeight = if (state.historyMode) 1.0f else 200.0f
        val context = composer.consume(AndroidCompositionLocals_androidKt.LocalContext) as Context
        val contextChanged = composer.changed(context)
        var remembered = composer.rememberedValue()
        val empty: Any = `Composer$Companion`.Empty
        // The color scheme is rebuilt only when the context changes.
        if (contextChanged || remembered === empty) {
            remembered = CardKt.dynamicLightColorScheme(context)
            composer.updateRememberedValue(remembered)
        }
        val scheme = remembered as ColorScheme
        val primaryContainer = scheme.primaryContainer
        val primary = scheme.primary
        val onPrimaryContainer = scheme.onPrimaryContainer
        var rememberedOffset = composer.rememberedValue()
        if (rememberedOffset === empty) {
            // Starts as NaN, which compares unequal to every float including itself. It is
            // remembered without a key, so the same state object lives for the whole
            // composition.
            rememberedOffset = ParcelableSnapshotMutableFloatState(Float.NaN)
            composer.updateRememberedValue(rememberedOffset)
        }
        val sheetOffset = rememberedOffset as ParcelableSnapshotMutableFloatState
        if (!inspectionMode) {
            composer.startReplaceGroup(-343112827)
            // The effect is rebuilt when sheetState changes or when state counts as
            // changed. That happens either when its dirty slot reads 4, or, with bit 3
            // set, when instance comparison reports a change.
            val invalid = composer.changed(sheetState) or
                    ((dirty and 0xe) == 4 || (dirty and 8) != 0 && composer.changedInstance(state))
            var rememberedEffect = composer.rememberedValue()
            if (invalid || rememberedEffect === empty) {
                rememberedEffect = `DataStoreUtils$copyFrom$3`(sheetState, state, sheetOffset, null, 15.toByte())
                composer.updateRememberedValue(rememberedEffect)
            }
            // Keyed on sheetState: a new sheet state cancels and restarts this effect.
            Stack.LaunchedEffect(composer, sheetState, rememberedEffect as Function2<Any?, Any?, Any?>)
            val historyMode: Boolean = state.historyMode
            val sheetChanged = composer.changed(sheetState)
            var rememberedHistoryEffect = composer.rememberedValue()
            if (sheetChanged || rememberedHistoryEffect === empty) {
                rememberedHistoryEffect = `MainPageContentKt$MainPageContent$2$1`(sheetState, null)
                composer.updateRememberedValue(rememberedHistoryEffect)
            }
            // Keyed on historyMode, so toggling history mode restarts this second effect.
            Stack.LaunchedEffect(composer, historyMode, rememberedHistoryEffect as Function2<Any?, Any?, Any?>)
            composer.end(false)
        } else {
            // An empty group stands in for the effects branch, keeping the group sequence
            // consistent when inspection mode toggles.
            composer.startReplaceGroup(-341754934)
            composer.end(false)
        }
        if (wideLayout) {
            composer.startReplaceGroup(-341705489)
            CharsKt.FindFamilyWideLayout(
                Expect_jvmKt.rememberComposableLambda(
                    -1243863306,
                    `MenuKt$$ExternalSyntheticLambda15`(primaryContent, 3.toByte()),
                    composer
                ),
                Expect_jvmKt.rememberComposableLambda(
                    -798325995,
                    `SnackbarHostKt$$ExternalSyntheticLambda5`(state, familyListActions, personActions, secondaryContent, 5.toByte()),
                    composer
                ),
                null, composer, 54
            )
            composer.end(false)
            // This path returns early, so it closes the restart group and installs its
            // restart block itself; the shared end below is not reached from here.
            val scope: RecomposeScopeImpl? = composer.endRestartGroup()
            if (scope != null) {
                scope.block = `MainPageContentKt$$ExternalSyntheticLambda2`(
                    state, familyListActions, personActions, mainPageActions,
                    primaryContent, secondaryContent, changed, 0.toByte()
                )
                return
            }
            return
        }
        composer.startReplaceGroup(-340787734)
        composer.end(false)
        val sheetGesturesEnabled = !state.historyMode
        val dragHandle: ComposableLambdaImpl?
        if (state.historyMode) {
            dragHandle = null
        } else {
            // The drag-handle lambda is built once and kept in a static field, so every
            // composition passes the same instance.
            var cached = `lambda$1435593836`
            if (cached == null) {
                val lambda = `ComposableSingletons$MainFabOverlayKt$$ExternalSyntheticLambda0`(11.toByte())
                cached = ComposableLambdaImpl(1435593836, false, lambda)
                `lambda$1435593836` = cached
            }
            dragHandle = cached
        }
        val surfaceContainerLow = (composer.consume(MaterialThemeKt._localMaterialTheme) as `MaterialTheme$Values`).colorScheme.surfaceContainerLow
        MaterialComponentsExtraKt.BottomSheetScaffold_QUQKfQE(
            Expect_jvmKt.rememberComposableLambda(
                -711303927,
                `SnackbarHostKt$$ExternalSyntheticLambda5`(state, familyListActions, personActions, mainPageActions, 6.toByte()),
                composer
            ),
            null, sheetState, peekHeight, surfaceContainerLow, sheetGesturesEnabled, dragHandle,
            Expect_jvmKt.rememberComposableLambda(
                -1144549692,
                `MainPageContentKt$$ExternalSyntheticLambda4`(
                    sheetState, primaryContent, secondaryContent, state, mainPageActions, peekHeight,
                    primaryContainer, primary, onPrimaryContainer, scheme, inspectionMode, sheetOffset
                ),
                composer
            ),
            composer,
            100663302
        )
    } else {
        composer.skipToGroupEnd()
    }
    val scope: RecomposeScopeImpl? = composer.endRestartGroup()
    if (scope != null) {
        scope.block = `MainPageContentKt$$ExternalSyntheticLambda2`(
            state, familyListActions, personActions, mainPageActions,
            primaryContent, secondaryContent, changed, 1.toByte()
        )
    }
}
