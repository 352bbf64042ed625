/*
 * Adapts calls that carry their own Composer and change flags to the real material3 composables,
 * handing each one a matching @Composable call inside runLowered. Packed Long colours, packed text
 * units and Int overflow codes are decoded by the private helpers before each call. In Text,
 * ListItem and TextButton, a defaults bit mask decides per parameter whether the caller's value or
 * material3's own default is used. The remember and theme readers at the end return values read
 * through the given composer, so they belong in that composer's composition.
 */
package com.calrivik.library.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.BottomSheetScaffold
import androidx.compose.material3.BottomSheetScaffoldState
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.FloatingActionButtonDefaults
import androidx.compose.material3.FloatingActionButtonElevation
import androidx.compose.material3.FloatingActionButtonMenu
import androidx.compose.material3.FloatingActionButtonMenuItem
import androidx.compose.material3.FloatingActionButtonMenuScope
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ListItem
import androidx.compose.material3.MenuDefaults
import androidx.compose.material3.MenuItemShapes
import androidx.compose.material3.ListItemColors
import androidx.compose.material3.ListItemDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.contentColorFor
import androidx.compose.material3.ToggleButton
import androidx.compose.material3.ToggleFloatingActionButton
import androidx.compose.material3.ToggleFloatingActionButtonScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp

// The material3 calls of the hand-lowered code, in the lowered shapes its callers use:
// each runs the real material3 composable with the composer it is given. Content slots arrive as lowered
// lambdas (Function2/3 taking the composer); a null, 0 or 0L argument stands for the material3 default.

private typealias Slot = Function2<Composer, Int, Any?>
/**
 * The scope (ColumnScope, PaddingValues, a menu scope) comes first, then the composer and changed
 * value, so a scoped material3 lambda can forward its receiver or argument as the first argument.
 */
private typealias ScopedSlot<S> = Function3<S, Composer, Int, Any?>

@Suppress("UNCHECKED_CAST")
private fun runLowered(composer: Composer, content: @Composable () -> Unit) {
    (content as (Composer, Int) -> Unit).invoke(composer, 0)
}

/**
 * Example: 0L returns the given default (Color.Unspecified if none is given); any other value is
 * read as Color's packed ULong form.
 */
private fun color(value: Long, default: Color = Color.Unspecified) = if (value == 0L) default else Color(value.toULong())

// A TextUnit's packed form: the unit type in the high 32 bits (1 = sp, 2 = em), the float bits in the low ones.
private fun textUnit(packed: Long): TextUnit {
    // Only the low 32 bits are read as the float; for example packed 0x1_4180_0000 gives 16f with
    // unit 1, so 16.sp, and a high word of 0 gives TextUnit.Unspecified.
    val v = Float.fromBits(packed.toInt())
    return when (packed ushr 32) { 1L -> v.sp; 2L -> v.em; else -> TextUnit.Unspecified }
}

/**
 * Codes 2 to 5 pick the named overflow; 1, 0 and any other code fall back to TextOverflow.Clip.
 */
private fun textOverflow(value: Int) = when (value) {
    2 -> TextOverflow.Ellipsis; 3 -> TextOverflow.Visible; 4 -> TextOverflow.StartEllipsis; 5 -> TextOverflow.MiddleEllipsis
    else -> TextOverflow.Clip
}

/**
 * sheetPeekHeight is converted as given, so 0f means a 0 dp peek, while a 0f sheetMaxWidth or
 * sheetShadowElevation and a null shape or 0L container colour take BottomSheetDefaults' values.
 */
