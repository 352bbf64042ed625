package com.calrivik.findfamily.util

import com.calrivik.findfamily.data.LocationValue
import com.calrivik.findfamily.data.TemporaryLink
import com.calrivik.findfamily.data.User
import com.calrivik.findfamily.data.Waypoint

/**
 * The family list sheet's rows. Java callers read the lists and maps as fields; [locationByUser]
 * holds each user's latest fix by user id.
 */
internal data class FamilyListUiState(
    @JvmField val connectedUsers: List<User>,
    @JvmField val awaitingRequestUsers: List<User>,
    @JvmField val temporaryLinks: List<TemporaryLink>,
    @JvmField val waypoints: List<Waypoint>,
    @JvmField val locationByUser: Map<Long, LocationValue>,
    @JvmField val userNamesByLocationName: Map<String, List<String>>
)
