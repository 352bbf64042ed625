/*
 * Replays a LazyListScaffold call with arguments captured at construction, so that the call can be
 * run again with a fresh GapComposer. The constructor stores everything except its final int.
 * invoke reads but discards the Integer it is given, then calls CubicKt.LazyListScaffold_FnySIBM
 * with the stored fields and flags from Stack.updateChangedFlags(1). No field changes after
 * construction, so each invoke repeats the same call.
 */
package com.calrivik.library.ui;

import androidx.compose.foundation.layout.Arrangement$Vertical;
import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.material3.TopAppBarScrollBehavior;
import androidx.compose.runtime.GapComposer;
import androidx.compose.runtime.Stack;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.ui.Modifier;
import androidx.graphics.shapes.CubicKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class LazyListScaffoldCall implements Function2 {
    public final Modifier modifier;
    public final ComposableLambdaImpl topBar;
    public final String title;
    public final TopAppBarScrollBehavior scrollBehavior;
    public final ComposableLambdaImpl navigationIcon;
    public final ComposableLambdaImpl actions;
    /**
     * Stored as a byte, so only the low 8 bits of the int argument remain; 0x1FF, for instance,
     * becomes -1.
     */
    public final byte bits;
    public final LazyListState listState;
    public final float startSpacing;
    public final float endSpacing;
    public final Arrangement$Vertical verticalArrangement;
    /**
     * Held as a raw long and forwarded as is to the scaffold call.
     */
    public final long containerColor;
    public final ComposableLambdaImpl bottomBar;
    public final Function1 content;

    /**
     * The last int parameter is neither stored nor read.
     */
    public LazyListScaffoldCall(Modifier modifier, ComposableLambdaImpl topBar, String title, TopAppBarScrollBehavior scrollBehavior, ComposableLambdaImpl navigationIcon, ComposableLambdaImpl actions, int bits, LazyListState listState, float startSpacing, float endSpacing, Arrangement$Vertical verticalArrangement, long containerColor, ComposableLambdaImpl bottomBar, Function1 content, int unused) {
        this.modifier = modifier;
        this.topBar = topBar;
        this.title = title;
        this.scrollBehavior = scrollBehavior;
        this.navigationIcon = navigationIcon;
        this.actions = actions;
        this.bits = (byte) bits;
        this.listState = listState;
        this.startSpacing = startSpacing;
        this.endSpacing = endSpacing;
        this.verticalArrangement = verticalArrangement;
        this.containerColor = containerColor;
        this.bottomBar = bottomBar;
        this.content = content;
    }

    @Override
    public final Object invoke(Object o, Object o2) {
        GapComposer gapComposer = (GapComposer) o;
        ((Integer) o2).intValue();
        // Caller-supplied changed bits never reach the scaffold; it always gets flags derived from
        // 1.
        CubicKt.LazyListScaffold_FnySIBM(this.modifier, this.topBar, this.title, this.scrollBehavior, this.navigationIcon, this.actions, this.bits, this.listState, this.startSpacing, this.endSpacing, this.verticalArrangement, this.containerColor, this.bottomBar, this.content, gapComposer, Stack.updateChangedFlags(1));
        return Unit.INSTANCE;
    }
}
