/*
 * Provides the composable entry points that draw MainActivity's Content, selected by a variant
 * byte. Variant 0 wraps the content in DynamicTheme, building and remembering a variant 2 instance
 * of this class as the themed body. Variant 2 calls Content with flags 0 unless skipping is
 * allowed, and variant 1 ignores the caller's bits and calls Content with updated flags. All
 * variants share the one stored activity.
 */
package com.calrivik.library.ui;

import androidx.compose.runtime.GapComposer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import com.calrivik.findfamily.MainActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class MaActivityContent implements Function2 {
    // 0: themed root, 1: recompose-scope call of Content, otherwise: Content that may skip
    public final byte variant;
    public final MainActivity activity;

    // The extra int only selects variant 1
    public MaActivityContent(MainActivity mainActivity, int marker) {
        this.variant = 1;
        this.activity = mainActivity;
    }

    @Override
    public final Object invoke(Object o, Object o2) {
        byte b = this.variant;
        Unit unit = Unit.INSTANCE;
        MainActivity mainActivity = this.activity;
        GapComposer gapComposer = (GapComposer) o;
        Integer num = (Integer) o2;
        switch (b) {
            case 0:
                int iIntValue = num.intValue();
                if (!gapComposer.shouldExecute((iIntValue & 3) != 2, iIntValue & 1)) {
                    gapComposer.skipToGroupEnd();
                } else {
                    // The DynamicTheme call is enclosed in a replace group opened with a fixed key
                    // and closed right after it; the two calls must stay paired.
                    gapComposer.startReplaceGroup(228011103);
                    DynamicThemeKt.DynamicTheme((Function2) ComposableLambdaKt.rememberComposableLambda(706325862, true, new MaActivityContent(mainActivity, (byte) 2), gapComposer, 0), gapComposer, 48);
                    gapComposer.endReplaceGroup();
                }
                return unit;
            case 1:
                num.intValue();
                mainActivity.Content(RecomposeScopeImplKt.updateChangedFlags(1), gapComposer);
                return unit;
            default:
                int iIntValue2 = num.intValue();
                if (!gapComposer.shouldExecute((iIntValue2 & 3) != 2, iIntValue2 & 1)) {
                    gapComposer.skipToGroupEnd();
                } else {
                    mainActivity.Content(0, gapComposer);
                }
                return unit;
        }
    }

    /**
     * Accepts any byte; values other than 0 and 1 take the Content-that-may-skip path, as variant
     * 0 does with 2.
     */
    public MaActivityContent(MainActivity mainActivity, byte b) {
        this.variant = b;
        this.activity = mainActivity;
    }
}
