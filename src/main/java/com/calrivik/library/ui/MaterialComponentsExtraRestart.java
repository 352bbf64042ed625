/*
 * Stores the arguments of one wrapper call so that wrapper can be called again when Compose
 * restarts its scope. Every form packs its arguments into the same generic fields, and kind
 * records which form was built; invoke casts those fields back to the types that wrapper takes.
 * Instances are created in MaterialComponentsExtraKt after endRestartGroup and registered with
 * updateScope, and the composer then invokes them with itself as the first argument.
 */
package com.calrivik.library.ui;

import androidx.compose.material3.ColorScheme;
import androidx.compose.material3.FloatingActionButtonMenuScope;
import androidx.compose.material3.Shapes;
import androidx.compose.material3.Typography;
import androidx.compose.runtime.GapComposer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Restart blocks of the MaterialComponentsExtraKt wrappers other than the bottom sheet scaffold (that one is
 * MaterialComponentsExtraContent): each re-calls its wrapper with the captured arguments and the captured
 * flags with the force bit set. The constructor picks the wrapper: 0 FloatingActionButtonMenu,
 * 1 FloatingActionButtonMenuItem, 2 MaterialTheme, 3 ToggleButton, 4 ToggleFloatingActionButton.
 */
public final class MaterialComponentsExtraRestart implements Function2 {
    /**
     * Selects the branch in invoke; the switch's default branch handles kind 4 and any other
     * value.
     */
    public final byte kind;
    /**
     * The menu's expanded flag for kind 0 and the checked state for kinds 3 and 4; the other forms
     * store false.
     */
    public final boolean checked;
    /**
     * first to fourth hold the wrapper's arguments in parameter order, skipping checked and
     * modifier; unused slots are null.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    /**
     * Null for kind 2, whose wrapper takes no modifier.
     */
    public final Modifier modifier;
    /**
     * The flags the original call received, reused for the restart.
     */
    public final int changed;

    /**
     * Private, so the public constructors below are the only way kind and field layout get paired.
     */
    private MaterialComponentsExtraRestart(byte kind, boolean checked, Object first, Object second, Object third, Object fourth, Modifier modifier, int changed) {
        this.kind = kind;
        this.checked = checked;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.modifier = modifier;
        this.changed = changed;
    }

    public MaterialComponentsExtraRestart(boolean expanded, ComposableLambdaImpl button, Modifier modifier, ComposableLambdaImpl content, int changed) {
        this((byte) 0, expanded, button, content, null, null, modifier, changed);
    }

    public MaterialComponentsExtraRestart(FloatingActionButtonMenuScope scope, Function0 onClick, ComposableLambdaImpl text, ComposableLambdaImpl icon, Modifier modifier, int changed) {
        this((byte) 1, false, scope, onClick, text, icon, modifier, changed);
    }

    /** The trailing byte is the kind the caller gives this form (1); it is not stored. */
    public MaterialComponentsExtraRestart(ColorScheme colorScheme, Shapes shapes, Typography typography, ComposableLambdaImpl content, int changed, byte unused) {
        this((byte) 2, false, colorScheme, shapes, typography, content, null, changed);
    }

    public MaterialComponentsExtraRestart(boolean checked, Function1 onCheckedChange, Modifier modifier, boolean enabled, ComposableLambdaImpl content, int changed) {
        // The boolean is boxed into second, and invoke casts it back to Boolean and unboxes it for
        // ToggleButton.
        this((byte) 3, checked, onCheckedChange, enabled, content, null, modifier, changed);
    }

    public MaterialComponentsExtraRestart(boolean checked, Function1 onCheckedChange, Modifier modifier, Function1 containerColor, ComposableLambdaImpl content, int changed) {
        this((byte) 4, checked, onCheckedChange, containerColor, content, null, modifier, changed);
    }

    @Override
    public final Object invoke(Object o, Object o2) {
        GapComposer gapComposer = (GapComposer) o;
        // OR-ing in 1 sets the force bit, so the wrapper's shouldExecute gets a set low bit; the
        // result then passes through the runtime's updateChangedFlags before the call.
        int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        switch (this.kind) {
            case 0:
                MaterialComponentsExtraKt.FloatingActionButtonMenu(this.checked, (ComposableLambdaImpl) this.first, this.modifier, (ComposableLambdaImpl) this.second, gapComposer, flags);
                break;
            case 1:
                MaterialComponentsExtraKt.FloatingActionButtonMenuItem((FloatingActionButtonMenuScope) this.first, (Function0) this.second, (ComposableLambdaImpl) this.third, (ComposableLambdaImpl) this.fourth, this.modifier, gapComposer, flags);
                break;
            case 2:
                MaterialComponentsExtraKt.MaterialTheme((ColorScheme) this.first, (Shapes) this.second, (Typography) this.third, (ComposableLambdaImpl) this.fourth, gapComposer, flags);
                break;
            case 3:
                MaterialComponentsExtraKt.ToggleButton(this.checked, (Function1) this.first, this.modifier, (Boolean) this.second, (ComposableLambdaImpl) this.third, gapComposer, flags);
                break;
            default:
                MaterialComponentsExtraKt.ToggleFloatingActionButton(this.checked, (Function1) this.first, this.modifier, (Function1) this.second, (ComposableLambdaImpl) this.third, gapComposer, flags);
                break;
        }
        // Function2 must return a value, so Unit.INSTANCE is returned after the wrapper runs.
        return Unit.INSTANCE;
    }
}
