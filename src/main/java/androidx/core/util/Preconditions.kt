package androidx.core.util

import android.content.Context

import androidx.compose.foundation.interaction.MutableInteractionSourceImpl
import androidx.compose.material3.BottomSheetScaffoldState
import androidx.compose.material3.CardKt
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.`DateInputKt$$ExternalSyntheticLambda1`
import androidx.compose.material3.`MaterialTheme$Values`
import androidx.compose.material3.MaterialThemeKt
import androidx.compose.material3.`MenuKt$$ExternalSyntheticLambda15`
import androidx.compose.material3.`SnackbarHostKt$$ExternalSyntheticLambda5`
import androidx.compose.material3.`TimePickerKt$ClockText$3$1$1`
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.runtime.`Composer$Companion`
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ParcelableSnapshotMutableFloatState
import androidx.compose.runtime.RecomposeScopeImpl
import androidx.compose.runtime.Stack
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.runtime.internal.Expect_jvmKt
import androidx.compose.ui.`Alignment$Companion`
import androidx.compose.ui.`BiasAlignment$Horizontal`
import androidx.compose.ui.Modifier
import androidx.compose.ui.autofill.`ContentDataType$Companion`
import androidx.compose.ui.input.nestedscroll.NestedScrollModifierKt
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import androidx.compose.ui.platform.InspectionModeKt
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsConfiguration
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.unit.`Constraints$Companion`
import androidx.compose.ui.unit.IntOffsetKt
import androidx.graphics.shapes.FloatMappingKt
import androidx.room3.TransactorKt
import androidx.sqlite.SQLite__SQLiteKt

import com.calrivik.findfamily.ui.`ComposableSingletons$MainFabOverlayKt$$ExternalSyntheticLambda0`
import com.calrivik.findfamily.ui.`MainPageContentKt$$ExternalSyntheticLambda2`
import com.calrivik.findfamily.ui.`MainPageContentKt$$ExternalSyntheticLambda4`
import com.calrivik.findfamily.ui.`MainPageContentKt$MainPageContent$2$1`
import com.calrivik.findfamily.util.FamilyListActions
import com.calrivik.findfamily.util.MainPageActions
import com.calrivik.findfamily.util.MainPageUiState
import com.calrivik.findfamily.util.PersonActions
import com.calrivik.library.map.`ComposableSingletons$VectorMapKt$$ExternalSyntheticLambda0`
import com.calrivik.library.ui.AppBarAlignment
import com.calrivik.library.ui.AppBarSize
import com.calrivik.library.ui.`AppScaffoldKt$$ExternalSyntheticLambda1`
import com.calrivik.library.ui.`AppScaffoldKt$$ExternalSyntheticLambda2`
import com.calrivik.library.ui.`AppScaffoldKt$$ExternalSyntheticLambda3`
import com.calrivik.library.ui.`IconsKt$$ExternalSyntheticLambda22`
import com.calrivik.library.ui.WindowWidthClass
import com.calrivik.library.util.`DataStoreUtils$copyFrom$3`

import kotlin.io.`FilesKt__UtilsKt$$ExternalSyntheticLambda0`
import kotlin.jdk7.AutoCloseableKt
import kotlin.text.CharsKt

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.BufferedChannel
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ConflatedBufferedChannel

import okio.`Path$$ExternalSyntheticBUOutline0`

abstract class Preconditions {

    abstract fun stop()

