/*
 * Saves the arguments of either an AlertDialog or a DatePickerDialog call and replays it when
 * invoked with a composer. Each constructor fixes classId: the one taking a fourth composable
 * lambda sets 0, and the one taking DatePickerColors sets 1. titleOrColors holds the argument that
 * differs between the two, and invoke casts it back to the type its branch expects, so the field's
 * runtime type and classId always agree. Both branches set bit 0 of the saved changed flags, pass
 * them through Stack.updateChangedFlags, and return Unit.INSTANCE.
 */
package com.calrivik.library.ui;

import androidx.compose.material3.DatePickerColors;
import androidx.compose.material3.DatePickerDialog_androidKt;
import androidx.compose.runtime.GapComposer;
import androidx.compose.runtime.Stack;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;
import androidx.compose.ui.window.DialogProperties;
import androidx.graphics.shapes.FloatMappingKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class DialogLambda implements Function2 {
    /**
     * 0 for the AlertDialog form and 1 for the DatePickerDialog form; no other value is ever
     * assigned.
     */
    public final byte classId;
    public final Function0 onDismissRequest;
    public final ComposableLambdaImpl confirmButton;
    public final Modifier modifier;
    public final ComposableLambdaImpl dismissButton;
    public final ComposableLambdaImpl body;
    /**
     * A ComposableLambdaImpl when classId is 0, and a DatePickerColors when classId is 1.
     */
    public final Object titleOrColors;
    public final Shape shape;
    public final DialogProperties properties;
    public final int changed;
    /**
     * Kept as a short, so only the low 16 bits of the constructor value reach the dialog call,
     * sign-extended back to int.
     */
    public final short defaultMask;

    public DialogLambda(
            Function0 function0,
            ComposableLambdaImpl composableLambdaImpl,
            Modifier modifier,
            ComposableLambdaImpl composableLambdaImpl2,
            ComposableLambdaImpl composableLambdaImpl3,
            ComposableLambdaImpl composableLambdaImpl4,
            Shape shape,
            DialogProperties dialogProperties,
            int changed,
            int defaultMask) {
        this.classId = 0;
        this.onDismissRequest = function0;
        this.confirmButton = composableLambdaImpl;
        this.modifier = modifier;
        this.dismissButton = composableLambdaImpl2;
        this.body = composableLambdaImpl3;
        // The fourth composable goes into the shared slot, and AlertDialog receives it right after
        // body.
        this.titleOrColors = composableLambdaImpl4;
        this.shape = shape;
        this.properties = dialogProperties;
        this.changed = changed;
        this.defaultMask = (short)defaultMask;
    }

    public DialogLambda(
            Function0 function0,
            ComposableLambdaImpl composableLambdaImpl,
            Modifier modifier,
            ComposableLambdaImpl composableLambdaImpl2,
            Shape shape,
            DatePickerColors datePickerColors,
            DialogProperties dialogProperties,
            ComposableLambdaImpl composableLambdaImpl3,
            int changed,
            int defaultMask) {
        // In this form body receives the last composable, which DatePickerDialog takes after
        // properties, not after dismissButton.
        this.classId = 1;
        this.onDismissRequest = function0;
        this.confirmButton = composableLambdaImpl;
        this.modifier = modifier;
        this.dismissButton = composableLambdaImpl2;
        this.shape = shape;
        this.titleOrColors = datePickerColors;
        this.properties = dialogProperties;
        this.body = composableLambdaImpl3;
        this.changed = changed;
        this.defaultMask = (short)defaultMask;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composer, Object p2) {
        Unit unit;
        switch(this.classId) {
            case 0:
                // The cast matches what the classId-0 constructor stored.
                ComposableLambdaImpl composableLambdaImpl = (ComposableLambdaImpl)this.titleOrColors;
                GapComposer gapComposer = (GapComposer)composer;
                ((Number)p2).intValue();
                unit = Unit.INSTANCE;
                int iUpdateChangedFlags = Stack.updateChangedFlags(this.changed | 1);
                FloatMappingKt.AlertDialog(this.onDismissRequest, this.confirmButton, this.modifier, this.dismissButton, this.body, composableLambdaImpl, this.shape, this.properties, gapComposer, iUpdateChangedFlags, this.defaultMask);
                return unit;
            // Reached only for classId 1, because neither constructor sets any other value.
            default:
                DatePickerColors datePickerColors = (DatePickerColors)this.titleOrColors;
                GapComposer gapComposer1 = (GapComposer)composer;
                ((Number)p2).intValue();
                unit = Unit.INSTANCE;
                // Saved flags of 0x180, for example, enter the transform as 0x181.
                int changed = Stack.updateChangedFlags(this.changed | 1);
                DatePickerDialog_androidKt.DatePickerDialog_GmEhDVc(this.onDismissRequest, this.confirmButton, this.modifier, this.dismissButton, this.shape, datePickerColors, this.properties, this.body, gapComposer1, changed, this.defaultMask);
        }
        return unit;
    }
}
