/*
 * Lays out a screen as a Material Scaffold with a top app bar, with the composer passed by hand.
 * The slot-based AppScaffold wraps its modifier in the bar's nested scroll and builds the bar with
 * AppTopBar, which picks the Material bar composable by size and alignment. The String-title
 * AppScaffold wraps its title in a remembered lambda and delegates to the slot-based one. Each
 * function folds its changed flags into dirty masks, runs its body only when a parameter may have
 * changed, and leaves a restart block that replays the call with the same arguments.
 */
package com.calrivik.library.ui

import androidx.compose.material3.`DateInputKt$$ExternalSyntheticLambda1`
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.RecomposeScopeImpl
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.`Alignment$Companion`
import androidx.compose.ui.`BiasAlignment$Horizontal`
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.NestedScrollModifierKt
import androidx.compose.ui.unit.IntOffsetKt
import androidx.graphics.shapes.FloatMappingKt
import com.calrivik.library.map.VectorMapLambda
import kotlin.io.`FilesKt__UtilsKt$$ExternalSyntheticLambda0`

// Cached default slot contents of the String-title AppScaffold (its ComposableSingletons).
@JvmField
var `_lambda$_1629414940`: ComposableLambdaImpl? = null

@JvmField
var `lambda$1470469383`: ComposableLambdaImpl? = null

