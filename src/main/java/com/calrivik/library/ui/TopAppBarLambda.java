/*
 * Replays a TopAppBar_iHT_50w call with its saved title, modifier, navigation icon, actions,
 * height, colors and scroll behavior when invoked with a composer. Both the changed flags and
 * defaultMask are stored as bytes, so only their low 8 bits reach the call.
 */
package com.calrivik.library.ui;

import androidx.compose.material3.TopAppBarColors;
import androidx.compose.material3.TopAppBarScrollBehavior;
import androidx.compose.runtime.GapComposer;
import androidx.compose.runtime.Stack;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.ui.Modifier;
import androidx.graphics.shapes.FloatMappingKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class TopAppBarLambda implements Function2 {
    public final ComposableLambdaImpl title;
    public final Modifier modifier;
    /**
     * A plain Function2, so any (composer, int) function can serve as the navigation icon.
     */
    public final Function2 navigationIcon;
    public final ComposableLambdaImpl actions;
    /**
     * Passed to the call as a raw float, unchanged.
     */
    public final float height;
    public final TopAppBarColors colors;
    public final TopAppBarScrollBehavior scrollBehavior;
    /**
     * Sign-extended when OR-ed with 1: changed 6 gives 7, while 0x80 reads as -128 and gives -127.
     */
    public final byte changed;
    public final byte defaultMask;

    public TopAppBarLambda(
            ComposableLambdaImpl composableLambdaImpl,
            Modifier modifier,
            Function2 function2,
            ComposableLambdaImpl composableLambdaImpl2,
            float f,
            TopAppBarColors topAppBarColors,
            TopAppBarScrollBehavior topAppBarScrollBehavior,
            int changed,
            int defaultMask) {
        this.title = composableLambdaImpl;
        this.modifier = modifier;
        this.navigationIcon = function2;
        this.actions = composableLambdaImpl2;
        this.height = f;
        this.colors = topAppBarColors;
        this.scrollBehavior = topAppBarScrollBehavior;
        this.changed = (byte)changed;
        // Only the low 8 bits of the mask are kept.
        this.defaultMask = (byte)defaultMask;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composer, Object obj) {
        // A composer of another type, or a second argument that is not a Number, throws
        // ClassCastException.
        GapComposer gapComposer = (GapComposer) composer;
        ((Number) obj).intValue();
        Unit unit = Unit.INSTANCE;
        int iUpdateChangedFlags = Stack.updateChangedFlags(this.changed | 1);
        FloatMappingKt.TopAppBar_iHT_50w(this.title, this.modifier, this.navigationIcon, this.actions, this.height, this.colors, this.scrollBehavior, gapComposer, iUpdateChangedFlags, this.defaultMask);
        return unit;
    }
}