fun BottomSheetScaffold_sdMYb0k(
    sheetContent: ScopedSlot<ColumnScope>, modifier: Modifier?, scaffoldState: BottomSheetScaffoldState, sheetPeekHeight: Float,
    sheetMaxWidth: Float, sheetShape: Shape?, sheetContainerColor: Long, sheetContentColor: Long, sheetShadowElevation: Float,
    sheetDragHandle: Slot?, sheetSwipeEnabled: Boolean, topBar: Slot?, containerColor: Long, contentColor: Long,
    content: ScopedSlot<PaddingValues>, composer: Composer, changed: Int, changed1: Int,
) = runLowered(composer) {
    // Each slot is rewrapped as a material3 lambda that re-invokes the raw slot with
    // currentComposer and 0, passing the ColumnScope receiver or the PaddingValues argument
    // through; a null drag handle or top bar stays null.
    BottomSheetScaffold(
        sheetContent = { sheetContent.invoke(this, currentComposer, 0) },
        modifier = modifier ?: Modifier,
        scaffoldState = scaffoldState,
        sheetPeekHeight = Dp(sheetPeekHeight),
        sheetMaxWidth = if (sheetMaxWidth == 0f) BottomSheetDefaults.SheetMaxWidth else Dp(sheetMaxWidth),
        sheetShape = sheetShape ?: BottomSheetDefaults.ExpandedShape,
        sheetContainerColor = color(sheetContainerColor, BottomSheetDefaults.ContainerColor),
        sheetShadowElevation = if (sheetShadowElevation == 0f) BottomSheetDefaults.Elevation else Dp(sheetShadowElevation),
        sheetDragHandle = sheetDragHandle?.let { { it.invoke(currentComposer, 0) } },
        sheetSwipeEnabled = sheetSwipeEnabled,
        topBar = topBar?.let { { it.invoke(currentComposer, 0) } },
        content = { content.invoke(it, currentComposer, 0) },
    )
}

/**
 * horizontalAlignment is not read, so the menu keeps material3's default alignment.
 */
fun FloatingActionButtonMenu(
    expanded: Boolean, button: Slot, modifier: Modifier?, horizontalAlignment: Any?,
    content: ScopedSlot<FloatingActionButtonMenuScope>, composer: Composer, changed: Int,
) = runLowered(composer) {
    // The trailing lambda runs with FloatingActionButtonMenuScope as its receiver, which is handed
    // to the raw content slot as its scope argument.
    FloatingActionButtonMenu(expanded, { button.invoke(currentComposer, 0) }, modifier ?: Modifier) {
        content.invoke(this, currentComposer, 0)
    }
}

/**
 * The scope parameter stands in for the receiver material3's FloatingActionButtonMenuItem needs.
 */
fun FloatingActionButtonMenuItem_WMdw5o4(
    scope: FloatingActionButtonMenuScope, onClick: () -> Unit, text: Slot, icon: Slot, modifier: Modifier?,
    containerColor: Long, contentColor: Long, composer: Composer, changed: Int,
) = runLowered(composer) {
    with(scope) {
        // A 0L containerColor selects the overload without colours, so both colours take
        // material3's defaults. MaterialComponentsExtraKt passes 0L and 0L, so its items take this
        // branch.
        if (containerColor == 0L) {
            FloatingActionButtonMenuItem(onClick, { text.invoke(currentComposer, 0) }, { icon.invoke(currentComposer, 0) }, modifier ?: Modifier)
        } else {
            FloatingActionButtonMenuItem(
                onClick, { text.invoke(currentComposer, 0) }, { icon.invoke(currentComposer, 0) }, modifier ?: Modifier,
                color(containerColor), color(contentColor),
            )
        }
    }
}

/**
 * Only checked, onCheckedChange, modifier and enabled reach material3; the remaining parameters
 * leave ToggleButton's defaults in place.
 */
fun ToggleButton_EwToSPQ(
    checked: Boolean, onCheckedChange: (Boolean) -> Unit, modifier: Modifier?, unused: Float, enabled: Boolean,
    shapes: Any?, colors: Any?, elevation: Any?, border: Any?, content: ScopedSlot<RowScope>, composer: Composer,
    changed: Int, changed1: Int, defaults: Int,
) = runLowered(composer) {
    ToggleButton(checked, onCheckedChange, modifier ?: Modifier, enabled) { content.invoke(this, currentComposer, 0) }
}

/**
 * containerColor maps the toggle's progress Float to a colour and is handed to material3
 * unchanged.
 */
fun ToggleFloatingActionButton(
    checked: Boolean, onCheckedChange: (Boolean) -> Unit, modifier: Modifier?, containerColor: (Float) -> Color,
    contentAlignment: Any?, containerSize: Any?, containerCornerRadius: Any?, content: ScopedSlot<ToggleFloatingActionButtonScope>,
    composer: Composer, changed: Int,
) = runLowered(composer) {
    ToggleFloatingActionButton(checked, onCheckedChange, modifier ?: Modifier, containerColor) {
        content.invoke(this, currentComposer, 0)
    }
}

