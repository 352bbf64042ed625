/*
 * Forwards six Material 3 components to Material3BridgeKt with fixed arguments, each inside one
 * restartable composable group. Each function opens a restart group, merges the caller's change
 * flags with its own comparisons of some parameters, and calls the bridge only when shouldExecute
 * reports a change or bit 0 of the flags forces a run; otherwise it skips the group. Where a
 * defaults group exists, the passed values are kept only when bit 0 of the caller's flags is set
 * and the defaults are still valid. When the group ends, a restart scope is registered that calls
 * the same function again with the values this pass used.
 */
package com.calrivik.library.ui;

import androidx.compose.material3.BottomSheetScaffoldState;
import androidx.compose.material3.ColorScheme;
import androidx.compose.material3.FloatingActionButtonMenuScope;
import androidx.compose.material3.MaterialTheme;
import androidx.compose.material3.MaterialThemeKt;
import androidx.compose.material3.Shapes;
import androidx.compose.material3.Typography;
import androidx.compose.runtime.GapComposer;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.ui.Modifier;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Material 3 components with the app's defaults: bottom sheet scaffold, FAB menu and its items, MaterialTheme,
 * toggle button and toggle FAB.
 */
public abstract class MaterialComponentsExtraKt {
    public static final void BottomSheetScaffold_QUQKfQE(final ComposableLambdaImpl composableLambdaImpl, Modifier modifier, final BottomSheetScaffoldState bottomSheetScaffoldState, final float f, final long j, final boolean z, final ComposableLambdaImpl composableLambdaImpl2, final ComposableLambdaImpl composableLambdaImpl3, GapComposer gapComposer, final int i) {
        // The key identifies this group in the composition, so it must stay the same from one
        // composition to the next.
        gapComposer.startRestartGroup(1066083736);
        // Compose change-tracking flags for the parameters
        int changedFlags = i | 48 | (gapComposer.changed(bottomSheetScaffoldState) ? 256 : 128) | (gapComposer.changed(f) ? 2048 : 1024) | (gapComposer.changed(j) ? 16384 : 8192) | (gapComposer.changed(z) ? 131072 : 65536) | (gapComposer.changedInstance(composableLambdaImpl2) ? 1048576 : 524288) | 12582912;
        Modifier modifier2;
        // The constant bits set on the line above (48 for slot 1, the modifier, and 12582912 for
        // slot 7, composableLambdaImpl3) fill slots whose parameters are not compared here.
        if (gapComposer.shouldExecute((38347923 & changedFlags) != 38347922, changedFlags & 1)) {
            gapComposer.startDefaults();
            // The passed modifier is used only when bit 0 of the caller's flags is set and the
            // defaults are still valid; in every other case Modifier.Companion replaces it.
            if ((i & 1) != 0 && !gapComposer.getDefaultsInvalid()) {
                gapComposer.skipToGroupEnd();
                modifier2 = modifier;
            } else {
                modifier2 = Modifier.Companion;
            }
            gapComposer.endDefaults();
            // The flags are repacked to the bridge's parameter positions; for example, << 6 moves
            // j's slot from bits 13–15 (slot 4 here) to bits 19–21, which is slot 6 in the bridge
            // call, where j is passed.
            Material3BridgeKt.BottomSheetScaffold_sdMYb0k(composableLambdaImpl, modifier2, bottomSheetScaffoldState, f, 0.0f, null, j, 0L, 0.0f, composableLambdaImpl2, z, null, 0L, 0L, composableLambdaImpl3, gapComposer, (changedFlags & 8190) | ((changedFlags << 6) & 3670016), ((changedFlags >> 18) & 14) | ((changedFlags >> 12) & 112) | 384 | 1572864);
        } else {
            gapComposer.skipToGroupEnd();
            modifier2 = modifier;
        }
        ScopeUpdateScope recomposeScopeImplEndRestartGroup = gapComposer.endRestartGroup();
        // endRestartGroup returns null when nothing in the group needs a restart, and then no
        // scope is registered.
        if (recomposeScopeImplEndRestartGroup != null) {
            // The restart lambda replays this call with modifier2, which is the modifier this pass
            // actually used.
            recomposeScopeImplEndRestartGroup.updateScope(new MaterialComponentsExtraContent(composableLambdaImpl, modifier2, bottomSheetScaffoldState, f, j, z, composableLambdaImpl2, composableLambdaImpl3, i));
        }
    }

