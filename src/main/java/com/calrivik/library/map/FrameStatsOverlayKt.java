/*
 * Declares a composable that takes a map renderer and a modifier, records their change state in
 * the composer and draws no content. Both branches end by registering a FrameStatsOverlayLambda,
 * so the composer can call this function again with the same renderer and flags. A static block
 * builds a list of short stage codes, and a set of six of them, when the class loads.
 */
package com.calrivik.library.map;

import androidx.compose.runtime.GapComposer;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.Modifier;
import kotlin.collections.CollectionsKt;

import kotlin.collections.ArraysKt;

public abstract class FrameStatsOverlayKt {
    static {
        CollectionsKt.listOf(new String[]{"jni", "upl", "sel", "fen", "ret", "acq", "rec", "plc", "ter", "flt", "car",
                "bld", "sym", "trf", "arw", "msk", "ral", "ovl", "sub", "prs", "eout", "phit", "cull", "bind", "fcan",
                "uall"});
        ArraysKt.toSet(new String[]{"eout", "phit", "cull", "bind", "fcan", "uall"});
    }

    public static final void FrameStatsOverlay(SurfaceMapRenderer surfaceMapRenderer, Modifier modifier, GapComposer composer, int i) {
        int dirty;
        composer.startRestartGroup(1321050749);
        int baseDirty = i | 48;
        if ((i & 6) == 0) {
            // When the two bits in mask 6 are both clear, the renderer's state is not known, so it
            // is compared: changedInstance when bit 8 is set, otherwise changed. The result adds 4
            // if it changed and 2 if not.
            dirty = baseDirty | (((i & 8) == 0 ? composer.changed(surfaceMapRenderer) : composer.changedInstance(surfaceMapRenderer)) ? 4 : 2);
        } else {
            dirty = baseDirty;
        }
        if ((i & 384) == 0) {
            dirty |= composer.changed(false) ? 256 : 128;
        }
        // Example: i = 0 with nothing changed gives 2 | 48 | 128 = 178, and 178 & 147 = 146, so
        // shouldExecute gets false and a clear bit 1.
        if (composer.shouldExecute((dirty & 147) != 146, dirty & 1)) {
            // Nothing is drawn; only the restart block is registered.
            ScopeUpdateScope endRestartGroup = composer.endRestartGroup();
            if (endRestartGroup != null) {
                endRestartGroup.updateScope(new FrameStatsOverlayLambda(surfaceMapRenderer, Modifier.Companion, i, (byte) 0));
            }
        } else {
            composer.skipToGroupEnd();
            ScopeUpdateScope endRestartGroup = composer.endRestartGroup();
            if (endRestartGroup != null) {
                endRestartGroup.updateScope(new FrameStatsOverlayLambda(surfaceMapRenderer, modifier, i, (byte) 1));
            }
        }
    }
}
