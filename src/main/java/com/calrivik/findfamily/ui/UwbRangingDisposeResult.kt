package com.calrivik.findfamily.ui

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState

import com.calrivik.findfamily.util.FindFamilyViewModel
import com.calrivik.findfamily.util.UwbSessionManager

import kotlinx.coroutines.launch

class UwbRangingDisposeResult(
    private val peerUserId: Long, private val model: FindFamilyViewModel,
    private val activePeerId: MutableState<Long?>) : DisposableEffectResult {
    override fun dispose() {
        // If a session is still tied to this peer when the screen is
        // disposed, tear it down so the peer doesn't keep ranging.
        if (activePeerId.value == peerUserId) {
            val sid = UwbSessionManager.currentSessionId

            val pid = UwbSessionManager._peerUserId.value
            val isTracker = UwbSessionManager.currentPeerIsTracker
            // Only the non-tracker side with both a session id and a peer id tells the peer to
            // stop, and that stop runs later on the manager's scope.
            if (!isTracker && sid != null && pid != null) {
                UwbSessionManager.scope.launch {
                    UwbSessionManager.stop(sid, pid)
                }
            }
            // Local teardown always runs when this peer was active, whatever the role or missing
            // ids.
            UwbSessionManager.stopLocal()
        }
    }
}
