/*
 * Holds the arguments of one Card call and replays that call when invoked as a (composer, int)
 * function, the shape Compose uses to restart a composable. invoke casts the composer, sets bit 0
 * of the saved changed flags, runs them through Stack.updateChangedFlags and hands everything to
 * FloatMappingKt.Card.
 */
package com.calrivik.library.ui;

import androidx.compose.material3.CardColors;
import androidx.compose.material3.CardElevation;
import androidx.compose.runtime.GapComposer;
import androidx.compose.runtime.Stack;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;
import androidx.graphics.shapes.FloatMappingKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class CardLambda implements Function2 {
    public final Modifier modifier;
    public final Shape shape;
    public final CardColors colors;
    public final CardElevation elevation;
    public final ComposableLambdaImpl content;
    public final int changed;
    /**
     * Narrowed to a byte, so only the low 8 bits of the constructor value survive: 0x0F stays 15,
     * while 0x80 reads back as -128 when widened to int for Card.
     */
    public final byte defaultMask;

    public CardLambda(
            Modifier modifier,
            Shape shape,
            CardColors cardColors,
            CardElevation cardElevation,
            ComposableLambdaImpl composableLambdaImpl,
            int changed,
            int defaultMask) {
        this.modifier = modifier;
        this.shape = shape;
        this.colors = cardColors;
        this.elevation = cardElevation;
        this.content = composableLambdaImpl;
        this.changed = changed;
        this.defaultMask = (byte)defaultMask;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composer, Object obj) {
        // The composer must be a GapComposer and the second argument a Number; any other type
        // throws ClassCastException before Card runs.
        GapComposer gapComposer = (GapComposer) composer;
        ((Number) obj).intValue();
        Unit unit = Unit.INSTANCE;
        // OR-ing 1 sets the lowest bit, so saved flags of 0x30 enter updateChangedFlags as 0x31.
        int iUpdateChangedFlags = Stack.updateChangedFlags(this.changed | 1);
        FloatMappingKt.Card(this.modifier, this.shape, this.colors, this.elevation, this.content, gapComposer, iUpdateChangedFlags, this.defaultMask);
        return unit;
    }
}
