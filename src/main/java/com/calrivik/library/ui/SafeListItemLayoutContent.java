/*
 * Captures every argument of one SafeListItemLayout call so the composer can run that call again
 * as a restart lambda. Each invoke receives the composer and an Integer, discards the Integer, and
 * replays the stored values in the same order the constructor took them.
 */
package com.calrivik.library.ui;

import androidx.compose.foundation.layout.PaddingValuesImpl;
import androidx.compose.material3.ListItemColors;
import androidx.compose.runtime.GapComposer;
import androidx.compose.runtime.Stack;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.ui.Modifier;
import androidx.work.Data$Companion;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SafeListItemLayoutContent implements Function2 {
    public final int $changed;
    public final ListItemColors $colors;
    public final byte $default;
    public final boolean $divider;
    public final ComposableLambdaImpl $headline;
    public final Modifier $modifier;
    public final ComposableLambdaImpl $outline;
    public final PaddingValuesImpl $paddingOverride;
    public final ComposableLambdaImpl $supporting;
    public final ComposableLambdaImpl $trailing;

    public SafeListItemLayoutContent(
        ListItemColors listItemColors,
        Modifier modifier,
        boolean z,
        PaddingValuesImpl paddingValuesImpl,
        ComposableLambdaImpl composableLambdaImpl,
        ComposableLambdaImpl composableLambdaImpl2,
        ComposableLambdaImpl composableLambdaImpl3,
        ComposableLambdaImpl composableLambdaImpl4,
        int i,
        int i2
    ) {
        this.$colors = listItemColors;
        this.$modifier = modifier;
        this.$divider = z;
        this.$paddingOverride = paddingValuesImpl;
        this.$outline = composableLambdaImpl;
        this.$headline = composableLambdaImpl2;
        this.$supporting = composableLambdaImpl3;
        this.$trailing = composableLambdaImpl4;
        // Changed flags from the original call; invoke reuses these rather than the Integer it is
        // handed.
        this.$changed = i;
        // Only the low 8 bits of the default mask survive the narrowing; for example 0x103 is
        // stored as 3 and 0xFF as -1.
        this.$default = (byte) i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        GapComposer composer = (GapComposer) obj;
        ((Integer) obj2).getClass();
        // Bit 0 is forced on in the captured flags before Stack.updateChangedFlags adjusts them,
        // so every replay sends the same flags whatever the composer passes in.
        Data$Companion.SafeListItemLayout(
            this.$colors,
            this.$modifier,
            this.$divider,
            this.$paddingOverride,
            this.$outline,
            this.$headline,
            this.$supporting,
            this.$trailing,
            composer,
            Stack.updateChangedFlags(
                this.$changed | 1
            ),
            this.$default
        );
        return Unit.INSTANCE;
    }
}
