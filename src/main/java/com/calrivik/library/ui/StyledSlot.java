/*
 * Stores a text style, a content color, a content lambda and changed flags, then on invoke
 * forwards them to one of two composable helpers picked by classId. Both targets take the same
 * argument order (flags, color, composer, style, content), so only the dispatch differs between
 * the two cases, not the data passed.
 */
package com.calrivik.library.ui;

import androidx.compose.material3.internal.ShapeUtilKt;
import androidx.compose.runtime.GapComposer;
import androidx.compose.runtime.Stack;
import androidx.compose.ui.text.TextStyle;
import androidx.work.Data$Companion;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * The constructor argument order decides the target. TextStyle first gives classId 0 and
 * SlotStyle_iJQMabo; long first gives 1 and ProvideContentColorTextStyle_3J_VO9M.
 */
public final class StyledSlot implements Function2 {
    public final byte classId;
    /**
     * Flags from the first call; each invoke sends them again with bit 0 set.
     */
    public final int $$changed;
    public final Function2 $content;
    public final long $contentColor;
    public final TextStyle $style;

    public StyledSlot(long j, TextStyle textStyle, Function2 function2, int i) {
        this.classId = 1;
        this.$contentColor = j;
        this.$style = textStyle;
        this.$content = function2;
        this.$$changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Only the constructors assign classId, to 0 or 1, so the default branch handles exactly
        // the value 1.
        switch (this.classId) {
            case 0:
                GapComposer composer = (GapComposer) obj;
                ((Integer) obj2).getClass();
                Data$Companion.SlotStyle_iJQMabo(
                    Stack.updateChangedFlags(this.$$changed | 1),
                    this.$contentColor,
                    composer,
                    this.$style,
                    this.$content
                );
                return Unit.INSTANCE;
            default:
                GapComposer composer2 = (GapComposer) obj;
                ((Integer) obj2).intValue();
                ShapeUtilKt.ProvideContentColorTextStyle_3J_VO9M(
                    Stack.updateChangedFlags(this.$$changed | 1),
                    this.$contentColor,
                    composer2,
                    this.$style,
                    this.$content
                );
                return Unit.INSTANCE;
        }
    }

    public StyledSlot(TextStyle textStyle, long j, Function2 function2, int i) {
        this.classId = 0;
        this.$style = textStyle;
        this.$contentColor = j;
        this.$content = function2;
        this.$$changed = i;
    }
}
