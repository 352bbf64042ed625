/*
 * Saves the arguments of a SelectableDropdownMenuItem call (selected and enabled state, click
 * callback, text and trailing icon lambdas, shapes, colors and padding) and replays it when
 * invoked with a GapComposer. The saved changed value gets bit 0 set and passes through
 * Stack.updateChangedFlags. Unlike several neighbouring wrappers, no default mask is stored or
 * passed.
 */
package com.calrivik.library.ui;

import androidx.compose.foundation.layout.PaddingValuesImpl;
import androidx.compose.material3.MenuItemShapes;
import androidx.compose.material3.SelectableMenuItemColors;
import androidx.compose.runtime.GapComposer;
import androidx.compose.runtime.Stack;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.ui.Modifier;
import androidx.graphics.shapes.FloatMappingKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class DropdownMenuItemLambda implements Function2 {
    /**
     * Fixed at construction, so each replay draws the item with the selection state captured then.
     */
    public final boolean selected;
    public final Function0 onClick;
    public final ComposableLambdaImpl text;
    public final Modifier modifier;
    public final boolean enabled;
    public final ComposableLambdaImpl trailingIcon;
    public final MenuItemShapes shapes;
    public final SelectableMenuItemColors colors;
    public final PaddingValuesImpl contentPadding;
    public final int changed;

    public DropdownMenuItemLambda(
            boolean z,
            Function0 function0,
            ComposableLambdaImpl composableLambdaImpl,
            Modifier modifier,
            boolean z2,
            ComposableLambdaImpl composableLambdaImpl2,
            MenuItemShapes menuItemShapes,
            SelectableMenuItemColors selectableMenuItemColors,
            PaddingValuesImpl paddingValuesImpl,
            int changed) {
        this.selected = z;
        this.onClick = function0;
        this.text = composableLambdaImpl;
        this.modifier = modifier;
        this.enabled = z2;
        this.trailingIcon = composableLambdaImpl2;
        this.shapes = menuItemShapes;
        this.colors = selectableMenuItemColors;
        this.contentPadding = paddingValuesImpl;
        this.changed = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composer, Object obj) {
        // The composer must be a GapComposer and the second argument a Number, or
        // ClassCastException is thrown.
        GapComposer gapComposer = (GapComposer) composer;
        ((Number) obj).intValue();
        Unit unit = Unit.INSTANCE;
        // Saved flags of 0x10 become 0x11 before the transform.
        int iUpdateChangedFlags = Stack.updateChangedFlags(this.changed | 1);
        FloatMappingKt.SelectableDropdownMenuItem(this.selected, this.onClick, this.text, this.modifier, this.enabled, this.trailingIcon, this.shapes, this.colors, this.contentPadding, gapComposer, iUpdateChangedFlags);
        return unit;
    }
}
