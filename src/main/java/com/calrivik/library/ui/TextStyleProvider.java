/*
 * Wraps a text style and a content lambda as a Function2 that calls
 * FloatMappingKt.ProvideTextStyle with them. It stores no changed flags, so each branch supplies a
 * constant or derives its decision from the Integer passed in.
 */
package com.calrivik.library.ui;

import androidx.compose.runtime.GapComposer;
import androidx.compose.runtime.Stack;
import androidx.compose.ui.text.TextStyle;
import androidx.graphics.shapes.FloatMappingKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * classId picks the behaviour. 0, from the two-argument constructor, provides the style as
 * ordinary content. 1, from the three-argument constructor, re-runs ProvideTextStyle on restart.
 */
public final class TextStyleProvider implements Function2 {
    public final byte classId;
    public final Function2 $content;
    public final TextStyle $style;

    public TextStyleProvider(TextStyle textStyle, Function2 function2, int i) {
        this.classId = 1;
        this.$style = textStyle;
        this.$content = function2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.classId) {
            case 0:
                GapComposer composer = (GapComposer) obj;
                int intValue = ((Integer) obj2).intValue();
                // Only case 0 reads the incoming flags: bit 0, and whether the low two bits differ
                // from 2, decide whether to run; for example 2 gives 0 and false, while 3 gives 1
                // and true.
                if (composer.shouldExecute(intValue & 1, (intValue & 3) != 2)) {
                    // Passes changed flags 0 rather than the incoming value.
                    FloatMappingKt.ProvideTextStyle(this.$style, this.$content, composer, 0);
                } else {
                    // Skipping still has to move the composer past this group so the slots that
                    // follow stay aligned.
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            default:
                GapComposer composer2 = (GapComposer) obj;
                ((Integer) obj2).getClass();
                // With no captured flags, this restart path always sends the constant 1 through
                // Stack.updateChangedFlags.
                FloatMappingKt.ProvideTextStyle(
                    this.$style,
                    this.$content,
                    composer2,
                    Stack.updateChangedFlags(1)
                );
                return Unit.INSTANCE;
        }
    }

    public TextStyleProvider(TextStyle textStyle, Function2 function2) {
        this.classId = 0;
        this.$style = textStyle;
        this.$content = function2;
    }
}
