/*
 * Callbacks for actions on family list entries; every method has an empty default body, so
 * implementers override only the actions they handle.
 */
package com.calrivik.findfamily.util;

import com.calrivik.findfamily.data.TemporaryLink;
import com.calrivik.findfamily.data.Waypoint;

public interface FamilyListActions {
    default void selectUser(long userId) {}
    default void beginEditWaypoint(Waypoint waypoint) {}
    default void acceptRequest(long userId) {}
    default void copyLink(TemporaryLink link) {}
    default void deleteTemporaryLink(TemporaryLink link) {}
}
