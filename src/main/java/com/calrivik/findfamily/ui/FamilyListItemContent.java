/*
 * Composable body for one row of the family lazy list, taking the item scope, the row index, the
 * composer and the caller's change flags. Kind 0 reads the list as users and draws a UserCard with
 * that user's location from the UI state. Any other kind reads it as waypoints and draws a
 * WaypointCard with the names listed for that waypoint. Each branch remembers a
 * FamilyListItemAction as the card's click callback, so the same callback object is reused until
 * the actions object or the item instance changes.
 */
package com.calrivik.findfamily.ui;

import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.GapComposer;

import com.calrivik.findfamily.data.LocationValue;
import com.calrivik.findfamily.data.User;
import com.calrivik.findfamily.data.Waypoint;
import com.calrivik.findfamily.util.FamilyListActions;
import com.calrivik.findfamily.util.FamilyListUiState;

import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function4;

public final class FamilyListItemContent implements Function4 {
    public final byte kind;
    public final List items;
    public final FamilyListUiState state;
    public final FamilyListActions actions;

    public FamilyListItemContent(List list, FamilyListUiState familyListUiState, FamilyListActions familyListActions, byte kind) {
        this.kind = kind;
        this.items = list;
        this.state = familyListUiState;
        this.actions = familyListActions;
    }

    @Override
    public final Object invoke(Object object, Object object2, Object object3, Object object4) {
        Unit unit = Unit.INSTANCE;
        Object empty = Composer.Companion.getEmpty();
        LazyItemScope lazyItemScopeImpl = (LazyItemScope) object;
        int n = ((Number) object2).intValue();
        GapComposer composer = (GapComposer) object3;
        int n3 = ((Number) object4).intValue();
        // Compose change flags for the item scope and the index
        int dirty;
        // The 6 mask covers the scope argument: if the caller left those bits clear, the composer
        // compares the scope with the last pass and records 4 for changed or 2 for the same.
        if ((n3 & 6) == 0) {
            dirty = (composer.changed(lazyItemScopeImpl) ? 4 : 2) | n3;
        } else {
            dirty = n3;
        }
        // The 0x30 mask does the same for the index, recording 32 or 16. For example, with
        // incoming flags 0 and neither argument changed, dirty becomes 2 | 16 = 18, and 18 & 0x93
        // is 18, not 146, so the body still runs.
        if ((n3 & 0x30) == 0) {
            dirty |= composer.changed(n) ? 32 : 16;
        }
        if (composer.shouldExecute((dirty & 0x93) != 146, dirty & 1)) {
            switch (this.kind) {
                case 0: {
                    User user = (User) this.items.get(n);
                    composer.startReplaceGroup(-1216042674);
                    LocationValue location = this.state.locationByUser.get(user.id);
                    boolean changed = composer.changedInstance(this.actions) | composer.changedInstance(user);
                    Object remembered = composer.rememberedValue();
                    if (changed || remembered == empty) {
                        remembered = new FamilyListItemAction(this.actions, user, (byte) 0);
                        composer.updateRememberedValue(remembered);
                    }
                    UserCardKt.UserCard(user, location, (Function0) remembered, composer,
                            User.$stable | 384 | LocationValue.$stable << 3);
                    composer.endReplaceGroup();
                    break;
                }
                default: {
                    Waypoint waypoint = (Waypoint) this.items.get(n);
                    composer.startReplaceGroup(-1113098554);
                    List userNames = this.state.userNamesByLocationName.get(waypoint.name);
                    // A waypoint with no entry in the name map gets an empty list instead of null.
                    if (userNames == null) {
                        userNames = CollectionsKt.emptyList();
                    }
                    boolean changed = composer.changedInstance(this.actions) | composer.changedInstance(waypoint);
                    Object remembered = composer.rememberedValue();
                    if (changed || remembered == empty) {
                        remembered = new FamilyListItemAction(this.actions, waypoint, (byte) 2);
                        composer.updateRememberedValue(remembered);
                    }
                    FamilyListCardsKt.WaypointCard(waypoint, userNames, (Function0) remembered, composer, 0);
                    composer.endReplaceGroup();
                    break;
                }
            }
        } else {
            // When shouldExecute declines, the group's previous output is kept as it is.
            composer.skipToGroupEnd();
        }
        return unit;
    }
}
