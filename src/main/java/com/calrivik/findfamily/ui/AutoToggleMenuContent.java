package com.calrivik.findfamily.ui;

import androidx.compose.material3.DateInputKt$$ExternalSyntheticLambda1;
import androidx.compose.material3.TimePickerKt$$ExternalSyntheticLambda44;
import androidx.compose.runtime.Composer$Companion;
import androidx.compose.runtime.GapComposer;
import androidx.compose.runtime.GapComposer$$ExternalSyntheticLambda0;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.NeverEqualPolicy;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.runtime.internal.Expect_jvmKt;
import androidx.compose.ui.text.SaversKt$$ExternalSyntheticLambda5;
import androidx.graphics.shapes.FloatMappingKt;

import com.calrivik.findfamily.data.User;
import com.calrivik.findfamily.data.Waypoint;
import com.calrivik.findfamily.util.PersonActions;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Unit;
import kotlin.io.ByteStreamsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;
import kotlin.time.Duration;
import kotlin.time.DurationUnit;
import kotlin.time.Instant;

/** Dropdown menu content listing the auto-toggle choices: none, fixed durations and waypoint arrivals. */
public final class AutoToggleMenuContent implements Function3 {
    public final Instant $autoToggleUntil;
    public final User $selectedUser;
    public final PersonActions $personActions;
    public final LinkedHashMap<String, Duration> $durations;
    public final ArrayList<Waypoint> $waypoints;
    public final MutableState<Instant> $timeState;
    public final MutableState<Boolean> $expandedState;
    public final String $label;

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
        // A non-null sharingAutoToggleWaypointId means the user's toggle is tied to a waypoint. It
        // is read before the skip check but used only inside it.
        User user = this.$selectedUser;
        Long autoToggleWaypointId = user.sharingAutoToggleWaypointId;
        GapComposer composer = (GapComposer) composerArg;
        int changed = (Integer) changedArg;
        // When the composer allows skipping, the else branch calls skipToGroupEnd, so this
        // content's slots are kept without running the body.
        if (composer.shouldExecute(changed & 1, (changed & 0x11) != 16)) {
            Instant autoToggleUntil = this.$autoToggleUntil;
            Duration currentDiff;
            // This is the remaining time until the toggle, measured from the instant held in
            // $timeState. An until 30 minutes after that instant gives 30 minutes, and an until
            // already passed gives a negative value.
            if (autoToggleUntil != null) {
                currentDiff = new Duration(autoToggleUntil.minus_UwyO8pc(this.$timeState.getValue()));
            } else {
                currentDiff = null;
            }
            // "None" is marked only when neither a time nor a waypoint toggle is set.
            boolean noneSelected = autoToggleUntil == null && autoToggleWaypointId == null;
            PersonActions actions = this.$personActions;
            // The non-short-circuit | makes both changedInstance checks run on every pass.
            boolean invalid = composer.changedInstance(actions) | composer.changedInstance(user);
            Object remembered = composer.rememberedValue();
            MutableState expandedState = this.$expandedState;
            NeverEqualPolicy empty = Composer$Companion.Empty;
            // The click handler is rebuilt only when the actions or user instance changes.
            // Otherwise the remembered one is reused.
            if (invalid || remembered == empty) {
                remembered = new TimePickerKt$$ExternalSyntheticLambda44(actions, user, expandedState, (byte) 12);
                composer.updateRememberedValue(remembered);
            }
            Function0 noneAction = (Function0) remembered;
            ComposableLambdaImpl noneLabel = Expect_jvmKt.rememberComposableLambda(-918830633,
                    new DateInputKt$$ExternalSyntheticLambda1(this.$label, (byte) 4), composer);
            // The icon content is built on first use and kept in a static field, so every menu
            // instance shares it.
            ComposableLambdaImpl noneIcon = ByteStreamsKt._lambda$_1222184877;
            if (noneIcon == null) {
                SaversKt$$ExternalSyntheticLambda5 iconContent = new SaversKt$$ExternalSyntheticLambda5((byte) 28);
                noneIcon = new ComposableLambdaImpl(-1222184877, false, iconContent);
                ByteStreamsKt._lambda$_1222184877 = noneIcon;
            }
            FloatMappingKt.SelectableDropdownMenuItem(noneSelected, noneAction, noneLabel, null, false, noneIcon, null, null, null, composer, 1573248);

            // The duration items sit in their own replaceable group, which end(false) closes after
            // the loop.
            composer.startReplaceGroup(-1601518168);
            LinkedHashMap<String, Duration> durations = this.$durations;
            // Items appear in the map's insertion order.
            for (Map.Entry<String, Duration> entry : durations.entrySet()) {
                String key = entry.getKey();
                long dur = entry.getValue().rawValue;
                boolean enabled;
                long diff;
                // A duration is marked only when no waypoint toggle is set, at least one whole
                // second remains, the duration is at least the remaining time, and no shorter
                // option also covers it. With 15 min, 1 h and 8 h offered and 40 min left, only 1
                // h is marked. With 9 h left, none is.
                if (autoToggleWaypointId == null && currentDiff != null
                        && Duration.toLong_impl(diff = currentDiff.rawValue, DurationUnit.SECONDS) > 0L
                        && Duration.compareTo_LRDsOJo(dur, diff) >= 0) {
                    // Selected only if no shorter option still covers the remaining time
                    enabled = true;
                    // The strict comparison means two equal durations that both qualify are both
                    // marked.
                    for (Duration other : durations.values()) {
                        long otherDur = other.rawValue;
                        if (Duration.compareTo_LRDsOJo(otherDur, dur) < 0
                                && Duration.compareTo_LRDsOJo(otherDur, diff) >= 0) {
                            enabled = false;
                            break;
                        }
                    }
                } else {
                    enabled = false;
                }
                // dur is one of the keys, so each item's handler is rebuilt when its own duration
                // changes.
                boolean invalidDuration = composer.changedInstance(actions) | composer.changedInstance(user)
                        | composer.changed(dur);
                Object rememberedDuration = composer.rememberedValue();
                if (invalidDuration || rememberedDuration == empty) {
                    rememberedDuration = new AutoToggleDurationClick(actions, user, dur, expandedState);
                    composer.updateRememberedValue(rememberedDuration);
                }
                Function0 durationAction = (Function0) rememberedDuration;
                ComposableLambdaImpl durationLabel = Expect_jvmKt.rememberComposableLambda(2115669596,
                        new DateInputKt$$ExternalSyntheticLambda1(key, (byte) 5), composer);
                ComposableLambdaImpl durationIcon = ByteStreamsKt._lambda$_1563442216;
                if (durationIcon == null) {
                    SaversKt$$ExternalSyntheticLambda5 iconContent = new SaversKt$$ExternalSyntheticLambda5((byte) 26);
                    durationIcon = ByteStreamsKt._lambda$_1563442216 = new ComposableLambdaImpl(-1563442216, false, iconContent);
                }
                FloatMappingKt.SelectableDropdownMenuItem(enabled, durationAction, durationLabel, null, false, durationIcon, null, null, null, composer, 1573248);
            }
            composer.end(false);

            ArrayList<Waypoint> waypoints = this.$waypoints;
            for (Waypoint waypoint : waypoints) {
                long waypointId = waypoint.id;
                // A waypoint item is marked only when its id equals the user's auto-toggle
                // waypoint id. A null id marks none.
                boolean enabled = autoToggleWaypointId != null && autoToggleWaypointId.longValue() == waypointId;
                boolean invalidWaypoint = composer.changedInstance(actions) | composer.changedInstance(user)
                        | composer.changedInstance(waypoint);
                Object rememberedWaypoint = composer.rememberedValue();
                if (invalidWaypoint || rememberedWaypoint == empty) {
                    rememberedWaypoint = new GapComposer$$ExternalSyntheticLambda0(actions, user, waypoint, expandedState, (byte) 3);
                    composer.updateRememberedValue(rememberedWaypoint);
                }
                Function0 waypointAction = (Function0) rememberedWaypoint;
                ComposableLambdaImpl waypointLabel = Expect_jvmKt.rememberComposableLambda(-1756939824,
                        new AutoToggleLabel(waypoint, (byte) 0), composer);
                ComposableLambdaImpl waypointIcon = ByteStreamsKt.lambda$1612976596;
                if (waypointIcon == null) {
                    SaversKt$$ExternalSyntheticLambda5 iconContent = new SaversKt$$ExternalSyntheticLambda5((byte) 27);
                    waypointIcon = new ComposableLambdaImpl(1612976596, false, iconContent);
                    ByteStreamsKt.lambda$1612976596 = waypointIcon;
                }
                FloatMappingKt.SelectableDropdownMenuItem(enabled, waypointAction, waypointLabel, null, false, waypointIcon, null, null, null, composer, 1573248);
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
