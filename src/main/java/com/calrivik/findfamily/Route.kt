package com.calrivik.findfamily

import kotlinx.datetime.LocalDate
import kotlinx.serialization.Serializable

@Serializable
sealed interface Route {
    @Serializable
    data object AddLinkDialog : Route

    @Serializable
    data class AddPersonDialog(val id: Long? = null, val fingerprint: String? = null) : Route

    @Serializable
    data object AddTrackerDialog : Route

    /** The add screen: adding a person or a tracker. */
    @Serializable
    data class AddOptions(val world: Long) : Route

    /** An invite link that was opened: the add-person dialog for the inviting id. */
    @Serializable
    data class Invite(val invite: AddInvite) : Route

    /**
     * Both ids default to null, so MainPage() carries no selection.
     */
    @Serializable
    data class MainPage(val selectedUserId: Long? = null, val selectedWaypointId: Long? = null) : Route


    @Serializable
    data object MissingFeaturesDialog : Route

    @Serializable
    data class UserPageHistoryDatePicker(val initialDate: LocalDate) : Route

    @Serializable
    data class UwbRangingPage(val userId: Long) : Route
}
