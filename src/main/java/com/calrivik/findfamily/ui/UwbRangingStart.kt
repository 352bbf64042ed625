package com.calrivik.findfamily.ui

import android.util.Log

import androidx.compose.runtime.MutableState

import com.calrivik.findfamily.util.FindFamilyViewModel
import com.calrivik.findfamily.util.UwbSessionManager

import kotlinx.coroutines.launch

import kotlin.uuid.ExperimentalUuidApi
import kotlin.uuid.Uuid

/**
 * Initiator side: once ranging permission is granted and no session is
 * running, generate a session id and start a session with [peerUserId].
 */
@OptIn(ExperimentalUuidApi::class)
fun startRangingAsInitiator(
    requestRangingPermission: () -> Unit,
    ffViewModel: FindFamilyViewModel,
    peerUserId: Long,
    hasRangingPermission: MutableState<Boolean>,
    session: MutableState<UwbSessionManager.UwbSessionState>,
    activePeerId: MutableState<Long?>
) {
    // Without permission this call only requests it and returns, so nothing starts here.
    if (!hasRangingPermission.value) {
        requestRangingPermission()
        return
    }
    if (session.value is UwbSessionManager.UwbSessionState.Idle) {
        val supportedSdk = UwbSessionManager.isSupportedSdk()
        val initialized = UwbSessionManager.initialized
        val isInitialized = initialized.get()
        val state = UwbSessionManager._state
        val currentState = state.value
        Log.i(
            "UwbSessionManager",
            "startAsInitiator(peer=" + peerUserId + ") entered. isSupportedSdk=" + supportedSdk +
                " initialized=" + isInitialized + " state=" + currentState
        )
        // The values logged above are for diagnostics only, and each condition is read again
        // before it is acted on.
        if (!UwbSessionManager.isSupportedSdk()) {
            state.value = UwbSessionManager.UwbSessionState.Unsupported(null)
            return
        }
        // This returns without changing state, which stays Idle so a later call can start.
        if (!initialized.get()) {
            Log.i("UwbSessionManager", "startAsInitiator: NOT INITIALIZED \u2014 service hasn't called init() yet")
            return
        }
        // The manager's state is checked separately because it can differ from session, which was
        // already Idle.
        if (state.value !is UwbSessionManager.UwbSessionState.Idle) {
            Log.i("UwbSessionManager", "startAsInitiator: not idle, skipping")
            return
        }
        // Starting is set before the async write, so a second call sees a non-Idle state and
        // skips.
        state.value = UwbSessionManager.UwbSessionState.Starting
        val sessionId = Uuid.random().toString()
        UwbSessionManager.currentSessionId = sessionId
        UwbSessionManager._peerUserId.value = peerUserId

        // The session runs on the manager's scope, and this function returns before it is set up.
        UwbSessionManager.scope.launch {
            UwbSessionManager.runInitiatorSession(UwbSessionManager.scope, peerUserId, sessionId)
        }
    } else {
        // A session is already active; it is left running here.
        if (activePeerId.value != null) {
            val activePeer = activePeerId.value
        }
    }
}
