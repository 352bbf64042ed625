/*
 * Implementation of MainPageActions in which all fourteen overrides have empty bodies, so every
 * call is accepted and discarded. This matches the interface defaults. The class supplies a
 * concrete, final instance to pass wherever a MainPageActions is required but no reaction is
 * wanted.
 */
package com.calrivik.findfamily.util;

public final class MainPageActionsNoop implements MainPageActions {
    @Override
    public void beginCreateWaypoint() {

    }

    @Override
    public void onGpsWarningClick() {

    }

    @Override
    public void setWaypointName(String waypointName) {

    }

    @Override
    public void setWaypointRange(String waypointRange) {

    }

    @Override
    public void addLink() {

    }

    @Override
    public void addPerson() {

    }

    @Override
    public void setShowingPresent() {

    }

    @Override
    public void enterHistory() {

    }

    @Override
    public void clearSelection() {

    }

    @Override
    public void deleteSelectedUser() {

    }

    @Override
    public void deleteSelectedWaypoint() {

    }

    @Override
    public void saveCurrentWaypoint() {

    }

    @Override
    public void openUwbRanging(long userId) {

    }

    @Override
    public void onShowSecurityCode() {

    }
}
