package com.calrivik.findfamily.util

/**
 * U is a map key, so it needs consistent equals and hashCode.
 */
internal data class FamilyListUiState<U, TL, WP>(
    val connectedUsers: List<U>,
    val awaitingRequestUsers: List<U>,
    val temporaryLinks: List<TL>,
    val waypoints: List<WP>,
    val locationByUser: Map<U, String>,
    val userNamesByLocationName: Map<String, List<String>>
)
