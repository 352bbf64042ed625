/*
 * Renders one Text for a waypoint, chosen by the kind byte fixed at construction. Kind 0 formats
 * the arrival_at string resource with the waypoint's name as its only argument. Kind 1 shows the
 * name in bold, and any other kind shows the plain name. The menu content uses kind 0 as the label
 * of each waypoint item.
 */
package com.calrivik.findfamily.ui;

import androidx.compose.runtime.GapComposer;
import androidx.compose.ui.text.font.FontWeight;
import com.calrivik.library.ui.ComposeUiBridgeKt;
import com.calrivik.library.ui.Material3BridgeKt;

import com.calrivik.findfamily.R;
import com.calrivik.findfamily.data.Waypoint;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** Text content for a waypoint: arrival label (0), bold name (1) or plain name (other). */
public final class AutoToggleLabel implements Function2 {
    /**
     * Only 0 and 1 have their own branches, and every other byte falls to the plain-name default.
     */
    public final byte kind;
    /**
     * The name is read on each invocation, so the text shows whatever name this waypoint holds at
     * composition time.
     */
    public final Waypoint $target;

    public AutoToggleLabel(Waypoint waypoint, byte kind) {
        this.kind = kind;
        this.$target = waypoint;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Unit unit = Unit.INSTANCE;
        Waypoint waypoint = this.$target;
        switch (kind) {
            case 0: {
                GapComposer composer = (GapComposer) composerArg;
                int changed = (Integer) changedArg;
                // When the changed bits allow a skip, skipToGroupEnd keeps the text emitted by the
                // previous composition.
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    // stringResource puts the name into the resource's format arguments, so a
                    // waypoint named Home yields the resource text with Home in its placeholder.
                    Material3BridgeKt.Text__4IGK_g(ComposeUiBridgeKt.stringResource(R.string.arrival_at,
                            new Object[]{waypoint.name}, composer), null, 0L, 0L, null, null, 0L, null, 0L, 0,
                            false, 0, 0, null, composer, 0, 0, 131070);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            case 1: {
                GapComposer composer = (GapComposer) composerArg;
                int changed = (Integer) changedArg;
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    // The bold font weight is the only argument that differs from the default
                    // branch.
                    Material3BridgeKt.Text__4IGK_g(waypoint.name, null, 0L, 0L, FontWeight.Companion.getBold(), null, 0L, null, 0L, 0,
                            false, 0, 0, null, composer, 196608, 0, 131038);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
            default: {
                GapComposer composer = (GapComposer) composerArg;
                int changed = (Integer) changedArg;
                if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
                    Material3BridgeKt.Text__4IGK_g(waypoint.name, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0,
                            0, null, composer, 0, 0, 131070);
                } else {
                    composer.skipToGroupEnd();
                }
                return unit;
            }
        }
    }
}
