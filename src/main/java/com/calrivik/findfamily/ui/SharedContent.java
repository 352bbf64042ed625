/*
 * Draws one of a fixed set of small pieces of composable UI, chosen by the byte given at
 * construction: an icon, a text label read from a string resource, a literal text, or a drag
 * handle. Each instance acts as a two-argument composable lambda. The caller supplies the composer
 * and a changed-flags integer, and invoke picks a branch by classId. Every branch first asks the
 * composer whether to run, then either emits its content or skips the group. The only state an
 * instance holds is classId, so an instance always takes the same branch and can be reused across
 * recompositions.
 */
package com.calrivik.findfamily.ui;

import androidx.compose.runtime.GapComposer;

import com.calrivik.findfamily.R;
import com.calrivik.library.ui.ComposeUiBridgeKt;
import com.calrivik.library.ui.IconsKt;
import com.calrivik.library.ui.Material3BridgeKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Shared composable content lambdas (icons, labels, drag handle); {@code classId} selects which one is drawn.
 */
public final class SharedContent implements Function2 {
    /**
     * Set once in the constructor and never reassigned. Values 0 through 28 each have their own
     * branch. Every other byte value, negative ones included, falls through to the default label.
     */
    public final byte classId;

    /**
     * Any byte is accepted without a range check. An id outside 0 to 28 is not rejected here; it
     * renders the default label when invoked.
     */
    public SharedContent(byte classId) {
        this.classId = classId;
    }

