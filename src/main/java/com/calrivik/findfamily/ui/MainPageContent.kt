/*
 * Lays out the main page around a bottom sheet, or as a wide two-pane layout on expanded windows
 * outside inspection mode. MainPageContent runs as a restartable group: it folds the change state
 * of its six parameters into a dirty mask, skips its body when nothing changed, and on exit
 * registers MainPageContentRestart so the runtime can run it again with the same arguments. The
 * body remembers a dynamic light color scheme and a float state for the sheet's top offset, which
 * sheetOffsetEffect keeps current. historyModeEffect runs again whenever history mode flips. The
 * @Composable overload is the entry point from ordinary composable code.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PROPERTY_TYPE", "EXPOSED_PARAMETER_TYPE")

package com.calrivik.findfamily.ui

import android.content.Context
import android.content.res.Configuration
import androidx.compose.material3.BottomSheetScaffoldState
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.dynamicLightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.ScopeUpdateScope
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.snapshotFlow
import com.calrivik.library.ui.materialColorScheme
import com.calrivik.library.ui.rememberBottomSheetScaffoldState
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import com.calrivik.findfamily.util.FamilyListActions
import com.calrivik.findfamily.util.MainPageActions
import com.calrivik.findfamily.util.MainPageActionsNoop
import com.calrivik.findfamily.util.MainPageUiState
import com.calrivik.findfamily.util.PersonActions
import com.calrivik.library.ui.WindowWidthClass
import com.calrivik.library.ui.LaunchedEffect
import com.calrivik.library.ui.MaterialComponentsExtraKt
import com.calrivik.library.ui.rememberComposableLambda

// Cached drag-handle content of the bottom sheet (its ComposableSingletons).
@JvmField
var `lambda$1435593836`: ComposableLambdaImpl? = null

/**
 * Each parameter owns three bits of changed, starting at bit 1: the low two tell whether the
 * caller already knows it as same or changed, and the third tells whether it must be compared by
 * instance. A parameter left unknown is compared here and written back as same (2, 16, 128, 1024,
 * 8192, 65536) or changed (4, 32, 256, 2048, 16384, 131072).
 */
