/*
 * One Function3 class stands for many small composable bodies, chosen by the classId given at
 * construction. invoke casts its three arguments to a scope receiver, the composer and the change
 * flags. Cases 1, 2, 5 and 8 and the default each show one localized label in a text slot, while
 * cases 0, 4, 6 and 7 emit nothing. Case 3 lays out a full-size padded box that centers a loading
 * indicator. Every case returns Unit, and each calls skipToGroupEnd when shouldExecute reports no
 * work.
 */
package com.calrivik.library.map;

import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.layout.BoxScopeInstance;
import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.foundation.layout.RowScope;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.GapComposer;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.res.StringResources_androidKt;

import com.calrivik.findfamily.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public final class VectorMapLambda implements Function3 {
    /**
     * Selects the body in invoke: 0 to 8 have their own cases, and any other value, negatives
     * included, runs the default cancel label.
     */
    public final byte classId;

    public VectorMapLambda(byte b) {
        this.classId = b;
    }

    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object receiver, Object composerArg, Object changedArg) {
        switch (this.classId) {
            case 0: {
                MapRenderState.Unavailable unavailable = (MapRenderState.Unavailable) receiver;
                GapComposer composer = (GapComposer) composerArg;
                int intValue = ((Number) changedArg).intValue();
                // getClass() acts as a null check: a null receiver throws NullPointerException
                // before the composer is touched.
                unavailable.getClass();
                // The first argument is false only when the flags masked by 17 equal 16, for
                // example changed = 16; changed = 0 or changed = 17 passes true.
                if (!composer.shouldExecute((intValue & 17) != 16, intValue & 1)) {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 1: {
                RowScope buttonScope = (RowScope) receiver;
                GapComposer composer = (GapComposer) composerArg;
                int intValue = ((Number) changedArg).intValue();
                buttonScope.getClass();
                if (composer.shouldExecute((intValue & 17) != 16, intValue & 1)) {
                    // stringResource reads R.string.done through the composer, so the text is
                    // looked up for the current configuration each time this body executes.
                    MapComposeBridgeKt.SlotText(StringResources_androidKt.stringResource(R.string.done, composer, 0), composer, 0);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 2: {
                RowScope buttonScope = (RowScope) receiver;
                GapComposer composer = (GapComposer) composerArg;
                int intValue = ((Number) changedArg).intValue();
                buttonScope.getClass();
                if (composer.shouldExecute((intValue & 17) != 16, intValue & 1)) {
                    MapComposeBridgeKt.SlotText(StringResources_androidKt.stringResource(R.string.permission_grant, composer, 0), composer, 0);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 3: {
                PaddingValues it = (PaddingValues) receiver;
                GapComposer composer = (GapComposer) composerArg;
                int intValue = ((Number) changedArg).intValue();
                it.getClass();
                // Case 3 also tracks its padding argument: when bits 2 and 4 are both clear it
                // compares the padding, adding 4 if it changed and 2 if not.
                if ((intValue & 6) == 0) {
                    intValue |= composer.changed(it) ? 4 : 2;
                }
                // Example: changed = 16 with unchanged padding becomes 18, and 18 & 19 = 18 passes
                // false; changed padding gives 20, and 20 & 19 = 16 passes true.
                if (composer.shouldExecute((intValue & 19) != 18, intValue & 1)) {
                    // Padding is applied after fillMaxSize, so it insets the content inside a box
                    // that takes all the available space.
                    Modifier paddedModifier = PaddingKt.padding(SizeKt.fillMaxSize(Modifier.Companion, 1f), it);
                    MeasurePolicy measurePolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Companion.getCenter(), false);
                    // The key hash, the composition locals and the materialized modifier are read
                    // before the node starts, because they are written into it below.
                    int keyHash = Long.hashCode(composer.getCompositeKeyHashCode());
                    CompositionLocalMap localScope = composer.getCurrentCompositionLocalMap();
                    Modifier materializedModifier = ComposedModifierKt.materializeModifier(composer, paddedModifier);
                    ComposeUiNode.Companion.getClass();
                    // startReusableNode must be paired with the composer.endNode() below; it
                    // creates the node on first insertion and reuses it afterwards.
                    composer.startReusableNode();
                    // On first insertion a new node is built from ComposeUiNode's constructor; on
                    // later passes the existing node is reused.
                    if (composer.getInserting()) {
                        composer.createNode(ComposeUiNode.Companion.getConstructor());
                    } else {
                        composer.useNode();
                    }
                    // Each updaterSet writes one value into the node, in this order: measure
                    // policy, locals and key hash, then the modifier after the deactivation
                    // assertion is reconciled.
                    MapComposeBridgeKt.updaterSet(composer, measurePolicy, ComposeUiNode.Companion.getSetMeasurePolicy());
                    MapComposeBridgeKt.updaterSet(composer, localScope, ComposeUiNode.Companion.getSetResolvedCompositionLocals());
                    MapComposeBridgeKt.updaterSet(composer, keyHash, ComposeUiNode.Companion.getSetCompositeKeyHash());
                    MapComposeBridgeKt.updaterReconcile(composer, ComposeUiNode.Companion.getApplyOnDeactivatedNodeAssertion());
                    MapComposeBridgeKt.updaterSet(composer, materializedModifier, ComposeUiNode.Companion.getSetModifier());
                    // The indicator is emitted between startReusableNode and endNode, so it
                    // becomes the box's only child.
                    MapComposeBridgeKt.SlotLoadingIndicator(composer, 0);
                    composer.endNode();
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 4: {
                RowScope textButtonScope = (RowScope) receiver;
                GapComposer composer = (GapComposer) composerArg;
                int intValue = ((Number) changedArg).intValue();
                textButtonScope.getClass();
                // Like cases 0, 6 and 7, this body has no content: it either does nothing or skips
                // to the group end.
                if (!composer.shouldExecute((intValue & 17) != 16, intValue & 1)) {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 5: {
                RowScope outlinedButtonScope = (RowScope) receiver;
                GapComposer composer = (GapComposer) composerArg;
                int intValue = ((Number) changedArg).intValue();
                outlinedButtonScope.getClass();
                if (composer.shouldExecute((intValue & 17) != 16, intValue & 1)) {
                    // Reads R.string.label_now; the other text cases differ only in which string
                    // resource they show.
                    MapComposeBridgeKt.SlotText(StringResources_androidKt.stringResource(R.string.label_now, composer, 0), composer, 0);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 6: {
                BoxScopeInstance box = (BoxScopeInstance) receiver;
                GapComposer composer = (GapComposer) composerArg;
                int intValue = ((Number) changedArg).intValue();
                box.getClass();
                if (!composer.shouldExecute((intValue & 17) != 16, intValue & 1)) {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 7: {
                RowScope textButtonScope = (RowScope) receiver;
                GapComposer composer = (GapComposer) composerArg;
                int intValue = ((Number) changedArg).intValue();
                textButtonScope.getClass();
                if (!composer.shouldExecute((intValue & 17) != 16, intValue & 1)) {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 8: {
                RowScope buttonScope = (RowScope) receiver;
                GapComposer composer = (GapComposer) composerArg;
                int intValue = ((Number) changedArg).intValue();
                buttonScope.getClass();
                if (composer.shouldExecute((intValue & 17) != 16, intValue & 1)) {
                    MapComposeBridgeKt.SlotText(StringResources_androidKt.stringResource(R.string.ok, composer, 0), composer, 0);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            default: {
                // Fallback body showing R.string.cancel, which is also what any unexpected classId
                // produces.
                RowScope textButtonScope = (RowScope) receiver;
                GapComposer composer = (GapComposer) composerArg;
                int intValue = ((Number) changedArg).intValue();
                textButtonScope.getClass();
                if (composer.shouldExecute((intValue & 17) != 16, intValue & 1)) {
                    MapComposeBridgeKt.SlotText(StringResources_androidKt.stringResource(R.string.cancel, composer, 0), composer, 0);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
