/*
 * Builds the body of a list scaffold. Given the scaffold's PaddingValues, a GapComposer and
 * changed bits, it emits a layout node that fills the available size and holds a LazyColumn
 * followed by an overlay. The LazyColumn's start and end padding combine three parts: the
 * scaffold's own padding for the current layout direction, a fixed spacing, and an inset derived
 * from maxWidth. Top and bottom padding come straight from the scaffold. When the padding is
 * unchanged and the bits permit, the whole body is skipped.
 */
package com.calrivik.library.ui;

import androidx.compose.foundation.layout.Arrangement$Vertical;
import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.layout.BoxScopeInstance;
import androidx.compose.foundation.layout.FillElement;
import androidx.compose.foundation.layout.OffsetKt;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.foundation.layout.PaddingValuesImpl;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.runtime.GapComposer;
import androidx.compose.runtime.Stack;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.runtime.internal.PersistentCompositionLocalHashMap;
import androidx.compose.ui.AbsoluteAlignment;
import androidx.compose.ui.Alignment$Companion;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.node.ComposeUiNode$Companion;
import androidx.compose.ui.node.LayoutNode;
import androidx.compose.ui.platform.CompositionLocalsKt;
import androidx.compose.ui.unit.Dp;
import androidx.compose.ui.unit.LayoutDirection;
import androidx.core.view.DisplayCompat;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

public final class LazyListScaffoldContent implements Function3 {
    public final float maxWidth;
    public final LazyListState listState;
    public final float spacing;
    public final Arrangement$Vertical verticalArrangement;
    public final Function1 content;
    public final ComposableLambdaImpl overlay;

    public LazyListScaffoldContent(float maxWidth, LazyListState listState, float spacing, Arrangement$Vertical verticalArrangement, Function1 content, ComposableLambdaImpl overlay) {
        this.maxWidth = maxWidth;
        this.listState = listState;
        this.spacing = spacing;
        this.verticalArrangement = verticalArrangement;
        this.content = content;
        this.overlay = overlay;
    }

    @Override
    public final Object invoke(Object o, Object o2, Object o3) {
        PaddingValues paddingValues = (PaddingValues) o;
        GapComposer gapComposer = (GapComposer) o2;
        int i = ((Integer) o3).intValue();
        paddingValues.getClass();
        // The padding parameter is compared only when the caller has not already described it
        // (bits 1 and 2 clear); this sets 4 if it changed and 2 if not.
        if ((i & 6) == 0) {
            i |= gapComposer.changed(paddingValues) ? 4 : 2;
        }
        // (i & 19) equals 18 only when bits 1 and 4 are set and bit 0 is clear. An entry value of
        // 16 with unchanged padding gives 18 and permits skipping; changed padding gives 20, and
        // 20 & 19 is 16, so the body runs.
        if (!gapComposer.shouldExecute(i & 1, (i & 19) != 18)) {
            gapComposer.skipToGroupEnd();
        } else {
            LayoutDirection layoutDirection = (LayoutDirection) gapComposer.consume(CompositionLocalsKt.LocalLayoutDirection);
            // Extra horizontal inset, never negative
            Dp dp = new Dp(this.maxWidth - 16);
            float f = 0;
            // The clamp keeps a maxWidth below 16 from shrinking the list: 10 gives -6 and is
            // raised to 0, whereas 40 gives 24.
            if (dp.compareTo(new Dp(f)) < 0) {
                dp = new Dp(f);
            }
            FillElement fillWholeMaxSize = SizeKt.FillWholeMaxSize;
            MeasurePolicy measurePolicyMaybeCachedBoxMeasurePolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment$Companion.TopStart, false);
            int i2 = Long.hashCode(gapComposer.compositeKeyHashCode);
            PersistentCompositionLocalHashMap compositionLocalMapCurrentCompositionLocalScope = gapComposer.currentCompositionLocalScope();
            Modifier modifierMaterializeModifier = AbsoluteAlignment.materializeModifier(gapComposer, fillWholeMaxSize);
            ComposeUiNode.Companion_2.getClass();
            // The node is created only while inserting; on recomposition the existing node is
            // reused, and the setters below then update it.
            gapComposer.startReusableNode();
            if (gapComposer.inserting) {
                gapComposer.createNode(LayoutNode.Constructor);
            } else {
                gapComposer.useNode();
            }
            Stack.set_impl(gapComposer, measurePolicyMaybeCachedBoxMeasurePolicy, ComposeUiNode$Companion.SetMeasurePolicy);
            Stack.set_impl(gapComposer, compositionLocalMapCurrentCompositionLocalScope, ComposeUiNode$Companion.SetResolvedCompositionLocals);
            Stack.set_impl(gapComposer, i2, ComposeUiNode$Companion.SetCompositeKeyHash);
            Stack.reconcile_impl(gapComposer);
            Stack.set_impl(gapComposer, modifierMaterializeModifier, ComposeUiNode$Companion.SetModifier);
            float fCalculateStartPadding = OffsetKt.calculateStartPadding(paddingValues, layoutDirection);
            float f2 = this.spacing;
            float f3 = dp.value;
            // Each horizontal side adds the spacing and the clamped inset to the scaffold padding.
            // For example, start padding 8, spacing 4 and inset 24 give 36 on the start side; the
            // end side uses calculateEndPadding, so the layout direction is respected.
            DisplayCompat.LazyColumn(fillWholeMaxSize, this.listState, new PaddingValuesImpl(fCalculateStartPadding + f2 + f3, paddingValues.calculateTopPadding_D9Ej5fM(), OffsetKt.calculateEndPadding(paddingValues, layoutDirection) + f2 + f3, paddingValues.calculateBottomPadding_D9Ej5fM()), this.verticalArrangement, null, null, false, null, this.content, gapComposer, 6, 488);
            this.overlay.invoke(BoxScopeInstance.INSTANCE, gapComposer, 6);
            // Closes the layout node opened by startReusableNode, after both the list and the
            // overlay have been emitted as its children.
            gapComposer.end(true);
        }
        return Unit.INSTANCE;
    }
}
