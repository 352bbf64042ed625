/*
 * Implementation of FamilyListActions in which all five overrides are empty, so every call is
 * accepted and ignored wherever a listener is required but no action should follow.
 */
package com.calrivik.findfamily.util;

import com.calrivik.findfamily.data.TemporaryLink;
import com.calrivik.findfamily.data.Waypoint;

public final class FamilyListActionsNoop implements FamilyListActions {
    @Override
    public void selectUser(long userId) {

    }

    @Override
    public void beginEditWaypoint(Waypoint waypoint) {

    }

    @Override
    public void acceptRequest(long userId) {

    }

    @Override
    public void copyLink(TemporaryLink link) {

    }

    @Override
    public void deleteTemporaryLink(TemporaryLink link) {

    }
}
