/*
 * Replays the composable-title AppScaffold call. Each constructor argument is kept in a final
 * field, and invoke, given a GapComposer and an Integer it reads but does not use, calls
 * AppScaffoldKt.AppScaffold with those fields. Both stored flag words are run through
 * Stack.updateChangedFlags before being passed as the last two arguments, and the first also gets
 * bit 0 set.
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

public final class AppScaffoldContent2 implements Function2 {
    public final ComposableLambdaImpl titleContent;
    public final Modifier modifier;
    public final ComposableLambdaImpl subtitle;
    public final Function0 onBack;
    public final AppBarAlignment alignment;
    public final AppBarSize size;
    public final ComposableLambdaImpl actions;
    public final TopAppBarScrollBehavior scrollBehavior;
    public final ComposableLambdaImpl bottomBar;
    public final ComposableLambdaImpl snackbars;
    public final ComposableLambdaImpl content;
    public final int flags;
    /**
     * Kept as a full int, unlike the short used by the text-title variant, so no high bits are
     * dropped.
     */
    public final int extraFlags;

    public AppScaffoldContent2(ComposableLambdaImpl titleContent, Modifier modifier, ComposableLambdaImpl subtitle, Function0 onBack, AppBarAlignment alignment, AppBarSize size, ComposableLambdaImpl actions, TopAppBarScrollBehavior scrollBehavior, ComposableLambdaImpl bottomBar, ComposableLambdaImpl snackbars, ComposableLambdaImpl content, int flags, int extraFlags) {
        this.titleContent = titleContent;
        this.modifier = modifier;
        this.subtitle = subtitle;
        this.onBack = onBack;
        this.alignment = alignment;
        this.size = size;
        this.actions = actions;
        this.scrollBehavior = scrollBehavior;
        this.bottomBar = bottomBar;
        this.snackbars = snackbars;
        this.content = content;
        this.flags = flags;
        this.extraFlags = extraFlags;
    }

    @Override
    public final Object invoke(Object o, Object o2) {
        GapComposer gapComposer = (GapComposer) o;
        ((Integer) o2).intValue();
        // Bit 0 is forced on here but not for extraFlags; a stored flags value of 6 is sent as
        // updateChangedFlags(7), and the caller's Integer plays no part.
        int changedFlags = Stack.updateChangedFlags(this.flags | 1);
        int extraChangedFlags = Stack.updateChangedFlags(this.extraFlags);
        AppScaffoldKt.AppScaffold(this.titleContent, this.modifier, this.subtitle, this.onBack, this.alignment, this.size, this.actions, this.scrollBehavior, this.bottomBar, this.snackbars, this.content, gapComposer, changedFlags, extraChangedFlags);
        return Unit.INSTANCE;
    }
}
