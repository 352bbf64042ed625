/*
 * Composable body for one row in the pending section of the family list, taking the same item
 * scope, index, composer and flag arguments as FamilyListItemContent. Kind 0 reads the row as a
 * User and draws an AwaitingRequestCard whose callback accepts that user's request. Any other kind
 * reads a TemporaryLink and draws a TemporaryLinkCard with copy and delete callbacks. Every
 * callback is remembered in a composition slot and rebuilt only when the actions object or the row
 * item changes instance, or when the slot is still empty.
 */
package com.calrivik.findfamily.ui;

import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.GapComposer;

import com.calrivik.findfamily.data.TemporaryLink;
import com.calrivik.findfamily.data.User;
import com.calrivik.findfamily.util.FamilyListActions;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function4;

public final class FamilyListPendingContent implements Function4 {
    public final byte kind;
    public final List items;
    public final FamilyListActions actions;

    public FamilyListPendingContent(List list, FamilyListActions familyListActions, byte kind) {
        this.kind = kind;
        this.items = list;
        this.actions = familyListActions;
    }

    @Override
    public final Object invoke(Object lazyListScope, Object index, Object composer, Object changed) {
        Unit unit = Unit.INSTANCE;
        Object empty = Composer.Companion.getEmpty();
        LazyItemScope lazyItemScopeImpl = (LazyItemScope) lazyListScope;
        int n = ((Number) index).intValue();
        GapComposer composer2 = (GapComposer) composer;
        int e = ((Number) changed).intValue();
        // Compose change flags for the item scope and the index
        int n3;
        if ((e & 6) == 0) {
            n3 = (composer2.changed(lazyItemScopeImpl) ? 4 : 2) | e;
        } else {
            n3 = e;
        }
        if ((e & 0x30) == 0) {
            n3 |= composer2.changed(n) ? 32 : 16;
        }
        // The flags built above decide, through shouldExecute, whether the row is redrawn or
        // skipped to the end of its group.
        if (composer2.shouldExecute((n3 & 0x93) != 146, n3 & 1)) {
            switch (this.kind) {
                case 0: {
                    // Items must match the kind: a TemporaryLink in kind 0, or a User in the other
                    // branch, throws ClassCastException here.
                    User user = (User) this.items.get(n);
                    composer2.startReplaceGroup(458784307);
                    long id = user.id;
                    boolean changedAny = composer2.changedInstance(this.actions) | composer2.changedInstance(user);
                    Object remembered = composer2.rememberedValue();
                    if (changedAny || remembered == empty) {
                        remembered = new FamilyListItemAction(this.actions, user, (byte) 1);
                        composer2.updateRememberedValue(remembered);
                    }
                    FamilyListCardsKt.AwaitingRequestCard(id, (Function0) remembered, composer2, 0);
                    composer2.endReplaceGroup();
                    break;
                }
                default: {
                    TemporaryLink temporaryLink = (TemporaryLink) this.items.get(n);
                    composer2.startReplaceGroup(388587235);
                    boolean copyChanged = composer2.changedInstance(this.actions) | composer2.changedInstance(temporaryLink);
                    // Each rememberedValue call reads the next slot of the group, so the copy read
                    // must stay first and the delete read second. Both must run on every pass,
                    // because skipping either would shift the later read onto the wrong slot.
                    Object copyAction = composer2.rememberedValue();
                    if (copyChanged || copyAction == empty) {
                        copyAction = new TemporaryLinkAction(this.actions, temporaryLink, (byte) 0);
                        composer2.updateRememberedValue(copyAction);
                    }
                    Function0 onCopy = (Function0) copyAction;
                    boolean deleteChanged = composer2.changedInstance(this.actions) | composer2.changedInstance(temporaryLink);
                    Object deleteAction = composer2.rememberedValue();
                    if (deleteChanged || deleteAction == empty) {
                        deleteAction = new TemporaryLinkAction(this.actions, temporaryLink, (byte) 1);
                        composer2.updateRememberedValue(deleteAction);
                    }
                    FamilyListCardsKt.TemporaryLinkCard(temporaryLink, onCopy, (Function0) deleteAction, composer2, 8);
                    composer2.endReplaceGroup();
                    break;
                }
            }
        } else {
            composer2.skipToGroupEnd();
        }
        return unit;
    }
}
