/*
 * Saves every argument of a Text__4IGK_g call and replays it when invoked with a GapComposer. The
 * call takes two changed-flag words, and both are stored: the first gets bit 0 set before
 * Stack.updateChangedFlags, and the second goes through the transform as stored. defaultMask is
 * kept as a full int and passed last.
 */
package com.calrivik.library.ui;

import androidx.compose.runtime.GapComposer;
import androidx.compose.runtime.Stack;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.font.FontFamily;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.text.style.TextAlign;
import androidx.graphics.shapes.FloatMappingKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class TextLambda implements Function2 {
    public final String text;
    public final Modifier modifier;
    public final long color;
    /**
     * Packed value, passed unchanged like letterSpacing and lineHeight.
     */
    public final long fontSize;
    public final FontWeight fontWeight;
    public final FontFamily fontFamily;
    public final long letterSpacing;
    public final TextAlign textAlign;
    public final long lineHeight;
    /**
     * Narrowed to a byte here and widened back to int for the call.
     */
    public final byte overflow;
    public final boolean softWrap;
    public final int maxLines;
    /**
     * Stored as a boolean, so any nonzero constructor value is passed on as 1: a value of 3
     * becomes true and reaches Text__4IGK_g as 1.
     */
    public final boolean minLinesSet;
    public final TextStyle style;
    public final int changed;
    /**
     * A short, so only the low 16 bits of the second flags word are kept.
     */
    public final short changedMask;
    public final int defaultMask;

    public TextLambda(
            String str,
            Modifier modifier,
            long j,
            long j2,
            FontWeight fontWeight,
            FontFamily fontFamily,
            long j3,
            TextAlign textAlign,
            long j4,
            int overflow,
            boolean z,
            int maxLines,
            int minLinesSet,
            TextStyle textStyle,
            int changed,
            int changedMask,
            int defaultMask) {
        this.text = str;
        this.modifier = modifier;
        this.color = j;
        this.fontSize = j2;
        this.fontWeight = fontWeight;
        this.fontFamily = fontFamily;
        this.letterSpacing = j3;
        this.textAlign = textAlign;
        this.lineHeight = j4;
        this.overflow = (byte)overflow;
        this.softWrap = z;
        this.maxLines = maxLines;
        this.minLinesSet = minLinesSet != 0;
        this.style = textStyle;
        this.changed = changed;
        this.changedMask = (short)changedMask;
        this.defaultMask = defaultMask;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composer, Object obj) {
        GapComposer gapComposer = (GapComposer) composer;
        ((Number) obj).intValue();
        Unit unit = Unit.INSTANCE;
        int iUpdateChangedFlags = Stack.updateChangedFlags(this.changed | 1);
        // Bit 0 is set only in the first word; this second word is transformed without it.
        int iUpdateChangedFlags2 = Stack.updateChangedFlags(this.changedMask);
        FloatMappingKt.Text__4IGK_g(this.text, this.modifier, this.color, this.fontSize, this.fontWeight, this.fontFamily, this.letterSpacing, this.textAlign, this.lineHeight, this.overflow, this.softWrap, this.maxLines, this.minLinesSet ? 1 : 0, this.style, gapComposer, iUpdateChangedFlags, iUpdateChangedFlags2, this.defaultMask);
        return unit;
    }
}
