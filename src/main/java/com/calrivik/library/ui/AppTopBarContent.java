/*
 * Wraps one AppTopBar call in a Function2 that serves two roles, chosen by the variant byte set in
 * the constructor. Variant 0 acts as composable content: it reads the changed Integer and either
 * calls AppTopBar with flags 0 or skips to the group end. Any other variant ignores the Integer
 * and always calls AppTopBar with Stack.updateChangedFlags(1). Both constructors store the same
 * seven values and differ only in the variant they set.
 */
package com.calrivik.library.ui;

import androidx.compose.material3.TopAppBarScrollBehavior;
import androidx.compose.runtime.GapComposer;
import androidx.compose.runtime.Stack;
import androidx.compose.runtime.internal.ComposableLambdaImpl;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class AppTopBarContent implements Function2 {
    // 0: content lambda that may skip; otherwise: recompose-scope call with updated flags
    public final byte variant;
    public final ComposableLambdaImpl title;
    public final ComposableLambdaImpl subtitle;
    public final Function2 navigationIcon;
    public final ComposableLambdaImpl actions;
    public final AppBarAlignment alignment;
    public final AppBarSize size;
    public final TopAppBarScrollBehavior scrollBehavior;

    public AppTopBarContent(ComposableLambdaImpl title, ComposableLambdaImpl subtitle, Function2 navigationIcon, ComposableLambdaImpl actions, AppBarAlignment alignment, AppBarSize size, TopAppBarScrollBehavior scrollBehavior) {
        this.variant = 0;
        this.title = title;
        this.subtitle = subtitle;
        this.navigationIcon = navigationIcon;
        this.actions = actions;
        this.alignment = alignment;
        this.size = size;
        this.scrollBehavior = scrollBehavior;
    }

    @Override
    public final Object invoke(Object o, Object o2) {
        byte b = this.variant;
        Unit unit = Unit.INSTANCE;
        GapComposer gapComposer = (GapComposer) o;
        switch (b) {
            case 0:
                int intValue = ((Integer) o2).intValue();
                // The second argument is false only when the low two bits are exactly 2, for
                // example an incoming 2 or 6, and true for 0, 1 or 3; bit 0 is passed as well, and
                // skipToGroupEnd runs when shouldExecute returns false.
                if (gapComposer.shouldExecute(intValue & 1, (intValue & 3) != 2)) {
                    AppScaffoldKt.AppTopBar(this.title, this.subtitle, this.navigationIcon, this.actions, this.alignment, this.size, this.scrollBehavior, gapComposer, 0);
                } else {
                    gapComposer.skipToGroupEnd();
                }
                return unit;
            default:
                ((Integer) o2).intValue();
                // The caller's Integer is discarded; updated flags derived from 1 are always
                // passed, so this call does not depend on what the caller reports as changed.
                AppScaffoldKt.AppTopBar(this.title, this.subtitle, this.navigationIcon, this.actions, this.alignment, this.size, this.scrollBehavior, gapComposer, Stack.updateChangedFlags(1));
                return unit;
        }
    }

    // The extra int only selects this variant
    public AppTopBarContent(ComposableLambdaImpl title, ComposableLambdaImpl subtitle, Function2 navigationIcon, ComposableLambdaImpl actions, AppBarAlignment alignment, AppBarSize size, TopAppBarScrollBehavior scrollBehavior, int marker) {
        this.variant = 1;
        this.title = title;
        this.subtitle = subtitle;
        this.navigationIcon = navigationIcon;
        this.actions = actions;
        this.alignment = alignment;
        this.size = size;
        this.scrollBehavior = scrollBehavior;
    }
}
