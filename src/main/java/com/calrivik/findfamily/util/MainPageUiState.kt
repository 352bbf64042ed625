package com.calrivik.findfamily.util

import com.calrivik.findfamily.data.User

/**
 * What the main page shows: the selected person or place (at most one), and whether the selected
 * person is shown live ([isShowingPresent]) or as the history of a day ([historyMode]).
 */
data class MainPageUiState(
    @JvmField val selectedUserId: Long? = null,
    @JvmField val selectedWaypointId: Long? = null,
    @JvmField val selectedUser: User? = null,
    @JvmField val isShowingPresent: Boolean = true,
    @JvmField val historyMode: Boolean = false,
)
