/*
 * Zero-argument callback bound to one temporary link: kind 0 copies the link through
 * FamilyListActions, and any other kind deletes it. FamilyListPendingContent builds one of each
 * for every TemporaryLinkCard and remembers them in separate slots.
 */
package com.calrivik.findfamily.ui;

import com.calrivik.findfamily.data.TemporaryLink;
import com.calrivik.findfamily.util.FamilyListActions;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class TemporaryLinkAction implements Function0 {
    public final byte kind;
    public final FamilyListActions actions;
    public final TemporaryLink temporaryLink;

    public TemporaryLinkAction(FamilyListActions familyListActions, TemporaryLink temporaryLink, byte kind) {
        this.kind = kind;
        this.actions = familyListActions;
        this.temporaryLink = temporaryLink;
    }

    @Override
    public final Object invoke() {
        FamilyListActions familyListActions = this.actions;
        TemporaryLink temporaryLink = this.temporaryLink;
        switch (this.kind) {
            case 0:
                familyListActions.copyLink(temporaryLink);
                return Unit.INSTANCE;
            // Every kind other than 0, not only kind 1, leads to deletion.
            default:
                familyListActions.deleteTemporaryLink(temporaryLink);
                return Unit.INSTANCE;
        }
    }
}
