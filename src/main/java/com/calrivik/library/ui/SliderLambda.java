/*
 * Replays a Slider call with its value, change callback, modifier, enabled state, value range and
 * colors when invoked with a GapComposer. The flags handed to Slider always come from
 * Stack.updateChangedFlags(1), so no caller flags reach it.
 */
package com.calrivik.library.ui;

import androidx.compose.material3.SliderColors;
import androidx.compose.runtime.GapComposer;
import androidx.compose.runtime.Stack;
import androidx.compose.ui.Modifier;
import androidx.graphics.shapes.FloatMappingKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.ranges.ClosedFloatRange;

public final class SliderLambda implements Function2 {
    /**
     * Captured once, so every replay draws the thumb at this value.
     */
    public final float value;
    /**
     * Slider reports value changes through this callback; this class only forwards it.
     */
    public final Function1 onValueChange;
    public final Modifier modifier;
    public final boolean enabled;
    public final ClosedFloatRange valueRange;
    public final SliderColors colors;

    public SliderLambda(
            float f,
            Function1 function1,
            Modifier modifier,
            boolean z,
            ClosedFloatRange closedFloatRange,
            SliderColors sliderColors,
            int i) {
        this.value = f;
        this.onValueChange = function1;
        this.modifier = modifier;
        this.enabled = z;
        this.valueRange = closedFloatRange;
        this.colors = sliderColors;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composer, Object obj) {
        GapComposer gapComposer = (GapComposer) composer;
        ((Number) obj).intValue();
        Unit unit = Unit.INSTANCE;
        // Starting from 1 means only bit 0 is set before the transform.
        int iUpdateChangedFlags = Stack.updateChangedFlags(1);
        FloatMappingKt.Slider(this.value, this.onValueChange, this.modifier, this.enabled, this.valueRange, this.colors, gapComposer, iUpdateChangedFlags);
        return unit;
    }
}
