/*
 * Holds a label and a confirm callback and renders them in one of two ways chosen by the variant.
 * Variant 0 draws a TextButton whose click runs onConfirm and whose content is a remembered lambda
 * built from the label, skipping when the changed bits allow. Any other variant calls
 * PersonSheetKt.HistoryStepButton with the same two values and fixed updated flags.
 */
package com.calrivik.library.ui;

import androidx.compose.runtime.GapComposer;

import com.calrivik.findfamily.ui.PersonSheetKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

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
                if (!gapComposer.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    gapComposer.skipToGroupEnd();
                } else {
                    // The label reaches the button only through this ButtonTextContent instance,
                    // which rememberComposableLambda wraps under a fixed key; the other TextButton
                    // parameters are passed as null or false.
                    Material3BridgeKt.TextButton(this.onConfirm, null, false, null, null, null, ComposeRuntimeBridgeKt.rememberComposableLambda(834437212, new ButtonTextContent(str, (byte) 5), gapComposer), gapComposer, 805306368, 510);
                }
                return unit;
            default:
                ((Integer) o2).intValue();
                // The caller's Integer is ignored; the flags always come from
                // updateChangedFlags(7).
                PersonSheetKt.HistoryStepButton(str, this.onConfirm, gapComposer, ComposeRuntimeBridgeKt.updateChangedFlags(7));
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
