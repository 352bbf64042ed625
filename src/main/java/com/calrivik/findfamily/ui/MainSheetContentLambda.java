/*
 * Text-change callback for the waypoint editor: kind 0 forwards the new string to setWaypointName,
 * and any other kind forwards it to setWaypointRange, both returning Unit.
 */
package com.calrivik.findfamily.ui;

import com.calrivik.findfamily.util.MainPageActions;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class MainSheetContentLambda implements Function1 {
    public final byte kind;
    public final MainPageActions actions;

    public MainSheetContentLambda(MainPageActions mainPageActions, byte kind) {
        this.kind = kind;
        this.actions = mainPageActions;
    }

    @Override
    public final Object invoke(Object object) {
        // A non-String argument throws ClassCastException, and the text is forwarded unchanged,
        // with no parsing here.
        String string = (String) object;
        switch (this.kind) {
            case 0:
                this.actions.setWaypointName(string);
                return Unit.INSTANCE;
            default:
                this.actions.setWaypointRange(string);
                return Unit.INSTANCE;
        }
    }
}
