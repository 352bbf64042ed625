/*
 * Builds the items of a dropdown menu for the selected user's auto-toggle setting: one item for no
 * auto-toggle, one for each entry in the durations map and one for each waypoint. An item is shown
 * as selected by comparing the user's end time and waypoint id with that choice. Each item's click
 * handler is remembered in its own slot and rebuilt when the actions, the user or the item's value
 * changes. The icon lambdas are cached in static fields that all menus share.
 */
package com.calrivik.findfamily.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.GapComposer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import com.calrivik.library.ui.ComposeRuntimeBridgeKt;
import com.calrivik.library.ui.Material3BridgeKt;

import com.calrivik.findfamily.data.User;
import com.calrivik.findfamily.data.Waypoint;
import com.calrivik.findfamily.util.PersonActions;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;
import kotlin.time.Duration;
import kotlin.time.DurationUnit;
import kotlin.time.Instant;

/** Dropdown menu content listing the auto-toggle choices: none, fixed durations and waypoint arrivals. */
public final class AutoToggleMenuContent implements Function3 {
    /**
     * Null when no end time is set. Together with timeState it gives the remaining time used to
     * choose the selected duration.
     */
    public final Instant $autoToggleUntil;
    /**
     * A non-null sharingAutoToggleWaypointId selects the matching waypoint item and stops any
     * duration item from being selected.
     */
    public final User $selectedUser;
    public final PersonActions $personActions;
    /**
     * Insertion order is kept, so duration items appear in the order the map was filled. Each key
     * is an item's label and each value is the duration applied on click.
     */
    public final LinkedHashMap<String, Duration> $durations;
    public final ArrayList<Waypoint> $waypoints;
    /**
     * Holds the current time that the remaining time is measured against. Reading it here
     * recomposes the menu whenever it changes.
     */
    public final MutableState<Instant> $timeState;
    /**
     * Passed to every click handler. AutoToggleDurationClick sets it to false to close the menu
     * before applying the choice.
     */
    public final MutableState<Boolean> $expandedState;
    public final String $label;
    // The item icons, built on first use and shared by every menu.
    static ComposableLambdaImpl _lambda$_1222184877;
    static ComposableLambdaImpl _lambda$_1563442216;
    static ComposableLambdaImpl lambda$1612976596;

    public AutoToggleMenuContent(Instant instant, User user, PersonActions personActions, LinkedHashMap<String, Duration> durations, ArrayList<Waypoint> waypoints, MutableState<Instant> timeState, MutableState<Boolean> expandedState, String label) {
        this.$autoToggleUntil = instant;
        this.$selectedUser = user;
        this.$personActions = personActions;
        this.$durations = durations;
        this.$waypoints = waypoints;
        this.$timeState = timeState;
        this.$expandedState = expandedState;
        this.$label = label;
    }