@Suppress("UNCHECKED_CAST")
fun MainPageContent(
    state: MainPageUiState,
    familyListActions: FamilyListActions,
    personActions: PersonActions?,
    mainPageActions: MainPageActions?,
    primaryContent: (@Composable () -> Unit)?,
    secondaryContent: (@Composable () -> Unit)?,
    composer: GapComposer,
    changed: Int
) {
    composer.startRestartGroup(-2086295112)
    var dirty: Int
    if ((changed and 6) == 0) {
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
    // Both content lambdas are always compared by instance, whatever their third bit says.
    if ((changed and 0x6000) == 0) {
        dirty = dirty or (if (composer.changedInstance(primaryContent)) 16384 else 8192)
    }
    if ((0x30000 and changed) == 0) {
        dirty = dirty or (if (composer.changedInstance(secondaryContent)) 131072 else 65536)
    }
    // 0x12493 keeps bit 0 and the low bit of each parameter's pair. It equals 74898 only when all
    // six parameters are marked same and bit 0, the force bit, is clear. For example,
    // 2+16+128+1024+8192+65536 = 74898 with no force gives false, so the runtime may skip to the
    // group end.
    if (composer.shouldExecute((0x12493 and dirty) != 74898, dirty and 1)) {
        val sheetState: BottomSheetScaffoldState = rememberBottomSheetScaffoldState(composer)
        val inspectionMode = composer.consume(LocalInspectionMode)
        val minWidthDp = (composer.consume(LocalConfiguration) as Configuration).screenWidthDp
        val expanded = WindowWidthClass.Expanded
        // For example, a screen 700 dp wide is Medium and keeps the sheet layout, while 840 dp or
        // more is Expanded.
        val widthClass = if (minWidthDp >= 840) expanded else if (minWidthDp >= 600) WindowWidthClass.Medium else WindowWidthClass.Compact
        // The wide layout is used on expanded windows, but never in inspection mode
        val wideLayout = widthClass == expanded && !inspectionMode
        // 1 in history mode versus 200 otherwise; the same value goes to the scaffold and to
        // MainPageScaffoldLambda.
        val peekHeight = if (state.historyMode) 1.0f else 200.0f
        val context = composer.consume(LocalContext) as Context
        val contextChanged = composer.changed(context)
        var remembered = composer.rememberedValue()
        val empty: Any = Composer.Empty
        // The scheme is rebuilt only for a new context instance; otherwise the remembered one is
        // reused across recompositions.
        if (contextChanged || remembered === empty) {
            remembered = dynamicLightColorScheme(context)
            composer.updateRememberedValue(remembered)
        }
        val scheme = remembered as ColorScheme
        val primaryContainer = scheme.primaryContainer
        val primary = scheme.primary
        val onPrimaryContainer = scheme.onPrimaryContainer
        var rememberedOffset = composer.rememberedValue()
        if (rememberedOffset === empty) {
            // NaN marks an offset not yet known, which is also what sheetOffsetEffect reports
            // while the sheet has none.
            rememberedOffset = mutableFloatStateOf(Float.NaN)
            composer.updateRememberedValue(rememberedOffset)
        }
        val sheetOffset = rememberedOffset as MutableFloatState
        // No effects run in inspection mode; the empty replace group in the else branch keeps the
        // group structure of both branches parallel.
        if (!inspectionMode) {
            composer.startReplaceGroup(-343112827)
            // The offset collector is rebuilt when the sheet state or the ui state is seen as
            // changed: (dirty and 0xe) == 4 means the state was marked changed, and bit 8 means
            // its instance must be compared.
            val invalid = composer.changed(sheetState) or
                    ((dirty and 0xe) == 4 || (dirty and 8) != 0 && composer.changedInstance(state))
            var rememberedEffect = composer.rememberedValue()
            if (invalid || rememberedEffect === empty) {
                rememberedEffect = sheetOffsetEffect(sheetState, sheetOffset)
                composer.updateRememberedValue(rememberedEffect)
            }
            LaunchedEffect(composer, sheetState, rememberedEffect as suspend kotlinx.coroutines.CoroutineScope.() -> Unit)
            val historyMode: Boolean = state.historyMode
            val sheetChanged = composer.changed(sheetState)
            var rememberedHistoryEffect = composer.rememberedValue()
            // Rebuilt only for a new sheet state; historyMode goes to LaunchedEffect alongside it,
            // so the effect starts again each time history mode flips.
            if (sheetChanged || rememberedHistoryEffect === empty) {
                rememberedHistoryEffect = historyModeEffect(sheetState)
                composer.updateRememberedValue(rememberedHistoryEffect)
            }
            LaunchedEffect(composer, historyMode, rememberedHistoryEffect as suspend kotlinx.coroutines.CoroutineScope.() -> Unit)
            composer.endReplaceGroup()
        } else {
            composer.startReplaceGroup(-341754934)
            composer.endReplaceGroup()
        }
        if (wideLayout) {
            composer.startReplaceGroup(-341705489)
            // Both panes are composable lambdas remembered under their own keys, and
            // secondaryContent goes into the sheet pane together with the family list and person
            // actions.
            FindFamilyWideLayout(
                rememberComposableLambda(
                    -1243863306,
                    WidePrimaryPane(primaryContent),
                    composer
                ),
                rememberComposableLambda(
                    -798325995,
                    MainSheetContent(state, familyListActions, personActions, secondaryContent, 5.toByte()),
                    composer
                ),
                null, composer, 54
            )
            composer.endReplaceGroup()
            // This branch closes the restart group itself and returns, so it must register the
            // restart block here; the shared ending below is never reached from it.
            val scope: ScopeUpdateScope? = composer.endRestartGroup()
            if (scope != null) {
                scope.updateScope(MainPageContentRestart(
                    state, familyListActions, personActions, mainPageActions,
                    primaryContent, secondaryContent, changed
                ))
                return
            }
            return
        }
        composer.startReplaceGroup(-340787734)
        composer.endReplaceGroup()
        // In history mode the sheet cannot be dragged and shows no handle.
        val sheetGesturesEnabled = !state.historyMode
        val dragHandle: ComposableLambdaImpl?
        if (state.historyMode) {
            dragHandle = null
        } else {
            // The handle lambda is built once and kept in the file-level variable for every later
            // composition.
            var cached = `lambda$1435593836`
            if (cached == null) {
                val lambda = SharedContent(11.toByte())
                cached = ComposableLambdaImpl(1435593836, false, lambda)
                `lambda$1435593836` = cached
            }
            dragHandle = cached
        }
        val surfaceContainerLow = materialColorScheme(composer).surfaceContainerLow
        // The sheet holds MainSheetContent. The main area, MainPageScaffoldLambda, gets the sheet
        // state, both content slots, the scheme's colors as longs and the offset state, plus a
        // no-op MainPageActions when none was given.
        MaterialComponentsExtraKt.BottomSheetScaffold_QUQKfQE(
            rememberComposableLambda(
                -711303927,
                MainSheetContent(state, familyListActions, personActions, mainPageActions, 6.toByte()),
                composer
            ),
            null, sheetState, peekHeight, surfaceContainerLow.value.toLong(), sheetGesturesEnabled, dragHandle,
            rememberComposableLambda(
                -1144549692,
                MainPageScaffoldLambda(
                    sheetState, primaryContent, secondaryContent, state, mainPageActions ?: MainPageActionsNoop(), peekHeight,
                    primaryContainer.value.toLong(), primary.value.toLong(), onPrimaryContainer.value.toLong(), scheme, inspectionMode, sheetOffset
                ),
                composer
            ),
            composer,
            100663302
        )
    } else {
        // With nothing changed and no force, the runtime keeps the previous output of the whole
        // group.
        composer.skipToGroupEnd()
    }
    // Registers the restart block so that a state read inside the body can run this function again
    // on its own.
    val scope: ScopeUpdateScope? = composer.endRestartGroup()
    if (scope != null) {
        scope.updateScope(MainPageContentRestart(
            state, familyListActions, personActions, mainPageActions,
            primaryContent, secondaryContent, changed
        ))
    }
}

/** MainPageContent called from composable code: runs the lowered body with the current composer. */
@Composable
fun MainPageContent(
    state: MainPageUiState,
    familyListActions: FamilyListActions,
    personActions: PersonActions,
    mainPageActions: MainPageActions,
    primaryContent: @Composable () -> Unit,
    secondaryContent: @Composable () -> Unit,
) {
    // A changed value of 0 marks every parameter unknown, so each one is compared against its
    // previous value.
    MainPageContent(state, familyListActions, personActions, mainPageActions, primaryContent, secondaryContent, currentComposer as GapComposer, 0)
}

/** Restart block of MainPageContent: runs it again with the captured arguments. */
class MainPageContentRestart(
    private val state: MainPageUiState,
    private val familyListActions: FamilyListActions,
    private val personActions: PersonActions?,
    private val mainPageActions: MainPageActions?,
    private val primaryContent: (@Composable () -> Unit)?,
    private val secondaryContent: (@Composable () -> Unit)?,
    private val changed: Int,
) : (Composer, Int) -> Unit {
    /**
     * Bit 0 is set so the re-run passes the skip check above even when no parameter changed.
     */
    override fun invoke(composer: Composer, ignored: Int) {
        MainPageContent(state, familyListActions, personActions, mainPageActions, primaryContent, secondaryContent,
            composer as GapComposer, com.calrivik.library.ui.updateChangedFlags(changed or 1))
    }
}

/** Keeps [sheetOffset] at the sheet's top offset while the sheet moves. */
fun sheetOffsetEffect(sheetState: BottomSheetScaffoldState, sheetOffset: MutableFloatState): suspend kotlinx.coroutines.CoroutineScope.() -> Unit = {
    snapshotFlow { runCatching { sheetState.bottomSheetState.requireOffset() }.getOrDefault(Float.NaN) }
        .collect { sheetOffset.floatValue = it }
}

/** When history mode turns on or off, the sheet goes back to its peek height. */
fun historyModeEffect(sheetState: BottomSheetScaffoldState): suspend kotlinx.coroutines.CoroutineScope.() -> Unit = {
    expandSheetWithRetry(sheetState)
}
