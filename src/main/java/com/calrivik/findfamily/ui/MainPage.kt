package com.calrivik.findfamily.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarHost
import androidx.compose.runtime.LaunchedEffect
import com.calrivik.library.util.AppMessages
import androidx.compose.material3.SnackbarHostState
import com.calrivik.library.util.LocalSnackbarHostState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.res.stringResource
import com.calrivik.findfamily.R
import com.calrivik.findfamily.Route
import com.calrivik.findfamily.ui.dialogs.AddLinkDialog
import com.calrivik.findfamily.ui.dialogs.AddPersonDialog
import com.calrivik.findfamily.ui.dialogs.AddTrackerDialog
import com.calrivik.findfamily.ui.dialogs.MissingFeaturesDialog
import com.calrivik.findfamily.util.FindFamilyViewModel
import com.calrivik.findfamily.util.MainPageActions
import com.calrivik.findfamily.util.MainPageUiState
import com.calrivik.findfamily.util.Networking
import com.calrivik.library.map.CameraPosition
import com.calrivik.library.map.CameraState
import com.calrivik.library.map.CameraStateSaver
import com.calrivik.library.util.NavBackStack
import java.lang.ref.WeakReference

/**
 * The main page, which every route shows: the map with the sheet and the FAB, and on top the
 * screen of [route], the route of this back-stack entry (a dialog or a page), while the entry is on top.
 */
@Composable
fun MainPage(pendingLink: WeakReference<Any>, backStack: NavBackStack, viewModel: FindFamilyViewModel, route: Route) {
    SideEffect { viewModel.backStack = backStack }
    LocationPermissionAsk()
    val state by viewModel.uiState.collectAsState()
    val camera = rememberSaveable(saver = CameraStateSaver) { CameraState(CameraPosition.Default) }
    val family by viewModel.familyListState.collectAsState()
    val self by viewModel.selfLocation.collectAsState()
    val waypoints by viewModel.waypoints.collectAsState()
    val waypointRange by viewModel.waypointRange.collectAsState()
    val history by viewModel.historyFixes.collectAsState()
    // The effect looks up only this device's position; other people's fixes would restart it.
    MainPageEffects(viewModel, camera, state.selectedUserId, Networking.userid, true, null,
        listOfNotNull(self).associateBy { it.userid }, state.selectedWaypointId, waypoints,
        false, {}, false, {})
    val map: @Composable () -> Unit = {
        MainMapSlot(viewModel, camera, state.selectedUserId, state.selectedUser, state.isShowingPresent, history.lastOrNull()?.coord?.toGeoPoint(),
            state.selectedWaypointId, waypointRange)
    }
    val snackbarHost = remember { SnackbarHostState() }
    // The app's transient messages show here, each once.
    LaunchedEffect(snackbarHost) {
        AppMessages.messages.collect {
            snackbarHost.showSnackbar(it.text, duration = if (it.duration == AppMessages.Duration.Long) SnackbarDuration.Long else SnackbarDuration.Short)
        }
    }
    CompositionLocalProvider(LocalSnackbarHostState provides snackbarHost) {
        // A leaving entry, no longer on top, drops its screen at once: a closed dialog takes no second tap.
        MainPageContentLambda(state, viewModel, viewModel, viewModel, map, {
            if (route === backStack.backStack.lastOrNull()) RouteScreen(route, backStack, viewModel, pendingLink)
        })()
        PersonDialogs(state, viewModel)
        SnackbarHost(snackbarHost)
    }
}

/** The screen of [route] over the main page; the main page itself adds nothing. */
@Composable
internal fun RouteScreen(route: Route, backStack: NavBackStack, viewModel: FindFamilyViewModel, pendingLink: WeakReference<Any>) {
    when (route) {
        is Route.AddOptions -> AddOptionsDialog(backStack)
        Route.AddLinkDialog -> AddLinkDialog(backStack)
        Route.AddTrackerDialog -> AddTrackerDialog(backStack)
        Route.MissingFeaturesDialog -> MissingFeaturesDialog(backStack)
        is Route.UwbRangingPage -> UwbRangingScreen(route.userId, viewModel)
        is Route.UserPageHistoryDatePicker -> HistoryDatePicker(route.initialDate, backStack, viewModel)
        is Route.AddPersonDialog -> AddPersonDialog(pendingLink, backStack, viewModel, route.id)
        is Route.Invite -> AddPersonDialog(pendingLink, backStack, viewModel, route.invite.id)
        else -> {}
    }
}

/** The add screen: add a person or a tracker. */
@Composable
internal fun AddOptionsDialog(backStack: NavBackStack) {
    fun replaceWith(route: Route) {
        backStack.pop()
        backStack.add(route)
    }
    AlertDialog(
        onDismissRequest = { backStack.pop() },
        title = { Text(stringResource(R.string.add_options_title)) },
        text = {
            Column {
                TextButton(onClick = { replaceWith(Route.AddPersonDialog()) }) { Text(stringResource(R.string.add_options_person)) }
                TextButton(onClick = { replaceWith(Route.AddTrackerDialog) }) { Text(stringResource(R.string.add_options_tracker)) }
            }
        },
        confirmButton = {},
        dismissButton = { TextButton(onClick = { backStack.pop() }) { Text(stringResource(R.string.cancel)) } },
    )
}

/** The row of buttons over the map: the history title while a day's history is shown. */
@Composable
fun TopButtonRow(uiState: MainPageUiState, actions: MainPageActions) {
    Row {
        if (uiState.historyMode) {
            HistoryTitleCard(uiState)
        }
    }
}