    /**
     * The composition runtime calls this with the composer as obj and the changed bit flags as
     * changedFlags. The result is always Unit because the content is emitted into the composer
     * rather than returned.
     */
    @Override
    public final Object invoke(Object obj, Object changedFlags) {
        // Fetched once up front because every branch returns this same Unit instance.
        Unit unit = Unit.INSTANCE;
        // A non-GapComposer argument throws ClassCastException here, before any content is
        // emitted.
        GapComposer composer = (GapComposer) obj;
        // Unboxing throws NullPointerException on a null flags argument, and ClassCastException if
        // it is not an Integer.
        int intValue = (Integer) changedFlags;

        // Every branch has the same shape and differs only in what it emits. Some ids emit
        // identical content: 1, 12 and 14 all draw the delete icon, so editing one of those
        // branches leaves the others unchanged.
        switch (classId) {
            case 0:
                GapComposer composer0 = composer;
                // The first argument is true unless the low two bits of the flags are exactly 2,
                // and the second argument is the lowest bit. For example, flags 2 gives (false,
                // 0), flags 3 gives (true, 1), flags 0 gives (true, 0), and flags 6 gives (false,
                // 0).
                if (composer0.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    // Most icon branches use this call shape: null, 0L, the composer, and a 0 flag
                    // value. The add icon and the navigation arrow use a different argument order.
                    IconsKt.IconRestore_iJQMabo(null, 0L, composer0, 0);
                } else {
                    // When the composer reports that the content need not run, skipToGroupEnd is
                    // called instead of emitting. The composer expects that call so its group
                    // bookkeeping stays consistent.
                    composer0.skipToGroupEnd();
                }
                return unit;
            case 1:
                GapComposer composer1 = composer;
                if (composer1.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    IconsKt.IconDelete_iJQMabo(null, 0L, composer1, 0);
                } else {
                    composer1.skipToGroupEnd();
                }
                return unit;
            case 2:
                GapComposer composer2 = composer;
                if (composer2.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    // The arguments come in a different order from the other icons: two ints
                    // first, then 0L, then the composer before a trailing null. Branch 15 uses the
                    // same order.
                    IconsKt.IconAdd_iJQMabo(0, 3, 0L, composer2, null);
                } else {
                    composer2.skipToGroupEnd();
                }
                return unit;
            case 3:
                GapComposer composer3 = composer;
                if (composer3.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    IconsKt.IconEdit_iJQMabo(null, 0L, composer3, 0);
                } else {
                    composer3.skipToGroupEnd();
                }
                return unit;
            case 4:
                GapComposer composer4 = composer;
                if (composer4.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    IconsKt.IconSave_iJQMabo(null, 0L, composer4, 0);
                } else {
                    composer4.skipToGroupEnd();
                }
                return unit;
            case 5:
                GapComposer composer5 = composer;
                if (composer5.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    // Label branches resolve the text through stringResource with the same
                    // composer, so the lookup happens only when the branch actually executes. All
                    // other Text arguments are left at zero, null or false, with the same trailing
                    // mask in each call.
                    Material3BridgeKt.Text__4IGK_g(ComposeUiBridgeKt.stringResource(R.string.fab_person, composer5), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer5, 0, 0, 131070);
                } else {
                    composer5.skipToGroupEnd();
                }
                return unit;
            case 6:
                GapComposer composer6 = composer;
                if (composer6.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    Material3BridgeKt.Text__4IGK_g(ComposeUiBridgeKt.stringResource(R.string.fab_location, composer6), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer6, 0, 0, 131070);
                } else {
                    composer6.skipToGroupEnd();
                }
                return unit;
            case 7:
                GapComposer composer7 = composer;
                if (composer7.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    Material3BridgeKt.Text__4IGK_g(ComposeUiBridgeKt.stringResource(R.string.fab_link, composer7), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer7, 0, 0, 131070);
                } else {
                    composer7.skipToGroupEnd();
                }
                return unit;
            case 8:
                GapComposer composer8 = composer;
                if (composer8.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    // Each of the link, location and person icons has its own id, next to the
                    // matching labels in branches 5 to 7.
                    IconsKt.IconLink_iJQMabo(null, 0L, composer8, 0);
                } else {
                    composer8.skipToGroupEnd();
                }
                return unit;
            case 9:
                GapComposer composer9 = composer;
                if (composer9.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    IconsKt.IconLocationOn_iJQMabo(null, 0L, composer9, 0);
                } else {
                    composer9.skipToGroupEnd();
                }
                return unit;
            case 10:
                GapComposer composer10 = composer;
                if (composer10.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    IconsKt.IconPerson_iJQMabo(null, 0L, composer10, 0);
                } else {
                    composer10.skipToGroupEnd();
                }
                return unit;
            case 11:
                GapComposer composer11 = composer;
                if (composer11.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    // This is the only branch that draws a drag handle. It passes 0.0F for both
                    // float arguments and a nonzero flags value, where the icon calls pass 0.
                    Material3BridgeKt.DragHandle_lgZ2HuY(null, 0.0F, 0.0F, null, 0L, composer11, 196608);
                } else {
                    composer11.skipToGroupEnd();
                }
                return unit;
            case 12:
                GapComposer composer12 = composer;
                if (composer12.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    // This is the same delete icon as branch 1 under a separate id, so changes
                    // meant for every delete button must be made in all three delete branches.
                    IconsKt.IconDelete_iJQMabo(null, 0L, composer12, 0);
                } else {
                    composer12.skipToGroupEnd();
                }
                return unit;
            case 13:
                GapComposer composer13 = composer;
                if (composer13.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    // The verify icon appears only under this id.
                    IconsKt.IconVerify_iJQMabo(null, 0L, composer13, 0);
                } else {
                    composer13.skipToGroupEnd();
                }
                return unit;
            case 14:
                GapComposer composer14 = composer;
                if (composer14.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    // This is the third copy of the delete icon, identical to branches 1 and 12.
                    IconsKt.IconDelete_iJQMabo(null, 0L, composer14, 0);
                } else {
                    composer14.skipToGroupEnd();
                }
                return unit;
            case 15:
                GapComposer composer15 = composer;
                if (composer15.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    // The argument order matches the add icon in branch 2, not the null-first
                    // order of the other icons.
                    IconsKt.IconNavigationArrow_iJQMabo(0, 3, 0L, composer15, null);
                } else {
                    composer15.skipToGroupEnd();
                }
                return unit;
            case 16:
                GapComposer composer16 = composer;
                if (composer16.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    // The text comes from a string resource like the other label branches. This
                    // branch emits only the text itself, with default styling arguments.
                    Material3BridgeKt.Text__4IGK_g(ComposeUiBridgeKt.stringResource(R.string.waypoint_name_blank_error, composer16), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer16, 0, 0, 131070);
                } else {
                    composer16.skipToGroupEnd();
                }
                return unit;
            case 17:
                GapComposer composer17 = composer;
                if (composer17.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    // Branches 16 to 18 are three separate waypoint strings, each drawn as its own
                    // Text call rather than combined into one.
                    Material3BridgeKt.Text__4IGK_g(ComposeUiBridgeKt.stringResource(R.string.waypoint_range_error, composer17), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer17, 0, 0, 131070);
                } else {
                    composer17.skipToGroupEnd();
                }
                return unit;
            case 18:
                GapComposer composer18 = composer;
                if (composer18.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    Material3BridgeKt.Text__4IGK_g(ComposeUiBridgeKt.stringResource(R.string.waypoint_range_suffix, composer18), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer18, 0, 0, 131070);
                } else {
                    composer18.skipToGroupEnd();
                }
                return unit;
            case 19:
                GapComposer composer19 = composer;
                if (composer19.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    // The expiry label follows the same lookup-then-Text pattern as the other
                    // labels.
                    Material3BridgeKt.Text__4IGK_g(ComposeUiBridgeKt.stringResource(R.string.expiry_time_label, composer19), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer19, 0, 0, 131070);
                } else {
                    composer19.skipToGroupEnd();
                }
                return unit;
            case 20:
                GapComposer composer20 = composer;
                if (composer20.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    // This is the only branch that uses a fixed literal instead of a resource
                    // lookup, so its text does not vary with the app's string resources. It also
                    // passes 6 rather than 0 in the flags slot right after the composer.
                    Material3BridgeKt.Text__4IGK_g("Title", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer20, 6, 0, 131070);
                } else {
                    composer20.skipToGroupEnd();
                }
                return unit;
            case 21:
                GapComposer composer21 = composer;
                if (composer21.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    // The status labels in branches 21, 25, 27 and 28 each resolve a different
                    // string resource through the same call shape.
                    Material3BridgeKt.Text__4IGK_g(ComposeUiBridgeKt.stringResource(R.string.status_already_sharing, composer21), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer21, 0, 0, 131070);
                } else {
                    composer21.skipToGroupEnd();
                }
                return unit;
            case 22:
                GapComposer composer22 = composer;
                if (composer22.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    Material3BridgeKt.Text__4IGK_g(ComposeUiBridgeKt.stringResource(R.string.contact_name_label, composer22), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer22, 0, 0, 131070);
                } else {
                    composer22.skipToGroupEnd();
                }
                return unit;
            case 23:
                GapComposer composer23 = composer;
                if (composer23.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    // The contact id label in branch 23 and the copy icon in branch 24 sit next to
                    // each other. Their placement on screen is decided by whoever composes them.
                    Material3BridgeKt.Text__4IGK_g(ComposeUiBridgeKt.stringResource(R.string.contact_findfamily_id, composer23), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer23, 0, 0, 131070);
                } else {
                    composer23.skipToGroupEnd();
                }
                return unit;
            case 24:
                GapComposer composer24 = composer;
                if (composer24.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    // This copy icon uses the common icon call shape.
                    IconsKt.IconCopy_iJQMabo(null, 0L, composer24, 0);
                } else {
                    composer24.skipToGroupEnd();
                }
                return unit;
            case 25:
                GapComposer composer25 = composer;
                if (composer25.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    Material3BridgeKt.Text__4IGK_g(ComposeUiBridgeKt.stringResource(R.string.status_cannot_share_self, composer25), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer25, 0, 0, 131070);
                } else {
                    composer25.skipToGroupEnd();
                }
                return unit;
            case 26:
                GapComposer composer26 = composer;
                if (composer26.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    // This label is a different resource from the contact id label in branch 23,
                    // even though both concern an id.
                    Material3BridgeKt.Text__4IGK_g(ComposeUiBridgeKt.stringResource(R.string.your_findfamily_id, composer26), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer26, 0, 0, 131070);
                } else {
                    composer26.skipToGroupEnd();
                }
                return unit;
            case 27:
                GapComposer composer27 = composer;
                if (composer27.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    Material3BridgeKt.Text__4IGK_g(ComposeUiBridgeKt.stringResource(R.string.status_awaiting_request, composer27), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer27, 0, 0, 131070);
                } else {
                    composer27.skipToGroupEnd();
                }
                return unit;
            case 28:
                GapComposer composer28 = composer;
                if (composer28.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    Material3BridgeKt.Text__4IGK_g(ComposeUiBridgeKt.stringResource(R.string.status_already_requested, composer28), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer28, 0, 0, 131070);
                } else {
                    composer28.skipToGroupEnd();
                }
                return unit;
            // Reached for classId 29 and for any other value outside 0 to 28, including negative
            // bytes. An unexpected id therefore still renders this label instead of throwing.
            default:
                GapComposer composer29 = composer;
                if (composer29.shouldExecute((intValue & 3) != 2, intValue & 1)) {
                    // The call shape matches the other resource-backed labels, so this fallback
                    // text is styled the same way as them.
                    Material3BridgeKt.Text__4IGK_g(ComposeUiBridgeKt.stringResource(R.string.add_tracker_name_label, composer29), null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composer29, 0, 0, 131070);
                } else {
                    composer29.skipToGroupEnd();
                }
                return unit;
        }
    }
}
