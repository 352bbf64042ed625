package com.calrivik.library.map;

import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.layout.BoxScopeInstance;
import androidx.compose.foundation.layout.OffsetKt;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.foundation.layout.RowScope;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.material3.TextKt;
import androidx.compose.runtime.GapComposer;
import androidx.compose.runtime.Stack;
import androidx.compose.runtime.internal.PersistentCompositionLocalHashMap;
import androidx.compose.ui.AbsoluteAlignment;
import androidx.compose.ui.Alignment$Companion;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.node.ComposeUiNode$Companion;
import androidx.compose.ui.node.LayoutNode;
import androidx.graphics.shapes.FloatMappingKt;
import androidx.work.Operation$State;

import com.calrivik.findfamily.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

/**
 * One Function3 serving several composable lambdas; classId picks the body. Each body takes a
 * receiver scope, a GapComposer and an int of change flags, and always returns Unit.
 */
public final class VectorMapLambda implements Function3 {
    public final byte classId;

    public VectorMapLambda(byte b) {
        this.classId = b;
    }

    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object receiver, Object composerArg, Object changedArg) {
        // Any classId outside 0 to 8 falls to the default branch, which shows the cancel label.
        switch (this.classId) {
            case 0: {
                MapRenderState$Unavailable unavailable = (MapRenderState$Unavailable) receiver;
                GapComposer composer = (GapComposer) composerArg;
                int intValue = ((Number) changedArg).intValue();
                // getClass() throws NullPointerException on a null receiver before anything is
                // composed.
                unavailable.getClass();
                // The body runs unless the flags equal 16 under mask 17 (bit 0 clear, bit 4 set);
                // otherwise the group is skipped. This body emits nothing either way.
                if (!composer.shouldExecute(intValue & 1, (intValue & 17) != 16)) {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 1: {
                RowScope buttonScope = (RowScope) receiver;
                GapComposer composer = (GapComposer) composerArg;
                int intValue = ((Number) changedArg).intValue();
                buttonScope.getClass();
                if (composer.shouldExecute(intValue & 1, (intValue & 17) != 16)) {
                    // Same flag test as the other cases; when it passes, only a text with the done
                    // label is emitted.
                    FloatMappingKt.Text__4IGK_g(Operation$State.stringResource(R.string.done, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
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
                if (composer.shouldExecute(intValue & 1, (intValue & 17) != 16)) {
                    FloatMappingKt.Text__4IGK_g(Operation$State.stringResource(R.string.permission_grant, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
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
                // If the caller set neither bit 1 nor bit 2, derive them here: 4 when the padding
                // changed, 2 when it did not.
                if ((intValue & 6) == 0) {
                    intValue |= composer.changed(it) ? 4 : 2;
                }
                // Mask 19 adds the padding bits, so skipping needs bit 4 set, the padding reported
                // unchanged (2) and bit 0 clear.
                if (composer.shouldExecute(intValue & 1, (intValue & 19) != 18)) {
                    // A full-size box, inset by the padding, holding a centred loading indicator.
                    Modifier paddedModifier = OffsetKt.padding(SizeKt.FillWholeMaxSize, it);
                    MeasurePolicy measurePolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment$Companion.Center, false);
                    int keyHash = Long.hashCode(composer.compositeKeyHashCode);
                    PersistentCompositionLocalHashMap localScope = composer.currentCompositionLocalScope();
                    Modifier materializedModifier = AbsoluteAlignment.materializeModifier(composer, paddedModifier);
                    ComposeUiNode.Companion_2.getClass();
                    // startReusableNode must be paired with the composer.end(true) below; it
                    // creates the node on first insertion and reuses it afterwards.
                    composer.startReusableNode();
                    if (composer.inserting) {
                        composer.createNode(LayoutNode.Constructor);
                    } else {
                        composer.useNode();
                    }
                    Stack.set_impl(composer, measurePolicy, ComposeUiNode$Companion.SetMeasurePolicy);
                    Stack.set_impl(composer, localScope, ComposeUiNode$Companion.SetResolvedCompositionLocals);
                    Stack.set_impl(composer, keyHash, ComposeUiNode$Companion.SetCompositeKeyHash);
                    Stack.reconcile_impl(composer);
                    Stack.set_impl(composer, materializedModifier, ComposeUiNode$Companion.SetModifier);
                    // The indicator is composed after the node's measure policy, locals, key hash
                    // and modifier are set.
                    FloatMappingKt.LoadingIndicator_iJQMabo(null, 0L, composer, 0);
                    composer.end(true);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 4: {
                // Receiver is only null-checked; the body emits nothing.
                RowScope textButtonScope = (RowScope) receiver;
                GapComposer composer = (GapComposer) composerArg;
                int intValue = ((Number) changedArg).intValue();
                textButtonScope.getClass();
                if (!composer.shouldExecute(intValue & 1, (intValue & 17) != 16)) {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 5: {
                RowScope outlinedButtonScope = (RowScope) receiver;
                GapComposer composer = (GapComposer) composerArg;
                int intValue = ((Number) changedArg).intValue();
                outlinedButtonScope.getClass();
                if (composer.shouldExecute(intValue & 1, (intValue & 17) != 16)) {
                    FloatMappingKt.Text__4IGK_g(Operation$State.stringResource(R.string.label_now, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 6: {
                // Box scope receiver; this body emits nothing, so only skipping or running an
                // empty group differs.
                BoxScopeInstance box = (BoxScopeInstance) receiver;
                GapComposer composer = (GapComposer) composerArg;
                int intValue = ((Number) changedArg).intValue();
                box.getClass();
                if (!composer.shouldExecute(intValue & 1, (intValue & 17) != 16)) {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 7: {
                RowScope textButtonScope = (RowScope) receiver;
                GapComposer composer = (GapComposer) composerArg;
                int intValue = ((Number) changedArg).intValue();
                textButtonScope.getClass();
                if (!composer.shouldExecute(intValue & 1, (intValue & 17) != 16)) {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            case 8: {
                RowScope buttonScope = (RowScope) receiver;
                GapComposer composer = (GapComposer) composerArg;
                int intValue = ((Number) changedArg).intValue();
                buttonScope.getClass();
                if (composer.shouldExecute(intValue & 1, (intValue & 17) != 16)) {
                    TextKt.Text_Nvy7gAk(Operation$State.stringResource(R.string.ok, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
            default: {
                RowScope textButtonScope = (RowScope) receiver;
                GapComposer composer = (GapComposer) composerArg;
                int intValue = ((Number) changedArg).intValue();
                textButtonScope.getClass();
                if (composer.shouldExecute(intValue & 1, (intValue & 17) != 16)) {
                    TextKt.Text_Nvy7gAk(Operation$State.stringResource(R.string.cancel, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 262142);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
