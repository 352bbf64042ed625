/*
 * Saves the headline, supporting and leading content, modifier, colors and flags of a
 * ListItem_HXNGIdc call, and replays it when invoked with a GapComposer. The saved changed value
 * gets bit 0 set and goes through Stack.updateChangedFlags, and defaultMask follows the flags.
 */
package com.calrivik.library.ui;

import androidx.compose.material3.ListItemColors;
import androidx.compose.runtime.GapComposer;
import androidx.compose.runtime.Stack;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.ui.Modifier;
import androidx.graphics.shapes.FloatMappingKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ListItemLambda implements Function2 {
    public final ComposableLambdaImpl headlineContent;
    public final Modifier modifier;
    public final ComposableLambdaImpl supportingContent;
    public final ComposableLambdaImpl leadingContent;
    public final ListItemColors colors;
    public final int changed;
    /**
     * Narrowed to a short, so constructor values above 0x7FFF lose their high bits, and widening
     * back sign-extends: 0x8000 arrives as -32768.
     */
    public final short defaultMask;

    public ListItemLambda(
            ComposableLambdaImpl composableLambdaImpl,
            Modifier modifier,
            ComposableLambdaImpl composableLambdaImpl2,
            ComposableLambdaImpl composableLambdaImpl3,
            ListItemColors listItemColors,
            int changed,
            int defaultMask) {
        this.headlineContent = composableLambdaImpl;
        this.modifier = modifier;
        this.supportingContent = composableLambdaImpl2;
        this.leadingContent = composableLambdaImpl3;
        this.colors = listItemColors;
        this.changed = changed;
        this.defaultMask = (short)defaultMask;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composer, Object obj) {
        // A composer of another type, or a second argument that is not a Number, throws
        // ClassCastException here.
        GapComposer gapComposer = (GapComposer) composer;
        ((Number) obj).intValue();
        Unit unit = Unit.INSTANCE;
        // Saved flags of 0x06 become 0x07 before the transform.
        int iUpdateChangedFlags = Stack.updateChangedFlags(this.changed | 1);
        FloatMappingKt.ListItem_HXNGIdc(this.headlineContent, this.modifier, this.supportingContent, this.leadingContent, this.colors, gapComposer, iUpdateChangedFlags, this.defaultMask);
        return unit;
    }
}
