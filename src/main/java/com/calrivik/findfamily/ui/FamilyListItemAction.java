/*
 * Zero-argument click callback that runs one FamilyListActions call on its captured target, chosen
 * by kind. Kind 0 selects the user by id, kind 1 accepts that user's request, and any other kind
 * starts editing the waypoint. FamilyListItemContent builds kinds 0 and 2, and
 * FamilyListPendingContent builds kind 1.
 */
package com.calrivik.findfamily.ui;

import com.calrivik.findfamily.data.User;
import com.calrivik.findfamily.data.Waypoint;
import com.calrivik.findfamily.util.FamilyListActions;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class FamilyListItemAction implements Function0 {
    public final byte kind;
    public final FamilyListActions actions;
    public final Object target;

    public FamilyListItemAction(FamilyListActions familyListActions, Object object, byte kind) {
        this.kind = kind;
        this.actions = familyListActions;
        this.target = object;
    }

    @Override
    public final Object invoke() {
        FamilyListActions familyListActions = this.actions;
        Object object = this.target;
        switch (this.kind) {
            // Kinds 0 and 1 need a User target, and any other type throws ClassCastException.
            case 0:
                familyListActions.selectUser(((User) object).id);
                return Unit.INSTANCE;
            case 1:
                familyListActions.acceptRequest(((User) object).id);
                return Unit.INSTANCE;
            default:
                familyListActions.beginEditWaypoint((Waypoint) object);
                return Unit.INSTANCE;
        }
    }
}