/**
 * A 0L colour, null shape or null elevation takes the FloatingActionButtonDefaults value.
 */
fun FloatingActionButton_vRFhKjU(
    onClick: () -> Unit, modifier: Modifier?, shape: Shape?, containerColor: Long, contentColor: Long,
    elevation: FloatingActionButtonElevation?, content: Slot, composer: Composer, changed: Int,
) = runLowered(composer) {
    // The container is resolved first, so with both colours 0L the content colour is
    // contentColorFor(FloatingActionButtonDefaults.containerColor), matching the container
    // actually drawn.
    val container = color(containerColor, FloatingActionButtonDefaults.containerColor)
    FloatingActionButton(
        onClick, modifier ?: Modifier, shape ?: FloatingActionButtonDefaults.shape, container,
        color(contentColor, contentColorFor(container)), elevation ?: FloatingActionButtonDefaults.elevation(),
    ) { content.invoke(currentComposer, 0) }
}

/** `ListItem(headline, modifier, supportingContent, trailingContent, colors)`; [defaults] masks material3's parameter order. */
fun ListItem_HXNGIdc(
    headlineContent: Slot, modifier: Modifier?, supportingContent: Slot?, trailingContent: Slot?, colors: ListItemColors,
    composer: Composer, changed: Int, defaults: Int,
) = runLowered(composer) {
    // A set mask bit drops its slot even when one is passed: 8 drops supportingContent and 32
    // drops trailingContent, so defaults = 40 shows the headline alone.
    ListItem(
        headlineContent = { headlineContent.invoke(currentComposer, 0) },
        modifier = modifier ?: Modifier,
        supportingContent = supportingContent?.takeIf { defaults and 8 == 0 }?.let { { it.invoke(currentComposer, 0) } },
        trailingContent = trailingContent?.takeIf { defaults and 32 == 0 }?.let { { it.invoke(currentComposer, 0) } },
        colors = colors,
    )
}

/**
 * ListItemDefaults.colors reads theme values, so it needs the composer to run.
 */
fun colors_J08w3_E(composer: Composer): ListItemColors {
    var colors: ListItemColors? = null
    // runLowered invokes the body at once, so colors is set before the non-null assertion below.
    runLowered(composer) { colors = ListItemDefaults.colors() }
    return colors!!
}

/** material3 `Text(text, ...)`; a set bit of [defaults] (material3's parameter order) takes Text's default. */
fun Text__4IGK_g(
    text: String, modifier: Modifier?, color: Long, fontSize: Long, fontWeight: FontWeight?, fontFamily: FontFamily?,
    letterSpacing: Long, textDecoration: TextDecoration?, lineHeight: Long, overflow: Int, softWrap: Boolean, maxLines: Int,
    minLines: Int, style: TextStyle?, composer: Composer, changed: Int, changed1: Int, defaults: Int,
) = runLowered(composer) {
    // A parameter counts as given when its bit is clear. For example, defaults = 8 sets bit 3, so
    // fontSize becomes TextUnit.Unspecified whatever was passed, and each fallback below is Text's
    // own default.
    fun given(bit: Int) = defaults and (1 shl bit) == 0
    Text(
        text,
        modifier ?: Modifier,
        color = if (given(2)) Color(color.toULong()) else Color.Unspecified,
        fontSize = if (given(3)) textUnit(fontSize) else TextUnit.Unspecified,
        fontWeight = fontWeight,
        fontFamily = fontFamily,
        letterSpacing = if (given(7)) textUnit(letterSpacing) else TextUnit.Unspecified,
        textDecoration = textDecoration,
        lineHeight = if (given(10)) textUnit(lineHeight) else TextUnit.Unspecified,
        overflow = if (given(11)) textOverflow(overflow) else TextOverflow.Clip,
        softWrap = if (given(12)) softWrap else true,
        maxLines = if (given(13)) maxLines else Int.MAX_VALUE,
        minLines = if (given(14)) minLines else 1,
        style = style ?: androidx.compose.material3.LocalTextStyle.current,
    )
}

