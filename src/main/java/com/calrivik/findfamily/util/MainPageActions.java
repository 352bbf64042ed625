/*
 * Callbacks the main page can invoke for waypoints, selection, history, links, people and ranging.
 * Each has an empty default body, so implementers override only what they support.
 */
package com.calrivik.findfamily.util;

public interface MainPageActions {
    default void beginCreateWaypoint() {}
    default void onGpsWarningClick() {}
    default void setWaypointName(String waypointName) {}
    default void setWaypointRange(String waypointRange) {}
    default void addLink() {}
    default void addPerson() {}
    default void setShowingPresent() {}
    default void enterHistory() {}
    default void clearSelection() {}
    default void deleteSelectedUser() {}
    default void deleteSelectedWaypoint() {}
    default void saveCurrentWaypoint() {}
    default void openUwbRanging(long userId) {}
    default void onShowSecurityCode() {}
}
