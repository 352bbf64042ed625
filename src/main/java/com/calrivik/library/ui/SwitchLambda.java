/*
 * Replays a Switch call with the stored checked state, change callback, modifier and enabled
 * state; the flags passed are always Stack.updateChangedFlags(1).
 */
package com.calrivik.library.ui;

import androidx.compose.runtime.GapComposer;
import androidx.compose.runtime.Stack;
import androidx.compose.ui.Modifier;
import androidx.graphics.shapes.FloatMappingKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class SwitchLambda implements Function2 {
    /**
     * Fixed at construction, so each replay shows the checked state captured then.
     */
    public final boolean checked;
    public final Function1 onCheckedChange;
    public final Modifier modifier;
    public final boolean enabled;

    public SwitchLambda(
            boolean z,
            Function1 function1,
            Modifier modifier,
            boolean z2,
            int i) {
        this.checked = z;
        this.onCheckedChange = function1;
        this.modifier = modifier;
        this.enabled = z2;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composer, Object obj) {
        // Arguments of other types throw ClassCastException before Switch runs.
        GapComposer gapComposer = (GapComposer) composer;
        ((Number) obj).intValue();
        Unit unit = Unit.INSTANCE;
        int iUpdateChangedFlags = Stack.updateChangedFlags(1);
        FloatMappingKt.Switch(this.checked, this.onCheckedChange, this.modifier, this.enabled, gapComposer, iUpdateChangedFlags);
        return unit;
    }
}