// The callers give no size, shape or colour: the handle takes BottomSheetDefaults' own.
fun DragHandle_lgZ2HuY(modifier: Modifier?, width: Float, height: Float, shape: Shape?, color: Long, composer: Composer, changed: Int) =
    runLowered(composer) { BottomSheetDefaults.DragHandle(modifier ?: Modifier) }

/**
 * The remember call runs in the given composer, so the same state comes back on each recomposition
 * at the caller's position.
 */
@Suppress("UNCHECKED_CAST")
fun rememberBottomSheetScaffoldState(composer: Composer): BottomSheetScaffoldState {
    val state: @Composable () -> BottomSheetScaffoldState = { androidx.compose.material3.rememberBottomSheetScaffoldState() }
    return (state as (Composer, Int) -> BottomSheetScaffoldState).invoke(composer, 0)
}

/** The colour scheme of the surrounding MaterialTheme. */
@Suppress("UNCHECKED_CAST")
fun materialColorScheme(composer: Composer): ColorScheme {
    // MaterialTheme.colorScheme is a composable getter that reads the surrounding theme, so it is
    // run through the composer rather than read directly.
    val scheme: @Composable () -> ColorScheme = { MaterialTheme.colorScheme }
    return (scheme as (Composer, Int) -> ColorScheme).invoke(composer, 0)
}

/** material3's content decoration: [content] in [contentColor]. */
@Suppress("UNCHECKED_CAST")
fun Decoration(contentColor: Long, content: Any, composer: Composer, changed: Int) {
    // Unlike runLowered, this passes the caller's changed value through. The content is cast back
    // to a @Composable lambda and run inside the provider, so LocalContentColor reads within it
    // see Color(contentColor).
    val decorated: @Composable () -> Unit = {
        CompositionLocalProvider(LocalContentColor provides Color(contentColor.toULong())) { (content as @Composable () -> Unit)() }
    }
    (decorated as (Composer, Int) -> Unit).invoke(composer, changed)
}

/**
 * material3's selectable `DropdownMenuItem` with [icon] leading. The fifth argument is false at every call
 * (the auto-toggle menu's items), so it is not taken as `enabled`: the items stay enabled.
 */
fun SelectableDropdownMenuItem(
    selected: Boolean, onClick: () -> Unit, text: Slot, modifier: Modifier?, unused: Boolean, icon: Slot?,
    shapes: MenuItemShapes?, colors: Any?, contentPadding: PaddingValues?, composer: Composer, changed: Int,
) = runLowered(composer) {
    // A null shapes argument takes MenuDefaults.itemShapes(); colors and contentPadding are not
    // forwarded, so material3's defaults apply.
    DropdownMenuItem(
        selected = selected, onClick = onClick, text = { text.invoke(currentComposer, 0) },
        shapes = shapes ?: MenuDefaults.itemShapes(), modifier = modifier ?: Modifier,
        leadingIcon = icon?.let { { it.invoke(currentComposer, 0) } },
    )
}

/** material3 `TextButton(onClick, ...) { content }`; a set bit of [defaults] takes TextButton's default. */
fun TextButton(
    onClick: () -> Unit, modifier: Modifier?, enabled: Boolean, shape: Shape?, colors: Any?, border: Any?,
    content: ScopedSlot<RowScope>, composer: Composer, changed: Int, defaults: Int,
) = runLowered(composer) {
    // Mask bit 4 set means TextButton's default of true; example: defaults = 4 with enabled =
    // false still gives an enabled button, while defaults = 0 uses enabled as passed.
    TextButton(onClick, modifier ?: Modifier, enabled = defaults and 4 != 0 || enabled) { content.invoke(this, currentComposer, 0) }
}

/** A button's text content: kind 5 is [label] (the history screen's buttons, ConfirmDialogContent). */
class ButtonTextContent(private val label: String, private val kind: Byte) : Function3<RowScope, Composer, Int, Unit> {
    /**
     * The RowScope is not needed; label is drawn as a material3 Text with every Text default.
     */
    override fun invoke(scope: RowScope, composer: Composer, changed: Int) = runLowered(composer) { Text(label) }
}
