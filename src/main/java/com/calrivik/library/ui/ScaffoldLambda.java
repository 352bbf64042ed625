/*
 * Saves the arguments of a Scaffold_TvnljyQ call and replays it when invoked as a (composer, int)
 * function. The constructor takes classId as its last byte, and invoke switches on it, but every
 * classId makes the same call with the same stored fields. The changed flags get bit 0 set and go
 * through Stack.updateChangedFlags, and defaultMask follows them.
 */
package com.calrivik.library.ui;

import androidx.compose.foundation.layout.UnionInsets;
import androidx.compose.runtime.GapComposer;
import androidx.compose.runtime.Stack;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.ui.Modifier;
import androidx.graphics.shapes.FloatMappingKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ScaffoldLambda implements Function2 {
    public final byte classId;
    public final Modifier modifier;
    public final ComposableLambdaImpl topBar;
    public final ComposableLambdaImpl bottomBar;
    public final ComposableLambdaImpl floatingActionButton;
    /**
     * Narrowed to a byte in the constructor, so only values from -128 to 127 survive unchanged; it
     * is widened back to int for the call.
     */
    public final byte floatingActionButtonPosition;
    /**
     * Packed color values, handed over as-is together with contentColor.
     */
    public final long containerColor;
    public final long contentColor;
    public final UnionInsets contentWindowInsets;
    public final ComposableLambdaImpl content;
    public final int changed;
    /**
     * A short, so only the low 16 bits of the constructor's mask reach the call.
     */
    public final short defaultMask;

    public ScaffoldLambda(
            Modifier modifier,
            ComposableLambdaImpl composableLambdaImpl,
            ComposableLambdaImpl composableLambdaImpl2,
            ComposableLambdaImpl composableLambdaImpl3,
            int floatingActionButtonPosition,
            long j,
            long j2,
            UnionInsets unionInsets,
            ComposableLambdaImpl composableLambdaImpl4,
            int changed,
            int defaultMask,
            byte b) {
        this.classId = b;
        this.modifier = modifier;
        this.topBar = composableLambdaImpl;
        this.bottomBar = composableLambdaImpl2;
        this.floatingActionButton = composableLambdaImpl3;
        this.floatingActionButtonPosition = (byte)floatingActionButtonPosition;
        this.containerColor = j;
        this.contentColor = j2;
        this.contentWindowInsets = unionInsets;
        this.content = composableLambdaImpl4;
        this.changed = changed;
        this.defaultMask = (short)defaultMask;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composer, Object p2) {
        Unit unit;
        switch(this.classId) {
            case 0:
                GapComposer gapComposer = (GapComposer)composer;
                ((Number)p2).intValue();
                unit = Unit.INSTANCE;
                // Saved flags of 0x100 enter the transform as 0x101.
                int iUpdateChangedFlags = Stack.updateChangedFlags(this.changed | 1);
                FloatMappingKt.Scaffold_TvnljyQ(this.modifier, this.topBar, this.bottomBar, this.floatingActionButton, this.floatingActionButtonPosition, this.containerColor, this.contentColor, this.contentWindowInsets, this.content, gapComposer, iUpdateChangedFlags, this.defaultMask);
                return unit;
            // Any nonzero classId comes here.
            default:
                GapComposer gapComposer1 = (GapComposer)composer;
                ((Number)p2).intValue();
                unit = Unit.INSTANCE;
                int changed = Stack.updateChangedFlags(this.changed | 1);
                FloatMappingKt.Scaffold_TvnljyQ(this.modifier, this.topBar, this.bottomBar, this.floatingActionButton, this.floatingActionButtonPosition, this.containerColor, this.contentColor, this.contentWindowInsets, this.content, gapComposer1, changed, this.defaultMask);
        }
        return unit;
    }
}