    public static final void FloatingActionButtonMenu(final boolean z, final ComposableLambdaImpl composableLambdaImpl, Modifier modifier, final ComposableLambdaImpl composableLambdaImpl2, GapComposer gapComposer, final int i) {
        gapComposer.startRestartGroup(-1357579960);
        // Only z is compared, and 384 sets slot 2 as a constant. With i = 0 and z unchanged, the
        // flags are 386, which masks with 1171 to 130 rather than 1170, so the body runs. It is
        // skipped only when the caller's i also carries bits 16 and 1024.
        int changedFlags = (gapComposer.changed(z) ? 4 : 2) | i | 384;
        Modifier modifier2;
        if (gapComposer.shouldExecute((changedFlags & 1171) != 1170, changedFlags & 1)) {
            Modifier companion = Modifier.Companion;
            // Modifier.Companion is passed no matter which modifier was given. 24576 sets slot 4,
            // where the bridge receives composableLambdaImpl2.
            Material3BridgeKt.FloatingActionButtonMenu(z, composableLambdaImpl, companion, null, composableLambdaImpl2, gapComposer, (changedFlags & 1022) | 24576);
            modifier2 = companion;
        } else {
            gapComposer.skipToGroupEnd();
            modifier2 = modifier;
        }
        ScopeUpdateScope recomposeScopeImplEndRestartGroup = gapComposer.endRestartGroup();
        if (recomposeScopeImplEndRestartGroup != null) {
            recomposeScopeImplEndRestartGroup.updateScope(new MaterialComponentsExtraRestart(z, composableLambdaImpl, modifier2, composableLambdaImpl2, i));
        }
    }

    public static final void FloatingActionButtonMenuItem(final FloatingActionButtonMenuScope scope, final Function0 function0, final ComposableLambdaImpl composableLambdaImpl, final ComposableLambdaImpl composableLambdaImpl2, Modifier modifier, GapComposer gapComposer, final int i) {
        gapComposer.startRestartGroup(348983103);
        int i2;
        // A slot is filled only when the caller left it empty. Bit 8 of i selects the identity
        // comparison, changedInstance, over changed.
        if ((i & 6) == 0) {
            i2 = (((i & 8) == 0 ? gapComposer.changed(scope) : gapComposer.changedInstance(scope)) ? 4 : 2) | i;
        } else {
            i2 = i;
        }
        if ((i & 48) == 0) {
            i2 |= gapComposer.changedInstance(function0) ? 32 : 16;
        }
        if ((i & 384) == 0) {
            i2 |= gapComposer.changedInstance(composableLambdaImpl) ? 256 : 128;
        }
        if ((i & 3072) == 0) {
            i2 |= gapComposer.changedInstance(composableLambdaImpl2) ? 2048 : 1024;
        }
        // 24576 sets slot 4, the modifier's slot, because the modifier is not compared.
        int i3 = i2 | 24576;
        Modifier modifier2;
        if (gapComposer.shouldExecute((i3 & 9363) != 9362, i3 & 1)) {
            Modifier companion = Modifier.Companion;
            // The mask 65534 keeps slots 0–4 (bits 1–15) and drops bit 0.
            Material3BridgeKt.FloatingActionButtonMenuItem_WMdw5o4(scope, function0, composableLambdaImpl, composableLambdaImpl2, companion, 0L, 0L, gapComposer, i3 & 65534);
            modifier2 = companion;
        } else {
            gapComposer.skipToGroupEnd();
            modifier2 = modifier;
        }
        ScopeUpdateScope recomposeScopeImplEndRestartGroup = gapComposer.endRestartGroup();
        if (recomposeScopeImplEndRestartGroup != null) {
            recomposeScopeImplEndRestartGroup.updateScope(new MaterialComponentsExtraRestart(scope, function0, composableLambdaImpl, composableLambdaImpl2, modifier2, i));
        }
    }