    @Override
    public final Object invoke(Object scope, Object composerArg, Object changedArg) {
        User user = this.$selectedUser;
        Long autoToggleWaypointId = user.sharingAutoToggleWaypointId;
        GapComposer composer = (GapComposer) composerArg;
        int changed = (Integer) changedArg;
        // When the changed flags allow a skip, skipToGroupEnd leaves the previously emitted items
        // in place.
        if (composer.shouldExecute((changed & 0x11) != 16, changed & 1)) {
            Instant autoToggleUntil = this.$autoToggleUntil;
            Long currentDiff;
            // currentDiff stays null when no end time is set, and that keeps every duration item
            // unselected below.
            if (autoToggleUntil != null) {
                currentDiff = AutoToggleDurations.instantMinus(autoToggleUntil, this.$timeState.getValue());
            } else {
                currentDiff = null;
            }
            boolean noneSelected = autoToggleUntil == null && autoToggleWaypointId == null;
            PersonActions actions = this.$personActions;
            // The non-short-circuit | makes both changedInstance calls run every time. Each call
            // uses its own slot, and skipping one would shift the slots of everything after it.
            boolean invalid = composer.changedInstance(actions) | composer.changedInstance(user);
            Object remembered = composer.rememberedValue();
            MutableState expandedState = this.$expandedState;
            Object empty = Composer.Companion.getEmpty();
            if (invalid || remembered == empty) {
                remembered = new AutoToggleChoiceClick(actions, user, expandedState, (byte) 12);
                composer.updateRememberedValue(remembered);
            }
            Function0 noneAction = (Function0) remembered;
            // The label lambda is remembered under a fixed key and carries the current label text.
            ComposableLambdaImpl noneLabel = ComposeRuntimeBridgeKt.rememberComposableLambda(-918830633,
                    new AutoToggleItemContent(this.$label, (byte) 4), composer);
            // The icon lambda is created on first use and stored statically, so every menu shares
            // one icon for the none item.
            ComposableLambdaImpl noneIcon = _lambda$_1222184877;
            if (noneIcon == null) {
                AutoToggleItemContent iconContent = new AutoToggleItemContent((byte) 28);
                noneIcon = new ComposableLambdaImpl(-1222184877, false, iconContent);
                _lambda$_1222184877 = noneIcon;
            }
            Material3BridgeKt.SelectableDropdownMenuItem(noneSelected, noneAction, noneLabel, null, false, noneIcon, null, null, null, composer, 1573248);

            // The duration items sit in their own replaceable group, which endReplaceGroup closes after
            // the loop.
            composer.startReplaceGroup(-1601518168);
            LinkedHashMap<String, Duration> durations = this.$durations;
            for (Map.Entry<String, Duration> entry : durations.entrySet()) {
                String key = entry.getKey();
                // The duration is converted to whole nanoseconds, the same form
                // AutoToggleDurationClick stores and turns back into a Duration.
                long dur = AutoToggleDurations.durationNanos(entry.getValue());
                boolean enabled;
                long diff;
                // An item is selected only if the remaining time is at least one second and the
                // item's duration covers it. Example: with items of 15 min, 1 h and 8 h and 40 min
                // left, 15 min does not cover the time. 1 h covers it and finds no shorter item
                // that does. 8 h loses in the inner loop, because 1 h is shorter and still covers
                // 40 min. After the end time passes, nothing is checked, not even the none item.
                if (autoToggleWaypointId == null && currentDiff != null
                        && AutoToggleDurations.durationToLong(diff = currentDiff, DurationUnit.SECONDS) > 0L
                        && AutoToggleDurations.compareDurations(dur, diff) >= 0) {
                    // Selected only if no shorter option still covers the remaining time
                    enabled = true;
                    for (Duration other : durations.values()) {
                        long otherDur = AutoToggleDurations.durationNanos(other);
                        if (AutoToggleDurations.compareDurations(otherDur, dur) < 0
                                && AutoToggleDurations.compareDurations(otherDur, diff) >= 0) {
                            enabled = false;
                            break;
                        }
                    }
                } else {
                    enabled = false;
                }
                // changed(dur) joins the instance checks, so the handler is replaced when the
                // duration at this position differs from the last composition.
                boolean invalidDuration = composer.changedInstance(actions) | composer.changedInstance(user)
                        | composer.changed(dur);
                Object rememberedDuration = composer.rememberedValue();
                if (invalidDuration || rememberedDuration == empty) {
                    rememberedDuration = new AutoToggleDurationClick(actions, user, dur, expandedState);
                    composer.updateRememberedValue(rememberedDuration);
                }
                Function0 durationAction = (Function0) rememberedDuration;
                ComposableLambdaImpl durationLabel = ComposeRuntimeBridgeKt.rememberComposableLambda(2115669596,
                        new AutoToggleItemContent(key, (byte) 5), composer);
                ComposableLambdaImpl durationIcon = _lambda$_1563442216;
                if (durationIcon == null) {
                    AutoToggleItemContent iconContent = new AutoToggleItemContent((byte) 26);
                    durationIcon = _lambda$_1563442216 = new ComposableLambdaImpl(-1563442216, false, iconContent);
                }
                Material3BridgeKt.SelectableDropdownMenuItem(enabled, durationAction, durationLabel, null, false, durationIcon, null, null, null, composer, 1573248);
            }
            composer.endReplaceGroup();

            // Waypoint items follow the duration group, one for each list entry, in list order.
            ArrayList<Waypoint> waypoints = this.$waypoints;
            for (Waypoint waypoint : waypoints) {
                long waypointId = waypoint.id;
                // A null waypoint id on the user leaves every waypoint item unselected.
                boolean enabled = autoToggleWaypointId != null && autoToggleWaypointId.longValue() == waypointId;
                // The waypoint instance is also a key, so a replaced Waypoint object gets a fresh
                // handler.
                boolean invalidWaypoint = composer.changedInstance(actions) | composer.changedInstance(user)
                        | composer.changedInstance(waypoint);
                Object rememberedWaypoint = composer.rememberedValue();
                if (invalidWaypoint || rememberedWaypoint == empty) {
                    rememberedWaypoint = new AutoToggleChoiceClick(actions, user, waypoint, expandedState, (byte) 3);
                    composer.updateRememberedValue(rememberedWaypoint);
                }
                Function0 waypointAction = (Function0) rememberedWaypoint;
                // Kind 0 of AutoToggleLabel shows the arrival text built from this waypoint's
                // name.
                ComposableLambdaImpl waypointLabel = ComposeRuntimeBridgeKt.rememberComposableLambda(-1756939824,
                        new AutoToggleLabel(waypoint, (byte) 0), composer);
                ComposableLambdaImpl waypointIcon = lambda$1612976596;
                if (waypointIcon == null) {
                    AutoToggleItemContent iconContent = new AutoToggleItemContent((byte) 27);
                    waypointIcon = new ComposableLambdaImpl(1612976596, false, iconContent);
                    lambda$1612976596 = waypointIcon;
                }
                Material3BridgeKt.SelectableDropdownMenuItem(enabled, waypointAction, waypointLabel, null, false, waypointIcon, null, null, null, composer, 1573248);
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
