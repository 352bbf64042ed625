/*
 * Turns a one-byte kind code into one MainPageActions call, letting one no-argument class act as
 * every FAB click handler.
 */
package com.calrivik.findfamily.ui

import com.calrivik.findfamily.util.MainPageActions
import kotlin.Unit

class FabActionLambda(private val actions: MainPageActions, private val kind: Byte) : Function0<Unit> {
    override fun invoke() {
        // Kinds 0 to 7 map one to one; any other byte deletes the selected waypoint.
        when (kind.toInt()) {
            0 -> actions.saveCurrentWaypoint()
            1 -> actions.addLink()
            2 -> actions.enterHistory()
            3 -> actions.addPerson()
            4 -> actions.beginCreateWaypoint()
            5 -> actions.onGpsWarningClick()
            6 -> actions.onShowSecurityCode()
            7 -> actions.deleteSelectedUser()
            else -> actions.deleteSelectedWaypoint()
        }
    }
}
