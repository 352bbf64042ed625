/*
 * Callbacks for per-person settings such as arrival toggles, no-show alerts and sharing. Each
 * default body is empty, so implementers override only what they need.
 */
package com.calrivik.findfamily.util;

import com.calrivik.findfamily.data.User;

import kotlin.time.Duration;
import kotlin.time.Instant;

public interface PersonActions {
    default void setUserArrivalToggle(User user, Long value) {}
    default void setNoShowAlert(User user, Long waypointId, Instant expectedAt, int graceMinutes) {}
    default void setUserSharing(User user, boolean value) {}
    default void setUserAutoToggle_6Au4x4Y(User user, Duration value) {}
    default void changeConnectedContact() {}
}
