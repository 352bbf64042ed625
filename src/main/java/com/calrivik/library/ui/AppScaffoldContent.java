/*
 * Captures every argument of the text-title AppScaffold call so that the call can be replayed
 * later. invoke receives a GapComposer and an Integer, ignores the Integer, and calls
 * AppScaffoldKt.AppScaffold again with the stored values. The stored flags, with bit 0 set, go
 * through Stack.updateChangedFlags before the call, while extraFlags is passed on as stored.
 */
package com.calrivik.library.ui;

import androidx.compose.material3.TopAppBarScrollBehavior;
import androidx.compose.runtime.GapComposer;
import androidx.compose.runtime.Stack;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class AppScaffoldContent implements Function2 {
    public final String title;
    public final Modifier modifier;
    public final Function0 onBack;
    public final AppBarAlignment alignment;
    public final AppBarSize size;
    public final ComposableLambdaImpl actions;
    public final TopAppBarScrollBehavior scrollBehavior;
    public final ComposableLambdaImpl bottomBar;
    public final ComposableLambdaImpl snackbars;
    public final ComposableLambdaImpl content;
    /**
     * Changed-flag bits recorded for the first call; invoke ORs in bit 0 before reuse, so a stored
     * 0 becomes 1.
     */
    public final int flags;
    public final short extraFlags;

    public AppScaffoldContent(String title, Modifier modifier, Function0 onBack, AppBarAlignment alignment, AppBarSize size, ComposableLambdaImpl actions, TopAppBarScrollBehavior scrollBehavior, ComposableLambdaImpl bottomBar, ComposableLambdaImpl snackbars, ComposableLambdaImpl content, int flags, int extraFlags) {
        this.title = title;
        this.modifier = modifier;
        this.onBack = onBack;
        this.alignment = alignment;
        this.size = size;
        this.actions = actions;
        this.scrollBehavior = scrollBehavior;
        this.bottomBar = bottomBar;
        this.snackbars = snackbars;
        this.content = content;
        this.flags = flags;
        // Narrowed to short, so only the low 16 bits of the int survive; for example 0x10003 is
        // kept as 3.
        this.extraFlags = (short) extraFlags;
    }

    @Override
    public final Object invoke(Object o, Object o2) {
        GapComposer gapComposer = (GapComposer) o;
        ((Integer) o2).intValue();
        int changedFlags = Stack.updateChangedFlags(this.flags | 1);
        AppScaffoldKt.AppScaffold(this.title, this.modifier, this.onBack, this.alignment, this.size, this.actions, this.scrollBehavior, this.bottomBar, this.snackbars, this.content, gapComposer, changedFlags, this.extraFlags);
        return Unit.INSTANCE;
    }
}
