package com.calrivik.library.ui;

import androidx.compose.material3.CardKt;
import androidx.compose.material3.DatePickerKt$$ExternalSyntheticLambda13;
import androidx.compose.runtime.GapComposer;
import androidx.compose.runtime.Stack;
import androidx.compose.runtime.internal.Expect_jvmKt;
import androidx.savedstate.SavedStateReader;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Either draws the confirm button's text content or re-runs HistoryStepButton, chosen by variant.
 * The label is shared by both.
 */
public final class ConfirmDialogContent implements Function2 {
    // 0: text button content; otherwise: recompose-scope call of the history step button
    public final byte variant;
    public final Function0 onConfirm;
    public final String label;

    public ConfirmDialogContent(String label, Function0 onConfirm) {
        this.variant = 0;
        this.onConfirm = onConfirm;
        this.label = label;
    }

    @Override
    public final Object invoke(Object o, Object o2) {
        byte b = this.variant;
        Unit unit = Unit.INSTANCE;
        String str = this.label;
        GapComposer gapComposer = (GapComposer) o;
        switch (b) {
            case 0:
                int intValue = ((Integer) o2).intValue();
                // When nothing changed and skipping is allowed, the previously drawn button stays
                // in place.
                if (!gapComposer.shouldExecute(intValue & 1, (intValue & 3) != 2)) {
                    gapComposer.skipToGroupEnd();
                } else {
                    // The label text is wrapped in a remembered lambda so the button content is
                    // reused across recompositions.
                    CardKt.TextButton(this.onConfirm, null, false, null, null, null, Expect_jvmKt.rememberComposableLambda(834437212, new DatePickerKt$$ExternalSyntheticLambda13(str, (byte) 5), gapComposer), gapComposer, 805306368, 510);
                }
                return unit;
            default:
                ((Integer) o2).intValue();
                // Re-run path: the incoming int is ignored and a fixed flag value of 7 is passed.
                SavedStateReader.HistoryStepButton(str, this.onConfirm, gapComposer, Stack.updateChangedFlags(7));
                return unit;
        }
    }

    // The extra int only selects this variant
    public ConfirmDialogContent(String label, Function0 onConfirm, int marker) {
        this.variant = 1;
        this.label = label;
        this.onConfirm = onConfirm;
    }
}
