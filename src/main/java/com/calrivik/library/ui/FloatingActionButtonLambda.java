/*
 * Replays one of three floating action button calls with saved arguments. The first constructor
 * takes a caller byte: 0 routes invoke to FloatMappingKt.FloatingActionButton_vRFhKjU and 1 to
 * CardKt.FloatingActionButton_X_z6DiA, and both receive the same nine arguments. The second
 * constructor fixes classId at 2, which routes to CardKt.FloatingActionButtonMenuItem_WMdw5o4 with
 * a menu scope and a second composable. Two Object fields change their runtime type with classId,
 * and each branch casts them back before its call.
 */
package com.calrivik.library.ui;

import androidx.compose.material3.CardKt;
import androidx.compose.material3.FloatingActionButtonElevation;
import androidx.compose.material3.FloatingActionButtonMenuKt$FloatingActionButtonMenuItemColumn$4$scope$1$1;
import androidx.compose.runtime.GapComposer;
import androidx.compose.runtime.Stack;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;
import androidx.graphics.shapes.FloatMappingKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class FloatingActionButtonLambda implements Function2 {
    public final byte classId;
    /**
     * A Shape for classIds 0 and 1, and the menu scope object for classId 2.
     */
    public final Object shapeOrScope;
    public final Function0 onClick;
    public final ComposableLambdaImpl content;
    /**
     * A FloatingActionButtonElevation for classIds 0 and 1, and a second ComposableLambdaImpl for
     * classId 2.
     */
    public final Object elevationOrContent;
    public final Modifier modifier;
    /**
     * Colors stay as packed long values and pass unchanged to each call.
     */
    public final long containerColor;
    public final long contentColor;
    public final int changed;

    /**
     * The byte b must be 0 or 1. Any other value falls to the default branch, where casting the
     * stored Shape to the menu scope type throws ClassCastException.
     */
    public FloatingActionButtonLambda(Function0 function0, Modifier modifier, Shape shape, long j, long j2, FloatingActionButtonElevation floatingActionButtonElevation, ComposableLambdaImpl composableLambdaImpl, int i, byte b) {
        this.classId = b;
        this.onClick = function0;
        this.modifier = modifier;
        this.shapeOrScope = shape;
        this.containerColor = j;
        this.contentColor = j2;
        this.elevationOrContent = floatingActionButtonElevation;
        this.content = composableLambdaImpl;
        this.changed = i;
    }

    public FloatingActionButtonLambda(
            FloatingActionButtonMenuKt$FloatingActionButtonMenuItemColumn$4$scope$1$1 scope,
            Function0 function0,
            ComposableLambdaImpl composableLambdaImpl,
            ComposableLambdaImpl composableLambdaImpl2,
            Modifier modifier,
            long j,
            long j2,
            int changed) {
        this.classId = 2;
        this.shapeOrScope = scope;
        this.onClick = function0;
        this.content = composableLambdaImpl;
        this.elevationOrContent = composableLambdaImpl2;
        this.modifier = modifier;
        this.containerColor = j;
        this.contentColor = j2;
        this.changed = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composer, Object p2) {
        GapComposer gapComposer;
        Unit unit;
        switch(this.classId) {
            case 0:
                Shape shape = (Shape)this.shapeOrScope;
                FloatingActionButtonElevation floatingActionButtonElevation = (FloatingActionButtonElevation)this.elevationOrContent;
                gapComposer = (GapComposer)composer;
                ((Number)p2).intValue();
                unit = Unit.INSTANCE;
                // Saved flags of 0 enter the transform as 1.
                int changed = Stack.updateChangedFlags(this.changed | 1);
                FloatMappingKt.FloatingActionButton_vRFhKjU(this.onClick, this.modifier, shape, this.containerColor, this.contentColor, floatingActionButtonElevation, this.content, gapComposer, changed);
                return unit;
            // Same arguments as case 0; only the target function differs.
            case 1:
                Shape shape1 = (Shape)this.shapeOrScope;
                FloatingActionButtonElevation floatingActionButtonElevation1 = (FloatingActionButtonElevation)this.elevationOrContent;
                gapComposer = (GapComposer)composer;
                ((Number)p2).intValue();
                unit = Unit.INSTANCE;
                int changed1 = Stack.updateChangedFlags(this.changed | 1);
                CardKt.FloatingActionButton_X_z6DiA(this.onClick, this.modifier, shape1, this.containerColor, this.contentColor, floatingActionButtonElevation1, this.content, gapComposer, changed1);
                return unit;
            // Covers classId 2 from the second constructor.
            default:
                FloatingActionButtonMenuKt$FloatingActionButtonMenuItemColumn$4$scope$1$1 scope = (FloatingActionButtonMenuKt$FloatingActionButtonMenuItemColumn$4$scope$1$1)this.shapeOrScope;
                ComposableLambdaImpl composableLambdaImpl = (ComposableLambdaImpl)this.elevationOrContent;
                gapComposer = (GapComposer)composer;
                ((Number)p2).intValue();
                unit = Unit.INSTANCE;
                int changed2 = Stack.updateChangedFlags(this.changed | 1);
                // Unlike the button branches, the scope comes first and the second composable
                // follows content.
                CardKt.FloatingActionButtonMenuItem_WMdw5o4(scope, this.onClick, this.content, composableLambdaImpl, this.modifier, this.containerColor, this.contentColor, gapComposer, changed2);
                return unit;
        }
    }
}
