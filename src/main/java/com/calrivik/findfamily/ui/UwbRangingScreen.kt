/*
 * Shows the UWB ranging page for one person. The permission flag, the displayed session state and
 * the active peer are kept as remembered state. A collector keeps the displayed state in step with
 * UwbSessionManager.state and turns an Idle that follows ranging into PeerDisconnected.
 * startRangingAsInitiator runs again whenever the permission flag changes, and the dispose effect
 * is rebuilt for each userId. Each composition maps the displayed state to a title, a detail line
 * and an error flag for UwbRangingScreenLambda.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.calrivik.findfamily.ui

import android.Manifest
import android.content.pm.PackageManager
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import com.calrivik.findfamily.R
import com.calrivik.findfamily.util.FindFamilyViewModel
import com.calrivik.findfamily.util.UwbSessionManager
import com.calrivik.findfamily.util.UwbSessionManager.UwbSessionState

/**
 * The page of [com.calrivik.findfamily.Route.UwbRangingPage]: asks for the ranging permission, starts
 * a session with [userId] as initiator and shows its state; leaving it ends the session.
 */
@Composable
fun UwbRangingScreen(userId: Long, viewModel: FindFamilyViewModel) {
    val context = LocalContext.current
    // Seeded once from the current grant; after that only the launcher's result below changes it.
    val hasPermission = remember {
        mutableStateOf(context.checkSelfPermission(Manifest.permission.UWB_RANGING) == PackageManager.PERMISSION_GRANTED)
    }
    val request = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { hasPermission.value = it }
    // Seeded with the manager's current value so the first frame shows it before the collector
    // runs.
    val session = remember { mutableStateOf(UwbSessionManager.state.value) }
    val activePeerId = remember { mutableStateOf<Long?>(null) }
    val peer by UwbSessionManager.peerUserId.collectAsState()
    // The session with this page's person is the one leaving the page ends.
    SideEffect { if (peer == userId) activePeerId.value = userId }
    LaunchedEffect(Unit) {
        // A session that ends after ranging (the peer cancelled) stays shown as a disconnect.
        UwbSessionManager.state.collect {
            val ranged = session.value is UwbSessionState.Ranging || session.value is UwbSessionState.PeerDisconnected
            // For example, Ranging followed by Idle shows PeerDisconnected, and later Idles keep
            // showing it; Idle after Failed or before any ranging is shown as Idle.
            session.value = if (it is UwbSessionState.Idle && ranged) UwbSessionState.PeerDisconnected else it
        }
    }
    // Keyed on the flag, so a grant from the launcher restarts this effect with the new value; the
    // lambda lets the call ask for the permission.
    LaunchedEffect(hasPermission.value) {
        startRangingAsInitiator(
            { request.launch(Manifest.permission.UWB_RANGING) }, viewModel, userId, hasPermission, session, activePeerId,
        )
    }
    DisposableEffect(userId) { UwbRangingDisposeLambda(userId, viewModel, activePeerId)(this) }
    val s = session.value
    val title = stringResource(
        when (s) {
            is UwbSessionState.Ranging -> R.string.uwb_ranging
            UwbSessionState.PeerDisconnected -> R.string.uwb_peer_disconnected
            is UwbSessionState.Unsupported -> R.string.uwb_unsupported
            is UwbSessionState.Failed -> R.string.uwb_failed
            else -> R.string.uwb_starting
        }
    )
    // A Ranging sample with no distance, or Unsupported with no reason, gives an empty detail.
    val detail = when (s) {
        is UwbSessionState.Ranging -> s.sample.distanceMeters?.let { stringResource(R.string.uwb_distance, it) } ?: ""
        is UwbSessionState.Unsupported -> s.reason ?: ""
        is UwbSessionState.Failed -> s.reason
        else -> ""
    }
    val error = s is UwbSessionState.Unsupported || s is UwbSessionState.Failed
    UwbRangingScreenLambda(title, detail, error, 0, 0).invoke(currentComposer as GapComposer, 0)
}
