package com.calrivik.findfamily.util

import android.app.Application
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.provider.Settings
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calrivik.findfamily.Route
import com.calrivik.findfamily.data.FindFamilyRepository
import com.calrivik.findfamily.data.RequestStatus
import com.calrivik.findfamily.data.TemporaryLink
import com.calrivik.findfamily.data.User
import com.calrivik.findfamily.data.Waypoint
import com.calrivik.library.util.NavBackStack
import com.calrivik.library.util.encodeBase26
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.datetime.TimeZone
import kotlinx.datetime.todayIn
import kotlin.time.Clock

/**
 * The main page's model: the selection, the family list built from the database, and the actions
 * of the main page, the family list and the person sheet.
 */
class FindFamilyViewModel(
    @JvmField val application: Application,
    private val repository: FindFamilyRepository
) : ViewModel(), MainPageActions, FamilyListActions, PersonActions {

    /** The back stack of the page that shows this model; [com.calrivik.findfamily.ui.MainPage] hands it in. */
    var backStack: NavBackStack? = null

    private val _uiState = MutableStateFlow(MainPageUiState())
    val uiState: StateFlow<MainPageUiState> = _uiState

    /** The family list, read anew whenever one of its tables changes. */
    internal val familyListState: StateFlow<FamilyListUiState> = repository.database.invalidationTracker
        .createFlow("User", "Waypoint", "LocationValue", "TemporaryLink", emitInitialState = true)
        .map { loadFamilyList() }
        .stateIn(viewModelScope, SharingStarted.Eagerly, FamilyListUiState(emptyList(), emptyList(), emptyList(), emptyList(), emptyMap(), emptyMap()))

    val waypoints: StateFlow<List<Waypoint>> = familyListState.map { it.waypoints }
        .stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    /** The place being made or edited, and its name and range as typed. */
    val currentWaypoint = MutableStateFlow<Waypoint?>(null)
    val waypointName = MutableStateFlow("")
    val waypointRange = MutableStateFlow("")

    /** The selection as the map sees it. */
    val mapState: MainPageActions get() = this

    init {
        // The live connection runs while the model lives; the family list follows what it stores.
        Networking.startLive(application)
    }

    override fun onCleared() {
        Networking.stopLive()
    }

    private suspend fun loadFamilyList(): FamilyListUiState {
        val users = repository.getAllUsers()
        val connected = users.filter { it.requestStatus != RequestStatus.AWAITING_REQUEST }
        return FamilyListUiState(
            connectedUsers = connected,
            awaitingRequestUsers = users.filter { it.requestStatus == RequestStatus.AWAITING_REQUEST },
            temporaryLinks = repository.temporaryLinkStore.getAll(),
            waypoints = repository.waypointDao.getAll(),
            locationByUser = repository.latestLocationsOnce().associateBy { it.userid },
            userNamesByLocationName = connected.groupBy({ it.locationName }, { it.name })
        )
    }

    private fun push(route: Route) {
        backStack?.add(route)
    }

    override fun selectUser(userHash: Long) {
        val user = familyListState.value.connectedUsers.firstOrNull { it.id == userHash }
        _uiState.value = MainPageUiState(selectedUserId = userHash, selectedUser = user)
    }

    override fun clearSelection() {
        currentWaypoint.value = null
        _uiState.value = MainPageUiState()
    }

    override fun beginEditWaypoint(waypoint: Waypoint) {
        currentWaypoint.value = waypoint
        waypointName.value = waypoint.name
        waypointRange.value = waypoint.range.toString()
        _uiState.value = MainPageUiState(selectedWaypointId = waypoint.id)
    }

    override fun beginCreateWaypoint() {
        beginEditWaypoint(Waypoint.NEW_WAYPOINT)
    }

    override fun setWaypointName(waypointName: String) {
        this.waypointName.value = waypointName
    }

    override fun setWaypointRange(waypointRange: String) {
        this.waypointRange.value = waypointRange
    }

    override fun saveCurrentWaypoint() {
        val waypoint = currentWaypoint.value ?: return
        val range = waypointRange.value.toDoubleOrNull() ?: return
        if (waypointName.value.isBlank()) return
        viewModelScope.launch {
            repository.waypointDao.upsert(waypoint.copy(name = waypointName.value, range = range))
            clearSelection()
        }
    }

    override fun deleteSelectedWaypoint() {
        val waypoint = currentWaypoint.value ?: return
        viewModelScope.launch {
            repository.waypointDao.delete(waypoint)
            clearSelection()
        }
    }

    override fun deleteSelectedUser() {
        val user = _uiState.value.selectedUser ?: return
        viewModelScope.launch {
            repository.userDao.delete(user)
            clearSelection()
        }
    }

    override fun enterHistory() {
        push(Route.UserPageHistoryDatePicker(Clock.System.todayIn(TimeZone.currentSystemDefault())))
    }

    override fun setShowingPresent() {
        _uiState.value = _uiState.value.copy(isShowingPresent = true, historyMode = false)
    }

    override fun addLink() = push(Route.AddLinkDialog)

    override fun addPerson() = push(Route.AddPersonDialog())

    override fun openUwbRanging(userHash: Long) = push(Route.UwbRangingPage(userHash))

    override fun onGpsWarningClick() {
        application.startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    override fun acceptRequest(userHash: Long) {
        viewModelScope.launch {
            // The acceptance goes to the requester as this side's request; without the live
            // connection the request is accepted here only.
            if (runCatching { Networking.acceptRequest(userHash) }.getOrDefault(false)) return@launch
            val user = repository.userDao.getById(userHash) ?: return@launch
            repository.userDao.upsert(user.copy(requestStatus = RequestStatus.MUTUAL_CONNECTION))
        }
    }

    override fun copyLink(link: TemporaryLink) {
        val url = "https://links.example/view/${encodeBase26(link.id)}#s=${link.pqcSeed}"
        application.getSystemService(ClipboardManager::class.java)?.setPrimaryClip(ClipData.newPlainText(link.name, url))
    }

    override fun deleteTemporaryLink(link: TemporaryLink) {
        viewModelScope.launch { repository.temporaryLinkStore.delete(link) }
    }

    override fun setUserSharing(user: User, value: Boolean) {
        viewModelScope.launch { repository.userDao.upsert(user.copy(sendingEnabled = value)) }
    }

    /**
     * Sends [user] a request under [name], or accepts its awaiting one (the add-person card):
     * [onOffline] while the live connection is down, [onNotSent] when the request could not be
     * sent (no such id on the server), [onSent] once it left.
     */
    fun connectUser(user: User, name: String, onOffline: () -> Unit, onNotSent: () -> Unit, onSent: () -> Unit) {
        viewModelScope.launch {
            when {
                Networking.wsSession == null -> onOffline()
                Networking.sendRequest(user, name) -> onSent()
                else -> onNotSent()
            }
        }
    }
}