    companion object {

        @JvmStatic
        fun AppScaffold(
            title: ComposableLambdaImpl?,
            modifier: Modifier?,
            subtitle: ComposableLambdaImpl?,
            onNavigate: Function0<*>?,
            alignment: AppBarAlignment?,
            size: AppBarSize?,
            actions: ComposableLambdaImpl?,
            behavior: TopAppBarScrollBehavior,
            bottomBar: ComposableLambdaImpl?,
            snackbars: ComposableLambdaImpl?,
            content: ComposableLambdaImpl?,
            composer: GapComposer,
            changed: Int,
            changed1: Int
        ) {
            // Each parameter owns a 3-bit slot in the flag words, starting at bit 1; bit 0 goes
            // separately to shouldExecute. A slot the caller left at zero is resolved here: 4
            // means changed, 2 means unchanged.
            composer.startRestartGroup(193639551)
            var dirty: Int
            if ((changed and 6) == 0) {
                dirty = (if (composer.changedInstance(title)) 4 else 2) or changed
            } else {
                dirty = changed
            }
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composer.changed(modifier)) 32 else 16)
            }
            if ((changed and 0x180) == 0) {
                dirty = dirty or (if (composer.changedInstance(subtitle)) 256 else 128)
            }
            if ((changed and 0xc00) == 0) {
                dirty = dirty or (if (composer.changedInstance(onNavigate)) 2048 else 1024)
            }
            // Slots five and six are filled by comparing null, which keeps alignment at 0x180000
            // and the later arguments at their fixed slot positions.
            if ((changed and 0x6000) == 0) {
                dirty = dirty or (if (composer.changedInstance(null)) 16384 else 8192)
            }
            if ((0x30000 and changed) == 0) {
                dirty = dirty or (if (composer.changedInstance(null)) 131072 else 65536)
            }
            if ((0x180000 and changed) == 0) {
                // Enums are compared by ordinal; a null value maps to -1 so it never matches a
                // real ordinal.
                dirty = dirty or (if (composer.changed(alignment?.ordinal ?: -1)) 1048576 else 524288)
            }
            if ((0xc00000 and changed) == 0) {
                dirty = dirty or (if (composer.changed(size?.ordinal ?: -1)) 8388608 else 4194304)
            }
            if ((0x6000000 and changed) == 0) {
                dirty = dirty or (if (composer.changedInstance(actions)) 67108864 else 33554432)
            }
            if ((changed and 0x30000000) == 0) {
                dirty = dirty or (if (composer.changed(behavior)) 536870912 else 268435456)
            }
            var dirty1: Int
            if ((changed1 and 6) == 0) {
                dirty1 = changed1 or (if (composer.changedInstance(bottomBar)) 4 else 2)
            } else {
                dirty1 = changed1
            }
            if ((changed1 and 0x30) == 0) {
                dirty1 = dirty1 or (if (composer.changedInstance(snackbars)) 32 else 16)
            }
            if ((changed1 and 0x180) == 0) {
                dirty1 = dirty1 or (if (composer.changedInstance(null)) 256 else 128)
            }
            if ((changed1 and 0xc00) == 0) {
                dirty1 = dirty1 or (if (composer.changedInstance(content)) 2048 else 1024)
            }
            // 0x12492493 keeps bit 0 plus the low bit of each of the ten slots. The result equals
            // 0x12492492 only when bit 0 is clear and every slot reads unchanged. The second word
            // checks its four slots the same way (0x493 against 0x492). Only when both match is
            // the body skipped.
            if (composer.shouldExecute(dirty and 1, (0x12492493 and dirty) != 306783378 || (dirty1 and 0x493) != 1170)) {
                // Navigation icon that invokes the navigation callback
                val navigationIconLambda = `IconsKt$$ExternalSyntheticLambda22`(onNavigate, 10.toByte())
                val navigationIcon = ComposableLambdaImpl(-2085806011, true, navigationIconLambda)
                // The scroll behavior's connection is attached to the outer modifier so scrolling
                // in the content reaches the top bar.
                val scrollModifier = NestedScrollModifierKt.nestedScroll(modifier, behavior.nestedScrollConnection, null)
                val topBar = Expect_jvmKt.rememberComposableLambda(
                    1398738499,
                    `AppScaffoldKt$$ExternalSyntheticLambda2`(title, subtitle, navigationIcon, actions, alignment, size, behavior),
                    composer
                )
                // Flags already known for bottomBar, snackbars and content are shifted into the
                // slot positions the callee uses, so those arguments are not compared again.
                val shifted = dirty1 shl 3
                FloatMappingKt.Scaffold_TvnljyQ(
                    scrollModifier, topBar, snackbars, bottomBar, 0, 0L, 0L, null, content, composer,
                    (shifted and 0x380) or 0x30 or (shifted and 0x1c00) or ((dirty1 shl 12) and 0xe000)
                            or ((dirty1 shl 18) and 0x70000000),
                    480
                )
            } else {
                composer.skipToGroupEnd()
            }
            // A returned scope gets a block that calls this function again with the same arguments
            // and flag words, which lets it recompose on its own.
            val scope: RecomposeScopeImpl? = composer.endRestartGroup()
            if (scope != null) {
                scope.block = `AppScaffoldKt$$ExternalSyntheticLambda3`(
                    title, modifier, subtitle, onNavigate, alignment, size,
                    actions, behavior, bottomBar, snackbars, content, changed, changed1
                )
            }
        }

        // Chooses the bar by size first, then by alignment. Small uses TopAppBar or
        // CenterAlignedTopAppBar and never shows the subtitle. Medium and Large take the subtitle
        // and apply the alignment as a horizontal bias.
        @JvmStatic
        fun AppTopBar(
            title: ComposableLambdaImpl?,
            subtitle: ComposableLambdaImpl?,
            navigationIcon: Function2<*, *, *>?,
            actions: ComposableLambdaImpl?,
            alignment: AppBarAlignment,
            size: AppBarSize,
            behavior: TopAppBarScrollBehavior?,
            composer: GapComposer,
            changed: Int
        ) {
            composer.startRestartGroup(-128266051)
            // All seven slots are compared here, whatever the caller passed in its flags.
            val dirty = changed or (if (composer.changedInstance(title)) 4 else 2) or
                    (if (composer.changedInstance(subtitle)) 32 else 16) or
                    (if (composer.changedInstance(navigationIcon)) 256 else 128) or
                    (if (composer.changedInstance(actions)) 2048 else 1024) or
                    (if (composer.changed(alignment.ordinal)) 16384 else 8192) or
                    (if (composer.changed(size.ordinal)) 131072 else 65536) or
                    (if (composer.changed(behavior)) 1048576 else 524288)
            // 0x92493 against 0x92492 is the same skip test as above, for seven slots.
            if (composer.shouldExecute(dirty and 1, (0x92493 and dirty) != 599186)) {
                val horizontal: `BiasAlignment$Horizontal` = when (alignment.ordinal) {
                    0 -> `Alignment$Companion`.Start
                    1 -> `Alignment$Companion`.CenterHorizontally
                    else -> {
                        IntOffsetKt.throwNoWhenBranchMatchedException(alignment)
                        throw NullPointerException()
                    }
                }
                // Each branch opens its own replace-group key, so switching size or alignment
                // discards the previous bar's slots instead of reusing them.
                when (size.ordinal) {
                    0 -> {
                        composer.startReplaceGroup(1347469495)
                        when (alignment.ordinal) {
                            0 -> {
                                composer.startReplaceGroup(1290394265)
                                FloatMappingKt.TopAppBar_iHT_50w(
                                    title, null, navigationIcon, actions, 0.0f, null, behavior, composer,
                                    dirty and 0x381f8e, 50
                                )
                                composer.end(false)
                            }
                            1 -> {
                                composer.startReplaceGroup(1290400518)
                                FloatMappingKt.CenterAlignedTopAppBar(
                                    title, null, navigationIcon, actions, null, behavior, composer,
                                    (dirty and 0x1f8e) or ((dirty shr 3) and 0x70000)
                                )
                                composer.end(false)
                            }
                            else -> {
                                // The group is opened and closed before throwing so group nesting
                                // stays balanced.
                                composer.startReplaceGroup(1290392747)
                                composer.end(false)
                                IntOffsetKt.throwNoWhenBranchMatchedException(alignment)
                                throw NullPointerException()
                            }
                        }
                        composer.end(false)
                    }
                    1 -> {
                        composer.startReplaceGroup(1290407527)
                        val shifted = dirty shl 3
                        FloatMappingKt.MediumFlexibleTopAppBar(
                            title, null, subtitle, navigationIcon, actions, horizontal, null, behavior, composer,
                            (dirty and 0xe) or (shifted and 0x380) or (shifted and 0x1c00) or (0xe000 and shifted)
                                    or (shifted and 0x1c00000)
                        )
                        composer.end(false)
                    }
                    2 -> {
                        composer.startReplaceGroup(1290416198)
                        val shifted = dirty shl 3
                        FloatMappingKt.LargeFlexibleTopAppBar(
                            title, null, subtitle, navigationIcon, actions, horizontal, null, behavior, composer,
                            (dirty and 0xe) or (shifted and 0x380) or (shifted and 0x1c00) or (0xe000 and shifted)
                                    or (shifted and 0x1c00000)
                        )
                        composer.end(false)
                    }
                    else -> {
                        composer.startReplaceGroup(1290391993)
                        composer.end(false)
                        IntOffsetKt.throwNoWhenBranchMatchedException(size)
                        throw NullPointerException()
                    }
                }
            } else {
                composer.skipToGroupEnd()
            }
            val scope: RecomposeScopeImpl? = composer.endRestartGroup()
            if (scope != null) {
                scope.block = `AppScaffoldKt$$ExternalSyntheticLambda2`(
                    title, subtitle, navigationIcon, actions, alignment, size, behavior, changed
                )
            }
        }

        // Bit 1 of defaults selects capacity 0 (RENDEZVOUS) and bit 2 selects SUSPEND, standing in
        // for omitted arguments.
        @JvmStatic
        fun `Channel$default`(capacity: Int, defaults: Int, onBufferOverflow: BufferOverflow?): BufferedChannel<*>? {
            val resolvedCapacity = if ((defaults and 1) != 0) 0 else capacity
            val suspend = BufferOverflow.SUSPEND
            val overflow = if ((defaults and 2) != 0) suspend else onBufferOverflow
            when (resolvedCapacity) {
                // BUFFERED
                -2 -> {
                    // With a non-suspending policy the buffer shrinks to one element governed by
                    // that policy; for example, BUFFERED with DROP_LATEST keeps one pending value.
                    if (overflow == suspend) {
                        return BufferedChannel<Any?>(Channel.Factory.CHANNEL_DEFAULT_CAPACITY)
                    }
                    return ConflatedBufferedChannel<Any?>(1, overflow!!)
                }
                // CONFLATED
                -1 -> {
                    // CONFLATED already means one slot that drops the oldest value, so only the
                    // default policy maps onto it.
                    if (overflow == suspend) {
                        return ConflatedBufferedChannel<Any?>(1, BufferOverflow.DROP_OLDEST)
                    }
                    // Any other policy is reported with this message, and the method then returns
                    // null instead of a channel.
                    `Path$$ExternalSyntheticBUOutline0`.`m$2`("CONFLATED capacity cannot be used with non-default onBufferOverflow")
                    return null
                }
                // RENDEZVOUS
                0 -> {
                    // A rendezvous channel has no slot to drop from, so a dropping policy turns it
                    // into a one-element buffer.
                    if (overflow == suspend) {
                        return BufferedChannel<Any?>(0)
                    }
                    return ConflatedBufferedChannel<Any?>(1, overflow!!)
                }
                // UNLIMITED
                Int.MAX_VALUE -> return BufferedChannel<Any?>(Int.MAX_VALUE)
                else -> {
                    // Any other capacity is used as given. With a dropping policy the same size
                    // applies; for example, 10 with DROP_OLDEST keeps the newest ten.
                    if (overflow == suspend) {
                        return BufferedChannel<Any?>(resolvedCapacity)
                    }
                    return ConflatedBufferedChannel<Any?>(resolvedCapacity, overflow!!)
                }
            }
        }

        // Picks a wide two-pane layout or a bottom-sheet layout from the window width. The sheet
        // effects run only outside inspection mode.
        @Suppress("UNCHECKED_CAST")
        @JvmStatic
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
                    var cached = AutoCloseableKt.`lambda$1435593836`
                    if (cached == null) {
                        val lambda = `ComposableSingletons$MainFabOverlayKt$$ExternalSyntheticLambda0`(11.toByte())
                        cached = ComposableLambdaImpl(1435593836, false, lambda)
                        AutoCloseableKt.`lambda$1435593836` = cached
                    }
                    dragHandle = cached
                }
                val surfaceContainerLow = (composer.consume(MaterialThemeKt._localMaterialTheme) as `MaterialTheme$Values`).colorScheme.surfaceContainerLow
                SQLite__SQLiteKt.BottomSheetScaffold_QUQKfQE(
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

        /**
         * Ensures that an object reference passed as a parameter to the
         * calling method is not null.
         *
         * @param message the exception message to use if the check fails
         * @param value an object reference
         *
         * @throws NullPointerException if `value` is null
         */
        @JvmStatic
        fun checkNotNull(message: String?, value: Any?) {
            if (value == null) throw NullPointerException(message)
        }

        @Suppress("UNCHECKED_CAST")
        @JvmStatic
        fun collectIsFocusedAsState(
            interactionSource: MutableInteractionSourceImpl?,
            composer: GapComposer,
            changed: Int
        ): MutableState<Boolean> {
            // The focus state is remembered without a key, so callers keep one instance across
            // recompositions; it starts as false.
            var remembered = composer.rememberedValue()
            val empty: Any = `Composer$Companion`.Empty
            if (remembered === empty) {
                remembered = Stack.`mutableStateOf$default`(false)
                composer.updateRememberedValue(remembered)
            }
            val isFocused = remembered as MutableState<Boolean>
            // The caller's slot decides whether to compare. Slot bits 0 (unknown) give 0 xor 6 = 6
            // > 4, so the composer compares. 6 xor 6 = 0 and 2 xor 6 = 4 skip the comparison. A
            // slot of 4 alone forces a rebuild. Bit 3 set also pushes the result above 4.
            val invalid = (((changed and 0xe) xor 6) > 4 && composer.changed(interactionSource)) || (changed and 6) == 4
            var rememberedEffect = composer.rememberedValue()
            if (invalid || rememberedEffect === empty) {
                rememberedEffect = `TimePickerKt$ClockText$3$1$1`(interactionSource, isFocused, null, 1.toByte())
                composer.updateRememberedValue(rememberedEffect)
            }
            // Keyed on interactionSource, so a new source cancels the old collector and starts a
            // new one.
            Stack.LaunchedEffect(composer, interactionSource, rememberedEffect as Function2<Any?, Any?, Any?>)
            return isFocused
        }

        @JvmStatic
        fun isAutofillable(configuration: SemanticsConfiguration): Boolean {
            val props = configuration.props
            val contentDataType = props.get(SemanticsProperties.ContentDataType)
            return contentDataType != `ContentDataType$Companion`.None &&
                    (props.contains(SemanticsActions.OnAutofillText) || props.contains(SemanticsActions.OnFillData))
        }

        // String-title overload. Bit 2 of defaults marks modifier as omitted and bit 8 marks
        // onNavigate as omitted.
        @JvmStatic
        fun AppScaffold(
            title: String,
            modifier: Modifier?,
            onNavigate: Function0<*>?,
            alignment: AppBarAlignment?,
            size: AppBarSize?,
            actions: ComposableLambdaImpl?,
            behavior: TopAppBarScrollBehavior,
            bottomBar: ComposableLambdaImpl?,
            snackbars: ComposableLambdaImpl?,
            content: ComposableLambdaImpl?,
            composer: GapComposer,
            changed: Int,
            defaults: Int
        ) {
            composer.startRestartGroup(-1021866997)
            var dirty: Int
            if ((changed and 6) == 0) {
                dirty = (if (composer.changed(title)) 4 else 2) or changed
            } else {
                dirty = changed
            }
            val modifierDefaulted = defaults and 2
            var currentModifier = modifier
            if (modifierDefaulted != 0) {
                dirty = dirty or 0x30
            } else if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composer.changed(modifier)) 32 else 16)
            }
            // 0x180 sets both bits of the subtitle slot, so the skip test treats it as unchanged;
            // this overload takes no subtitle.
            var dirty1 = dirty or 0x180
            val onNavigateDefaulted = defaults and 8
            if (onNavigateDefaulted != 0) {
                dirty1 = dirty or 0xd80
            } else if ((changed and 0xc00) == 0) {
                dirty1 = dirty1 or (if (composer.changedInstance(onNavigate)) 2048 else 1024)
            }
            // 0x6db6000 sets both bits in slots four through eight (0x6000, 0x30000, 0x180000,
            // 0xc00000, 0x6000000), so those arguments count as unchanged and are not compared
            // again.
            var dirty2 = dirty1 or 0x6db6000
            if ((0x30000000 and changed) == 0) {
                dirty2 = dirty2 or (if (composer.changed(behavior)) 536870912 else 268435456)
            }
            val currentOnNavigate: Function0<*>?
            val currentAlignment: AppBarAlignment?
            val currentSize: AppBarSize?
            val currentActions: ComposableLambdaImpl?
            val currentBottomBar: ComposableLambdaImpl?
            val currentSnackbars: ComposableLambdaImpl?
            if (composer.shouldExecute(dirty2 and 1, (0x12492493 and dirty2) != 306783378)) {
                if (modifierDefaulted != 0) {
                    currentModifier = Modifier.Companion
                }
                currentOnNavigate = if (onNavigateDefaulted == 0) onNavigate else null
                // Default actions, bottom bar and snackbars are built once and cached in static
                // fields, so repeated calls pass identical instances.
                var defaultActions = TransactorKt.`_lambda$_1629414940`
                if (defaultActions == null) {
                    val lambda = `ComposableSingletons$VectorMapKt$$ExternalSyntheticLambda0`(4.toByte())
                    defaultActions = ComposableLambdaImpl(-1629414940, false, lambda)
                    TransactorKt.`_lambda$_1629414940` = defaultActions
                }
                currentActions = defaultActions
                var defaultBottomBar = TransactorKt.`lambda$1470469383`
                if (defaultBottomBar == null) {
                    val lambda = `FilesKt__UtilsKt$$ExternalSyntheticLambda0`(12.toByte())
                    defaultBottomBar = ComposableLambdaImpl(1470469383, false, lambda)
                    TransactorKt.`lambda$1470469383` = defaultBottomBar
                }
                currentBottomBar = defaultBottomBar
                var defaultSnackbars = TransactorKt.`_lambda$_988850393`
                if (defaultSnackbars == null) {
                    val lambda = `FilesKt__UtilsKt$$ExternalSyntheticLambda0`(13.toByte())
                    defaultSnackbars = ComposableLambdaImpl(-988850393, false, lambda)
                    TransactorKt.`_lambda$_988850393` = defaultSnackbars
                }
                currentSnackbars = defaultSnackbars
                val titleLambda = Expect_jvmKt.rememberComposableLambda(
                    -1760528617,
                    `DateInputKt$$ExternalSyntheticLambda1`(title, 13.toByte()),
                    composer
                )
                composer.startReplaceGroup(289203576)
                composer.end(false)
                currentAlignment = AppBarAlignment.Start
                currentSize = AppBarSize.Small
                // The flag word adds 6 for the remembered title lambda. 3510 is 0xdb6, which sets
                // both bits in all four slots of the second word.
                AppScaffold(
                    titleLambda, currentModifier, null, currentOnNavigate, currentAlignment, currentSize,
                    currentActions, behavior, currentBottomBar, currentSnackbars, content, composer,
                    (dirty2 and 0x70) or 6 or (dirty2 and 0x1c00) or (0xe000 and dirty2) or (0x70000 and dirty2)
                            or (0x380000 and dirty2) or (0x1c00000 and dirty2) or (0xe000000 and dirty2)
                            or (dirty2 and 0x70000000),
                    3510
                )
            } else {
                // When skipped, the caller's values are kept so the restart block replays what was
                // passed, along with the same defaults mask.
                composer.skipToGroupEnd()
                currentAlignment = alignment
                currentActions = actions
                currentBottomBar = bottomBar
                currentSnackbars = snackbars
                currentOnNavigate = onNavigate
                currentSize = size
            }
            val scope: RecomposeScopeImpl? = composer.endRestartGroup()
            if (scope != null) {
                scope.block = `AppScaffoldKt$$ExternalSyntheticLambda1`(
                    title, currentModifier, currentOnNavigate, currentAlignment, currentSize, currentActions,
                    behavior, currentBottomBar, currentSnackbars, content, changed, defaults
                )
            }
        }
    }
}
