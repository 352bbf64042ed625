/*
 * Picks the main page's floating action button from the selection in MainPageUiState: with nothing
 * selected, a plain add button or an expandable menu with a remembered expanded flag; with a
 * waypoint selected, a button that saves the current waypoint; with only a user selected while the
 * present is shown, a button that enters history; otherwise nothing. Click handlers live in
 * composer slots and are rebuilt only when the actions instance changes.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE")

package com.calrivik.findfamily.ui

import androidx.compose.runtime.Composer
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.runtime.mutableStateOf
import com.calrivik.library.ui.FloatingActionButton_vRFhKjU
import com.calrivik.library.ui.rememberComposableLambda
import com.calrivik.library.ui.MaterialComponentsExtraKt.FloatingActionButtonMenu
import com.calrivik.findfamily.util.MainPageActions
import com.calrivik.findfamily.util.MainPageUiState
import kotlin.Unit

class FabSlotLambda(private val state: MainPageUiState, private val inspectionMode: Boolean, private val fabContainerColor: Long, private val fabContentColor: Long, private val actions: MainPageActions, private val fabExpandedColor: Long) : Function2<GapComposer, Int, Unit> {
    override fun invoke(
        p1: GapComposer,
        p2: Int
    ) {
        val selectedWaypointId = state.selectedWaypointId
        if (!p1.shouldExecute(p2 and 3 != 2, p2 and 1)) {
            p1.skipToGroupEnd()
            return
        }
        val selectedUserId = state.selectedUserId
        // Composer.Empty is what rememberedValue returns for a slot that has never been filled, so
        // each remember below compares against it by identity.
        val empty = Composer.Empty
        // With nothing selected, inspectionMode gives a plain add button; otherwise an expandable menu
        // appears. Each branch opens its own replace group, so switching branches drops the other
        // branch's remembered slots.
        if (selectedUserId == null && selectedWaypointId == null) {
            p1.startReplaceGroup(255190381)
            if (inspectionMode) {
                p1.startReplaceGroup(255171502)
                // The preview click handler is created on first composition and never rebuilt,
                // since nothing is compared before reusing it.
                var onClick = p1.rememberedValue()
                if (onClick === empty) {
                    onClick = FabPreviewClick()
                    p1.updateRememberedValue(onClick)
                }
                FloatingActionButton_vRFhKjU(
                    onClick as Function0<Unit>, null, null, fabContainerColor, fabContentColor, null,
                    rememberComposableLambda(-1000103985, FabContentLambda(0, fabContentColor), p1),
                    p1, 1572870
                )
                p1.endReplaceGroup()
            } else {
                p1.startReplaceGroup(255777118)
                var remembered = p1.rememberedValue()
                // The expanded flag starts false and lives in this group's slot; leaving this
                // branch discards it, so the menu comes back collapsed.
                if (remembered === empty) {
                    remembered = mutableStateOf(false)
                    p1.updateRememberedValue(remembered)
                }
                val expanded = remembered as MutableState<Boolean>
                // Only the toggle lambda receives the expanded state; FabMenuItemsLambda gets just
                // the actions, and the menu is given expanded.value as its open flag.
                FloatingActionButtonMenu(
                    expanded.value,
                    rememberComposableLambda(
                        2009376722,
                        FabToggleLambda(fabContainerColor, fabExpandedColor, expanded, fabContentColor),
                        p1
                    ),
                    null,
                    rememberComposableLambda(-1025249491, FabMenuItemsLambda(actions), p1),
                    p1, 3120
                )
                p1.endReplaceGroup()
            }
            p1.endReplaceGroup()
        } else if (selectedWaypointId != null) {
            // A selected waypoint wins over a selected user: with both ids set, this branch runs
            // and the button saves the current waypoint.
            p1.startReplaceGroup(257392590)
            val changedInstance = p1.changedInstance(actions)
            var remembered = p1.rememberedValue()
            // The handler is rebuilt when changedInstance sees a different actions object, so
            // clicks go to the current MainPageActions.
            if (changedInstance || remembered === empty) {
                remembered = FabActionLambda(actions, 0)
                p1.updateRememberedValue(remembered)
            }
            val onClick = remembered as Function0<Unit>
            var icon = `_lambda$_883413923`
            if (icon == null) {
                icon = ComposableLambdaImpl(-883413923, false, SharedContent(4))
                `_lambda$_883413923` = icon
            }
            FloatingActionButton_vRFhKjU(onClick, null, null, fabContainerColor, fabContentColor, null, icon, p1, 1572864)
            p1.endReplaceGroup()
        } else if (selectedUserId != null && state.isShowingPresent) {
            // Reached only with a user selected and no waypoint; when isShowingPresent is false
            // the final branch runs instead.
            p1.startReplaceGroup(257741433)
            val changedInstance = p1.changedInstance(actions)
            var remembered = p1.rememberedValue()
            if (changedInstance || remembered === empty) {
                remembered = FabActionLambda(actions, 2)
                p1.updateRememberedValue(remembered)
            }
            val onClick = remembered as Function0<Unit>
            var icon = `lambda$1212421628`
            if (icon == null) {
                icon = ComposableLambdaImpl(1212421628, false, SharedContent(0))
                `lambda$1212421628` = icon
            }
            FloatingActionButton_vRFhKjU(onClick, null, null, fabContainerColor, fabContentColor, null, icon, p1, 1572864)
            p1.endReplaceGroup()
        } else {
            // Opens and closes an empty group so this state still has its own keyed group while no
            // button is drawn.
            p1.startReplaceGroup(258065290)
            p1.endReplaceGroup()
        }
    }
}
