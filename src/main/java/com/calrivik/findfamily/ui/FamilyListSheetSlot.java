/*
 * Two-argument composable slot that draws around a captured long value and content function,
 * chosen by kind. Kind 0 draws an AwaitingRequestCard with the content as its click callback.
 * Every other kind passes the value and the content to the library's Decoration; kind 1 honors the
 * caller's change flags, while the rest always draw.
 */
package com.calrivik.findfamily.ui;

import androidx.compose.runtime.GapComposer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambdaImpl;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class FamilyListSheetSlot implements Function2 {
    public final byte kind;
    public final long value;
    public final Function content;

    /**
     * This constructor always builds kind 1, so the content must be a composable lambda.
     */
    public FamilyListSheetSlot(long v, ComposableLambdaImpl composableLambda) {
        this.kind = 1;
        this.value = v;
        this.content = composableLambda;
    }

    public FamilyListSheetSlot(long v, Function function, int n, byte kind) {
        this.kind = kind;
        this.value = v;
        this.content = function;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        Unit result = Unit.INSTANCE;
        Function function = this.content;
        long value = this.value;
        switch (this.kind) {
            case 0: {
                GapComposer composerCopy = (GapComposer) p1;
                // The second argument is not read here, and the flags passed on come only from
                // updateChangedFlags(1).
                FamilyListCardsKt.AwaitingRequestCard(value, (Function0) function, composerCopy, RecomposeScopeImplKt.updateChangedFlags(1));
                return result;
            }
            case 1: {
                ComposableLambdaImpl composableLambda = (ComposableLambdaImpl) function;
                GapComposer gapComposer = (GapComposer) p1;
                int n = (Integer) p2;
                // When the low two flag bits equal 2, no change is signalled and shouldExecute may
                // skip the decoration; for example, n = 6 gives 6 & 3 = 2.
                if (gapComposer.shouldExecute((n & 3) != 2, n & 1)) {
                    com.calrivik.library.ui.Material3BridgeKt.Decoration(value, composableLambda, gapComposer, 0);
                } else {
                    gapComposer.skipToGroupEnd();
                }
                return result;
            }
            default: {
                ComposableLambdaImpl composableLambda = (ComposableLambdaImpl) function;
                GapComposer gapComposer = (GapComposer) p1;
                com.calrivik.library.ui.Material3BridgeKt.Decoration(value, composableLambda, gapComposer, RecomposeScopeImplKt.updateChangedFlags(1));
                return result;
            }
        }
    }
}
