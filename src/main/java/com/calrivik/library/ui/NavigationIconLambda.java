package com.calrivik.library.ui;

import androidx.compose.runtime.GapComposer;
import androidx.compose.runtime.Stack;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.ui.Modifier;
import androidx.graphics.shapes.FloatMappingKt;
import androidx.navigationevent.compose.NavigationEventHandlerKt;
import androidx.navigationevent.compose.NavigationEventState;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Two uses share this class. classId 0 composes FilledTonalIconButton, and classId 1 installs
 * NavigationBackHandler. modifierOrState and contentOrOnBackCompleted change their runtime type
 * with classId.
 */
public final class NavigationIconLambda implements Function2 {
    public final byte classId;
    public final Object modifierOrState;
    public final boolean enabled;
    public final Function0 onClickOrOnBackCancelled;
    public final Function contentOrOnBackCompleted;
    public final int changed;

    /**
     * Back-handler form: the state goes into modifierOrState, and the second Function0 is kept as
     * the completion callback.
     */
    public NavigationIconLambda(
            NavigationEventState navigationEventState,
            boolean z,
            Function0 function0,
            Function0 function02,
            int i) {
        this.classId = 1;
        this.modifierOrState = navigationEventState;
        this.enabled = z;
        this.onClickOrOnBackCancelled = function0;
        this.contentOrOnBackCompleted = function02;
        this.changed = i;
    }

    /**
     * Button form: the modifier goes into modifierOrState and the content lambda into
     * contentOrOnBackCompleted.
     */
    public NavigationIconLambda(
            Function0 function0,
            boolean z,
            Modifier modifier,
            ComposableLambdaImpl composableLambdaImpl,
            int i) {
        this.classId = 0;
        this.onClickOrOnBackCancelled = function0;
        this.modifierOrState = modifier;
        this.enabled = z;
        this.contentOrOnBackCompleted = composableLambdaImpl;
        this.changed = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composer, Object p2) {
        Unit unit;
        switch(this.classId) {
            case 0:
                // Both casts hold only because the second constructor sets classId 0 together with
                // a Modifier and a ComposableLambdaImpl.
                Modifier modifier = (Modifier)this.modifierOrState;
                ComposableLambdaImpl composableLambdaImpl = (ComposableLambdaImpl)this.contentOrOnBackCompleted;
                GapComposer gapComposer = (GapComposer)composer;
                ((Number)p2).intValue();
                unit = Unit.INSTANCE;
                // This call takes the flags and composer first, and onClick and enabled last, so
                // its order differs from the field order.
                FloatMappingKt.FilledTonalIconButton(Stack.updateChangedFlags(this.changed | 1), gapComposer, composableLambdaImpl, modifier, this.onClickOrOnBackCancelled, this.enabled);
                return unit;
            default:
                // Reached only for classId 1, where the first constructor stored a
                // NavigationEventState and a Function0.
                NavigationEventState navigationEventState = (NavigationEventState)this.modifierOrState;
                Function0 function0 = (Function0)this.contentOrOnBackCompleted;
                GapComposer gapComposer1 = (GapComposer)composer;
                ((Number)p2).intValue();
                unit = Unit.INSTANCE;
                int changed = Stack.updateChangedFlags(this.changed | 1);
                NavigationEventHandlerKt.NavigationBackHandler(navigationEventState, this.enabled, this.onClickOrOnBackCancelled, function0, gapComposer1, changed);
        }
        return unit;
    }
}
