/*
 * Replays a LargeFlexibleTopAppBar or MediumFlexibleTopAppBar call with saved arguments when
 * invoked with a composer. The caller's last byte picks the variant: 0 selects Large and every
 * other value selects Medium. Both variants receive the same eight stored arguments in the same
 * order. No changed flags are stored, and the value passed is always Stack.updateChangedFlags(1).
 */
package com.calrivik.library.ui;

import androidx.compose.material3.TopAppBarColors;
import androidx.compose.material3.TopAppBarScrollBehavior;
import androidx.compose.runtime.GapComposer;
import androidx.compose.runtime.Stack;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.ui.BiasAlignment$Horizontal;
import androidx.compose.ui.Modifier;
import androidx.graphics.shapes.FloatMappingKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class FlexibleTopAppBarLambda implements Function2 {
    /**
     * Taken as-is from the constructor's last argument; only 0 is matched explicitly.
     */
    public final byte classId;
    public final ComposableLambdaImpl title;
    public final Modifier modifier;
    public final ComposableLambdaImpl subtitle;
    /**
     * A plain Function2 rather than a ComposableLambdaImpl, so any (composer, int) function can
     * serve as the navigation icon.
     */
    public final Function2 navigationIcon;
    public final ComposableLambdaImpl actions;
    public final BiasAlignment$Horizontal titleHorizontalAlignment;
    public final TopAppBarColors colors;
    public final TopAppBarScrollBehavior scrollBehavior;

    public FlexibleTopAppBarLambda(
            ComposableLambdaImpl composableLambdaImpl,
            Modifier modifier,
            ComposableLambdaImpl composableLambdaImpl2,
            Function2 function2,
            ComposableLambdaImpl composableLambdaImpl3,
            BiasAlignment$Horizontal horizontal,
            TopAppBarColors topAppBarColors,
            TopAppBarScrollBehavior topAppBarScrollBehavior,
            int i,
            byte b) {
        this.classId = b;
        this.title = composableLambdaImpl;
        this.modifier = modifier;
        this.subtitle = composableLambdaImpl2;
        this.navigationIcon = function2;
        this.actions = composableLambdaImpl3;
        this.titleHorizontalAlignment = horizontal;
        this.colors = topAppBarColors;
        this.scrollBehavior = topAppBarScrollBehavior;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composer, Object obj) {
        Unit unit;
        switch(this.classId) {
            case 0:
                GapComposer gapComposer = (GapComposer)composer;
                ((Number)obj).intValue();
                unit = Unit.INSTANCE;
                // Starting from the constant 1 means only the lowest bit is set before the
                // transform, whatever flags the caller held.
                int iUpdateChangedFlags = Stack.updateChangedFlags(1);
                FloatMappingKt.LargeFlexibleTopAppBar(this.title, this.modifier, this.subtitle, this.navigationIcon, this.actions, this.titleHorizontalAlignment, this.colors, this.scrollBehavior, gapComposer, iUpdateChangedFlags);
                return unit;
            // Every classId other than 0, including negative bytes, lands here.
            default:
                GapComposer gapComposer1 = (GapComposer)composer;
                ((Number)obj).intValue();
                unit = Unit.INSTANCE;
                int changed = Stack.updateChangedFlags(1);
                FloatMappingKt.MediumFlexibleTopAppBar(this.title, this.modifier, this.subtitle, this.navigationIcon, this.actions, this.titleHorizontalAlignment, this.colors, this.scrollBehavior, gapComposer1, changed);
        }
        return unit;
    }
}
