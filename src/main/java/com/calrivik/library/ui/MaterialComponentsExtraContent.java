/*
 * Replays a BottomSheetScaffold call. The constructor captures its eight arguments, and invoke,
 * handed a GapComposer and an Integer it reads but ignores, calls
 * MaterialComponentsExtraKt.BottomSheetScaffold_QUQKfQE with them. The changed flags are always
 * the result of updateChangedFlags on one fixed constant, independent of both the caller and the
 * stored values.
 */
package com.calrivik.library.ui;

import androidx.compose.material3.BottomSheetScaffoldState;
import androidx.compose.runtime.GapComposer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class MaterialComponentsExtraContent implements Function2 {
    public final ComposableLambdaImpl sheetContent;
    public final Modifier modifier;
    public final BottomSheetScaffoldState scaffoldState;
    public final float sheetPeekHeight;
    public final long containerColor;
    public final boolean sheetSwipeEnabled;
    public final ComposableLambdaImpl topBar;
    public final ComposableLambdaImpl content;

    /**
     * The final int is neither stored nor read.
     */
    public MaterialComponentsExtraContent(ComposableLambdaImpl sheetContent, Modifier modifier, BottomSheetScaffoldState scaffoldState, float sheetPeekHeight, long containerColor, boolean sheetSwipeEnabled, ComposableLambdaImpl topBar, ComposableLambdaImpl content, int unused) {
        this.sheetContent = sheetContent;
        this.modifier = modifier;
        this.scaffoldState = scaffoldState;
        this.sheetPeekHeight = sheetPeekHeight;
        this.containerColor = containerColor;
        this.sheetSwipeEnabled = sheetSwipeEnabled;
        this.topBar = topBar;
        this.content = content;
    }

    @Override
    public final Object invoke(Object o, Object o2) {
        GapComposer gapComposer = (GapComposer) o;
        ((Integer) o2).intValue();
        // Arguments are passed in constructor order, with the composer inserted just before the
        // flags.
        MaterialComponentsExtraKt.BottomSheetScaffold_QUQKfQE(this.sheetContent, this.modifier, this.scaffoldState, this.sheetPeekHeight, this.containerColor, this.sheetSwipeEnabled, this.topBar, this.content, gapComposer, RecomposeScopeImplKt.updateChangedFlags(100663303));
        return Unit.INSTANCE;
    }
}