@JvmField
var `_lambda$_988850393`: ComposableLambdaImpl? = null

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
    // Parameter i has a three-bit slot in the changed flags starting at bit 1 + 3i. In that slot,
    // 2 shifted left by 3i marks the parameter unchanged and 4 shifted by 3i marks it changed. A
    // slot that the caller left zero is filled here by comparing with the stored value.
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
    if ((changed and 0x6000) == 0) {
        // Slots 4 and 5 are checked against a constant null rather than a parameter.
        dirty = dirty or (if (composer.changedInstance(null)) 16384 else 8192)
    }
    if ((0x30000 and changed) == 0) {
        dirty = dirty or (if (composer.changedInstance(null)) 131072 else 65536)
    }
    if ((0x180000 and changed) == 0) {
        // Enums are compared by ordinal, with -1 standing for null.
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
    // changed1 carries the slots after the tenth: bottomBar, snackbars, a null-checked slot, and
    // content.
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
    // The body runs when bit 0 forces it, or when any of dirty's ten slots or dirty1's four lacks
    // the unchanged bit. For example, a changed title puts 4 in slot 0, which leaves bit 1 clear,
    // so the masked value differs from 0x12492492.
    if (composer.shouldExecute(dirty and 1, (0x12492493 and dirty) != 306783378 || (dirty1 and 0x493) != 1170)) {
        // Navigation icon that invokes the navigation callback
        val navigationIconLambda = `IconsKt$$ExternalSyntheticLambda22`(onNavigate, 10.toByte())
        val navigationIcon = ComposableLambdaImpl(-2085806011, true, navigationIconLambda)
        // The scroll behavior's connection receives nested scrolls from the content, so the bar
        // can collapse or expand as the content scrolls; the null leaves out a dispatcher.
        val scrollModifier = NestedScrollModifierKt.nestedScroll(modifier, behavior.nestedScrollConnection, null)
        // rememberComposableLambda keeps one lambda in this slot and only updates its block, so
        // Scaffold sees the same topBar instance on each run.
        val topBar = rememberComposableLambda(
            1398738499,
            AppTopBarContent(title, subtitle, navigationIcon, actions, alignment, size, behavior),
            composer
        )
        val shifted = dirty1 shl 3
        // 0x30 gives topBar, the second argument, the static state. The other terms move the known
        // states from dirty1's slots into the callee's slots, and 480 is the callee's defaults
        // mask.
        FloatMappingKt.Scaffold_TvnljyQ(
            scrollModifier, topBar, snackbars, bottomBar, 0, 0L, 0L, null, content, composer,
            (shifted and 0x380) or 0x30 or (shifted and 0x1c00) or ((dirty1 shl 12) and 0xe000)
                    or ((dirty1 shl 18) and 0x70000000),
            480
        )
    } else {
        composer.skipToGroupEnd()
    }
    val scope: RecomposeScopeImpl? = composer.endRestartGroup()
    if (scope != null) {
        // The restart block replays this call with the original changed flags when state it read
        // changes.
        scope.block = AppScaffoldContent2(
            title, modifier, subtitle, onNavigate, alignment, size,
            actions, behavior, bottomBar, snackbars, content, changed, changed1
        )
    }
}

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
    val dirty = changed or (if (composer.changedInstance(title)) 4 else 2) or
            (if (composer.changedInstance(subtitle)) 32 else 16) or
            (if (composer.changedInstance(navigationIcon)) 256 else 128) or
            (if (composer.changedInstance(actions)) 2048 else 1024) or
            (if (composer.changed(alignment.ordinal)) 16384 else 8192) or
            (if (composer.changed(size.ordinal)) 131072 else 65536) or
            (if (composer.changed(behavior)) 1048576 else 524288)
    // Mask 0x92493 covers bit 0 and the unchanged bits of seven slots. When all seven are
    // unchanged and nothing forces a run, the masked value is 0x92492 and the body is skipped.
    if (composer.shouldExecute(dirty and 1, (0x92493 and dirty) != 599186)) {
        // The horizontal alignment is used only by the medium and large bars; an ordinal past 1
        // goes to throwNoWhenBranchMatchedException.
        val horizontal: `BiasAlignment$Horizontal` = when (alignment.ordinal) {
            0 -> `Alignment$Companion`.Start
            1 -> `Alignment$Companion`.CenterHorizontally
            else -> {
                IntOffsetKt.throwNoWhenBranchMatchedException(alignment)
                throw NullPointerException()
            }
        }
        // Size ordinal 0 picks a small bar, which shows no subtitle and chooses its composable by
        // alignment. Ordinals 1 and 2 pick the medium and large flexible bars, which take subtitle
        // and horizontal.
        when (size.ordinal) {
            0 -> {
                // Each branch has its own replace group key, so switching size or alignment
                // replaces the bar's stored state rather than reusing it.
                composer.startReplaceGroup(1347469495)
                when (alignment.ordinal) {
                    0 -> {
                        composer.startReplaceGroup(1290394265)
                        // Mask 0x381f8e keeps the slots of title, navigationIcon, actions and
                        // behavior where they are, since their argument positions match. 50 sets
                        // defaults bits 1, 4 and 5, which are the null, 0.0f and null arguments.
                        FloatMappingKt.TopAppBar_iHT_50w(
                            title, null, navigationIcon, actions, 0.0f, null, behavior, composer,
                            dirty and 0x381f8e, 50
                        )
                        composer.end(false)
                    }
                    1 -> {
                        composer.startReplaceGroup(1290400518)
                        // Behavior moves from slot 6 to slot 5, hence the shift right by 3 into
                        // 0x70000.
                        FloatMappingKt.CenterAlignedTopAppBar(
                            title, null, navigationIcon, actions, null, behavior, composer,
                            (dirty and 0x1f8e) or ((dirty shr 3) and 0x70000)
                        )
                        composer.end(false)
                    }
                    else -> {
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
                // Because a null is inserted as the second argument, subtitle, navigationIcon,
                // actions and behavior each move up one slot, which is a left shift by 3; title
                // stays in slot 0.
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
        // Replays with the caller's changed rather than dirty, so the comparisons run again.
        scope.block = AppTopBarContent(
            title, subtitle, navigationIcon, actions, alignment, size, behavior, changed
        )
    }
}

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
    // Bit 1 of defaults marks modifier as not passed, and bit 3 does the same for onNavigate. A
    // defaulted parameter's slot is set to the static state instead of being compared.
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
    var dirty1 = dirty or 0x180
    val onNavigateDefaulted = defaults and 8
    if (onNavigateDefaulted != 0) {
        dirty1 = dirty or 0xd80
    } else if ((changed and 0xc00) == 0) {
        dirty1 = dirty1 or (if (composer.changedInstance(onNavigate)) 2048 else 1024)
    }
    // 0x6db6000 puts the static state in slots 4 to 8, which are not compared here.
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
        // Each cached lambda is built once, on the first run that finds its field null, and reused
        // by every later call, so its identity stays the same for change checks.
        var defaultActions = `_lambda$_1629414940`
        if (defaultActions == null) {
            val lambda = VectorMapLambda(4.toByte())
            defaultActions = ComposableLambdaImpl(-1629414940, false, lambda)
            `_lambda$_1629414940` = defaultActions
        }
        currentActions = defaultActions
        var defaultBottomBar = `lambda$1470469383`
        if (defaultBottomBar == null) {
            val lambda = `FilesKt__UtilsKt$$ExternalSyntheticLambda0`(12.toByte())
            defaultBottomBar = ComposableLambdaImpl(1470469383, false, lambda)
            `lambda$1470469383` = defaultBottomBar
        }
        currentBottomBar = defaultBottomBar
        var defaultSnackbars = `_lambda$_988850393`
        if (defaultSnackbars == null) {
            val lambda = `FilesKt__UtilsKt$$ExternalSyntheticLambda0`(13.toByte())
            defaultSnackbars = ComposableLambdaImpl(-988850393, false, lambda)
            `_lambda$_988850393` = defaultSnackbars
        }
        currentSnackbars = defaultSnackbars
        // The title string is wrapped in a lambda remembered in this slot, so the inner
        // AppScaffold sees one stable title instance whose block follows the current string.
        val titleLambda = rememberComposableLambda(
            -1760528617,
            `DateInputKt$$ExternalSyntheticLambda1`(title, 13.toByte()),
            composer
        )
        composer.startReplaceGroup(289203576)
        composer.end(false)
        currentAlignment = AppBarAlignment.Start
        currentSize = AppBarSize.Small
        // 6 marks the title slot static, dirty2 passes the other slots through, and 3510 sets all
        // four slots of changed1 to static.
        AppScaffold(
            titleLambda, currentModifier, null, currentOnNavigate, currentAlignment, currentSize,
            currentActions, behavior, currentBottomBar, currentSnackbars, content, composer,
            (dirty2 and 0x70) or 6 or (dirty2 and 0x1c00) or (0xe000 and dirty2) or (0x70000 and dirty2)
                    or (0x380000 and dirty2) or (0x1c00000 and dirty2) or (0xe000000 and dirty2)
                    or (dirty2 and 0x70000000),
            3510
        )
    } else {
        // On a skip, the current values are the caller's own arguments, so the restart block
        // passes them on unchanged.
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
        scope.block = AppScaffoldContent(
            title, currentModifier, currentOnNavigate, currentAlignment, currentSize, currentActions,
            behavior, currentBottomBar, currentSnackbars, content, changed, defaults
        )
    }
}
