/*
 * Recomposes FrameStatsOverlay with the renderer and modifier it was first called with, whenever
 * Compose restarts that scope.
 */
package com.calrivik.library.map;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.GapComposer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** Restart block of FrameStatsOverlay (kinds 0 and 1 alike): composes it again with its flags. */
public final class FrameStatsOverlayLambda implements Function2<Composer, Integer, Unit> {
    private final SurfaceMapRenderer renderer;
    private final Modifier modifier;
    /**
     * Changed flags from the original call, kept so each restart passes them on.
     */
    private final int changed;
    private final byte kind;

    public FrameStatsOverlayLambda(SurfaceMapRenderer renderer, Modifier modifier, int changed, byte kind) {
        this.renderer = renderer;
        this.modifier = modifier;
        this.changed = changed;
        this.kind = kind;
    }

    @Override
    public Unit invoke(Composer composer, Integer force) {
        // OR-ing 1 sets the low force bit, so the restarted call recomposes instead of skipping;
        // updateChangedFlags adjusts the stored flags for reuse.
        FrameStatsOverlayKt.FrameStatsOverlay(renderer, modifier, (GapComposer) composer,
                RecomposeScopeImplKt.updateChangedFlags(changed | 1));
        return Unit.INSTANCE;
    }
}
