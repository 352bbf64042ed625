package com.calrivik.findfamily.ui;

import androidx.compose.runtime.MutableState;

import com.calrivik.findfamily.data.User;
import com.calrivik.findfamily.util.PersonActions;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.time.Duration;

/** Closes the menu and sets the user's auto-toggle to the chosen duration. */
public final class AutoToggleDurationClick implements Function0 {
    public final PersonActions personActions;
    public final User user;
    public final long nanos;
    public final MutableState expandedState;

    public AutoToggleDurationClick(PersonActions personActions, User user, long dur, MutableState expandedState) {
        this.personActions = personActions;
        this.user = user;
        this.nanos = dur;
        this.expandedState = expandedState;
    }

    @Override
    public final Object invoke() {
        // The menu is closed before the toggle is set, so it is already dismissed if
        // setUserAutoToggle throws.
        this.expandedState.setValue(false);
        // nanos holds the Duration's whole nanoseconds and is wrapped back into a Duration here.
        this.personActions.setUserAutoToggle_6Au4x4Y(this.user, (Duration) AutoToggleDurations.durationOfNanos(this.nanos));
        return Unit.INSTANCE;
    }
}