    public static final void MaterialTheme(final ColorScheme colorScheme, final Shapes shapes, final Typography typography, final ComposableLambdaImpl composableLambdaImpl, GapComposer gapComposer, final int i) {
        gapComposer.startRestartGroup(638763311);
        int i2 = i;
        if ((i & 6) == 0) {
            i2 |= gapComposer.changed(colorScheme) ? 4 : 2;
        }
        if ((i & 48) == 0) {
            // Slots 1 and 2 are marked unchanged without comparing shapes or typography.
            i2 |= 16;
        }
        if ((i & 384) == 0) {
            i2 |= 128;
        }
        if ((i & 3072) == 0) {
            i2 |= gapComposer.changedInstance(composableLambdaImpl) ? 2048 : 1024;
        }
        Typography typography2;
        Shapes shapes2;
        if (gapComposer.shouldExecute((i2 & 1171) != 1170, i2 & 1)) {
            gapComposer.startDefaults();
            int i3;
            if ((i & 1) != 0 && !gapComposer.getDefaultsInvalid()) {
                gapComposer.skipToGroupEnd();
                typography2 = typography;
                // The mask -1009 clears bits 4–9, which are the slots of shapes and typography,
                // before the flags are passed on.
                i3 = i2 & (-1009);
                shapes2 = shapes;
            } else {
                // Default shapes and typography come from the current material theme
                shapes2 = MaterialTheme.INSTANCE.getShapes(gapComposer, 6);
                typography2 = MaterialTheme.INSTANCE.getTypography(gapComposer, 6);
                i3 = i2 & (-1009);
            }
            gapComposer.endDefaults();
            // The mask 8190 keeps slots 0–3, and the trailing 0 means no defaults are requested,
            // since shapes2 and typography2 are already resolved.
            MaterialThemeKt.MaterialTheme(colorScheme, shapes2, typography2, (Function2) composableLambdaImpl, gapComposer, i3 & 8190, 0);
        } else {
            gapComposer.skipToGroupEnd();
            shapes2 = shapes;
            typography2 = typography;
        }
        ScopeUpdateScope recomposeScopeImplEndRestartGroup = gapComposer.endRestartGroup();
        if (recomposeScopeImplEndRestartGroup != null) {
            recomposeScopeImplEndRestartGroup.updateScope(new MaterialComponentsExtraRestart(colorScheme, shapes2, typography2, composableLambdaImpl, i, (byte) 1));
        }
    }

    public static final void ToggleButton(final boolean z, Function1 function1, Modifier modifier, boolean z2, ComposableLambdaImpl composableLambdaImpl, GapComposer gapComposer, final int i) {
        gapComposer.startRestartGroup(168490877);
        // 3456 fills slots 2 and 3 (modifier and z2) as constants; only z and function1 are
        // compared.
        int i3 = i | (gapComposer.changed(z) ? 4 : 2) | (gapComposer.changedInstance(function1) ? 32 : 16) | 3456;
        Modifier modifier3;
        if (gapComposer.shouldExecute((i3 & 9363) != 9362, i3 & 1)) {
            Modifier companion = Modifier.Companion;
            // The bridge always receives Modifier.Companion and true in place of the modifier and
            // z2 parameters.
            Material3BridgeKt.ToggleButton_EwToSPQ(z, function1, companion, 0.0f, true, null, null, null, null, composableLambdaImpl, gapComposer, (i3 & 1022) | 24576, 384, 4072);
            // z2 is set to true so that the restart scope replays the value the bridge actually
            // received; on a skipped pass, the caller's value is kept instead.
            z2 = true;
            modifier3 = companion;
        } else {
            gapComposer.skipToGroupEnd();
            modifier3 = modifier;
        }
        ScopeUpdateScope recomposeScopeImplEndRestartGroup = gapComposer.endRestartGroup();
        if (recomposeScopeImplEndRestartGroup != null) {
            recomposeScopeImplEndRestartGroup.updateScope(new MaterialComponentsExtraRestart(z, function1, modifier3, z2, composableLambdaImpl, i));
        }
    }

    public static final void ToggleFloatingActionButton(final boolean z, Function1 function1, Modifier modifier, Function1 function12, ComposableLambdaImpl composableLambdaImpl, GapComposer gapComposer, final int i) {
        gapComposer.startRestartGroup(868645426);
        // 384 fills slot 2 as a constant. function1 and composableLambdaImpl are not compared, so
        // the skip decision rests on z, function12 and the caller's bits.
        int i3 = i | (gapComposer.changed(z) ? 4 : 2) | 384 | (gapComposer.changedInstance(function12) ? 2048 : 1024);
        Modifier modifier2;
        if (gapComposer.shouldExecute((i3 & 9363) != 9362, i3 & 1)) {
            gapComposer.startDefaults();
            if ((i & 1) != 0 && !gapComposer.getDefaultsInvalid()) {
                gapComposer.skipToGroupEnd();
                modifier2 = modifier;
            } else {
                modifier2 = Modifier.Companion;
            }
            gapComposer.endDefaults();
            // 12582912 sets slot 7 of the bridge call, where composableLambdaImpl is passed; the
            // three nulls before it leave those bridge parameters at their defaults.
            Material3BridgeKt.ToggleFloatingActionButton(z, function1, modifier2, function12, null, null, null, composableLambdaImpl, gapComposer, (i3 & 8190) | 12582912);
        } else {
            gapComposer.skipToGroupEnd();
            modifier2 = modifier;
        }
        ScopeUpdateScope recomposeScopeImplEndRestartGroup = gapComposer.endRestartGroup();
        if (recomposeScopeImplEndRestartGroup != null) {
            recomposeScopeImplEndRestartGroup.updateScope(new MaterialComponentsExtraRestart(z, function1, modifier2, function12, composableLambdaImpl, i));
        }
    }
}
