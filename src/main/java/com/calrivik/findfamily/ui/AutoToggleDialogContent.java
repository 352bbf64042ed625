/*
 * Supplies composable bodies that all read one MutableState and differ only by the kind byte fixed
 * at construction. Kinds 0, 2, 3 and any unlisted value draw a trailing dropdown icon from the
 * state's Boolean. Kind 1 lays out a dialog whose content is the Function2 held in the state.
 * Kinds 4 and 5 draw a button whose click handler is built around the state. Each branch either
 * emits its content or skips its group, and returns Unit either way.
 */
package com.calrivik.findfamily.ui;

import androidx.compose.material3.BottomSheetDefaults;
import androidx.compose.material3.MenuKt$$ExternalSyntheticLambda16;
import androidx.compose.material3.TooltipKt$$ExternalSyntheticLambda0;
import androidx.compose.runtime.Composer$Companion;
import androidx.compose.runtime.GapComposer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.NeverEqualPolicy;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.ui.Modifier$Companion;
import androidx.compose.ui.semantics.SemanticsModifierKt;
import androidx.compose.ui.window.AndroidDialog_androidKt;
import androidx.graphics.shapes.FloatMappingKt;
import androidx.work.Data$$ExternalSyntheticLambda0;
import androidx.work.Data$Companion;

import com.calrivik.library.map.VulkanMapSurfaceAction;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/** Composable content backed by a single state: trailing icons, dialog layout or buttons, chosen by kind. */
public final class AutoToggleDialogContent implements Function2 {
    /**
     * Chooses the branch in invoke: values other than 0 to 5 fall through to the default branch,
     * which runs the same trailing-icon code as 0, 2 and 3.
     */
    public final byte kind;
    /**
     * The value this state must hold depends on kind: a Boolean for the icon branches and a
     * composable Function2 for kind 1. A value of the wrong type fails the cast with a
     * ClassCastException during composition.
     */
    public final MutableState $visibleState;

    public AutoToggleDialogContent(MutableState state, byte kind) {
        this.kind = kind;
        this.$visibleState = state;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // rememberedValue returns this sentinel for a slot that has never been written, which is
        // how the branches below detect first composition.
        NeverEqualPolicy empty = Composer$Companion.Empty;
        Unit unit = Unit.INSTANCE;
        MutableState state = this.$visibleState;
        switch (kind) {
            case 0: {
                GapComposer composer = (GapComposer) composerArg;
                int changed = (Integer) changedArg;
                // When the changed bits let the composer skip, skipToGroupEnd keeps the output
                // from the previous composition instead of emitting it again.
                if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    // The state is read during composition, so a change to the Boolean recomposes
                    // this scope and redraws the icon.
                    BottomSheetDefaults.INSTANCE$1.TrailingIcon((Boolean) state.getValue(), null, composer, 384);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 1: {
                GapComposer composer = (GapComposer) composerArg;
                int changed = (Integer) changedArg;
                if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    // On first composition the slot holds the Empty sentinel, so the semantics
                    // lambda is created and stored once and reused on every later pass.
                    Object remembered = composer.rememberedValue();
                    if (remembered == empty) {
                        remembered = new Data$$ExternalSyntheticLambda0((byte) 5);
                        composer.updateRememberedValue(remembered);
                    }
                    Function1 semanticsBlock = (Function1) remembered;
                    // The false argument leaves descendant semantics unmerged. The state's value
                    // becomes the dialog content.
                    AndroidDialog_androidKt.DialogLayout(SemanticsModifierKt.semantics(Modifier$Companion.$$INSTANCE,
                            false, semanticsBlock), (Function2) state.getValue(), composer, 0);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 2: {
                GapComposer composer = (GapComposer) composerArg;
                int changed = (Integer) changedArg;
                if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    BottomSheetDefaults.INSTANCE$1.TrailingIcon((Boolean) state.getValue(), null, composer, 384);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 3: {
                GapComposer composer = (GapComposer) composerArg;
                int changed = (Integer) changedArg;
                if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    BottomSheetDefaults.INSTANCE$1.TrailingIcon((Boolean) state.getValue(), null, composer, 384);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 4: {
                GapComposer composer = (GapComposer) composerArg;
                int changed = (Integer) changedArg;
                if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    // The handler is stored on first composition, built around the state passed at
                    // that time, and reused afterwards.
                    Object remembered = composer.rememberedValue();
                    if (remembered == empty) {
                        remembered = new VulkanMapSurfaceAction(state, (byte) 1);
                        composer.updateRememberedValue(remembered);
                    }
                    Function0 onClick = (Function0) remembered;
                    // The button label lambda is created on first use and kept in a static field,
                    // so every instance and every composition in the process shares it.
                    ComposableLambdaImpl buttonContent = Data$Companion._lambda$_1598306194;
                    if (buttonContent == null) {
                        MenuKt$$ExternalSyntheticLambda16 content = new MenuKt$$ExternalSyntheticLambda16((byte) 24);
                        buttonContent = Data$Companion._lambda$_1598306194 = new ComposableLambdaImpl(-1598306194, false,
                                content);
                    }
                    FloatMappingKt.Button(onClick, null, false, null, null, null, null, buttonContent, composer, 100663302,
                            254);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 5: {
                GapComposer composer = (GapComposer) composerArg;
                int changed = (Integer) changedArg;
                if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    Object remembered = composer.rememberedValue();
                    if (remembered == empty) {
                        // Uses the same remember-once pattern as kind 4, with its own handler
                        // built from the state.
                        remembered = new TooltipKt$$ExternalSyntheticLambda0(state, (byte) 28);
                        composer.updateRememberedValue(remembered);
                    }
                    Function0 onClick = (Function0) remembered;
                    // Kept in a separate static field from kind 4, so each button has its own
                    // label lambda.
                    ComposableLambdaImpl buttonContent = Data$Companion._lambda$_170482381;
                    if (buttonContent == null) {
                        MenuKt$$ExternalSyntheticLambda16 content = new MenuKt$$ExternalSyntheticLambda16((byte) 27);
                        buttonContent = Data$Companion._lambda$_170482381 = new ComposableLambdaImpl(-170482381, false,
                                content);
                    }
                    FloatMappingKt.Button(onClick, null, false, null, null, null, null, buttonContent, composer, 100663302,
                            254);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            default: {
                GapComposer composer = (GapComposer) composerArg;
                int changed = (Integer) changedArg;
                if (composer.shouldExecute(changed & 1, (changed & 3) != 2)) {
                    BottomSheetDefaults.INSTANCE$1.TrailingIcon((Boolean) state.getValue(), null, composer, 384);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
        }
    }
}
