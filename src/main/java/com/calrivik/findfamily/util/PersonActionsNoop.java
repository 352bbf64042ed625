/*
 * Implementation of PersonActions whose five overrides are all empty, so every call is ignored. It
 * gives a concrete, final instance for places where a PersonActions is required but no effect is
 * wanted.
 */
package com.calrivik.findfamily.util;

import com.calrivik.findfamily.data.User;

import kotlin.time.Duration;
import kotlin.time.Instant;

public final class PersonActionsNoop implements PersonActions {
    @Override
    public void setUserArrivalToggle(User user, Long value) {

    }

    @Override
    public void setNoShowAlert(User user, Long waypointId, Instant expectedAt, int graceMinutes) {

    }

    @Override
    public void setUserSharing(User user, boolean value) {

    }

    @Override
    public void setUserAutoToggle_6Au4x4Y(User user, Duration value) {

    }

    @Override
    public void changeConnectedContact() {

    }
}
