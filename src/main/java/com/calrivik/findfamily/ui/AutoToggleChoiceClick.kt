package com.calrivik.findfamily.ui

import androidx.compose.runtime.MutableState
import com.calrivik.findfamily.data.User
import com.calrivik.findfamily.data.Waypoint
import com.calrivik.findfamily.util.PersonActions

/**
 * An auto-toggle menu item's click: closes the menu, then kind 12 ("none") clears the user's
 * toggle and kind 3 ties it to the arrival at [waypoint].
 */
class AutoToggleChoiceClick(
    private val actions: PersonActions,
    private val user: User,
    private val waypoint: Waypoint?,
    private val expanded: MutableState<Boolean>,
    private val kind: Byte,
) : () -> Unit {
    constructor(actions: PersonActions, user: User, expanded: MutableState<Boolean>, kind: Byte) :
        this(actions, user, null, expanded, kind)

    override fun invoke() {
        expanded.value = false
        when (kind.toInt()) {
            3 -> actions.setUserArrivalToggle(user, waypoint!!.id)
            else -> actions.setUserArrivalToggle(user, null)
        }
    }
}
