/*
 * Pairs a selected user with a flag for showing the present and an optional historical position.
 */
package com.calrivik.findfamily.ui

import com.calrivik.findfamily.data.User
import com.calrivik.library.map.GeoPoint

data class SelectedUser(
    val user: User,
    val isShowingPresent: Boolean,
    val historicalPosition: GeoPoint?,
)
