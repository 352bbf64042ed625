package com.calrivik.findfamily.util

import android.app.Application
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.provider.Settings
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.calrivik.findfamily.Route
import com.calrivik.findfamily.intents.CreateLinkIntent
import com.calrivik.findfamily.data.Coord
import com.calrivik.findfamily.data.FindFamilyRepository
import com.calrivik.findfamily.data.LocationValue
import com.calrivik.findfamily.data.RequestStatus
import com.calrivik.findfamily.data.TemporaryLink
import com.calrivik.findfamily.data.User
import com.calrivik.findfamily.data.Waypoint
import com.calrivik.library.map.GeoPoint
import com.calrivik.library.util.NavBackStack
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.datetime.TimeZone
import kotlinx.datetime.todayIn
import kotlin.time.Clock
import com.calrivik.findfamily.data.NoShowAlert
import java.nio.ByteBuffer
import java.security.MessageDigest
import java.util.Arrays
import kotlin.io.encoding.Base64
import kotlin.time.Duration
import kotlin.time.Duration.Companion.minutes
import kotlin.time.Instant
import kotlinx.datetime.LocalDate
import kotlinx.datetime.toLocalDateTime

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
    @JvmField val mapState: MainPageActions = this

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

    override fun selectUser(userId: Long) {
        val user = familyListState.value.connectedUsers.firstOrNull { it.id == userId }
        _uiState.value = MainPageUiState(selectedUserId = userId, selectedUser = user)
    }

    override fun clearSelection() {
        currentWaypoint.value = null
        waypointNameError.value = false
        waypointRangeError.value = false
        _historyFixes.value = emptyList()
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
        val range = waypointRange.value.toDoubleOrNull()?.takeIf { it > 0 }
        waypointNameError.value = waypointName.value.isBlank()
        waypointRangeError.value = range == null
        if (range == null || waypointName.value.isBlank()) return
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
        _historyFixes.value = emptyList()
    }

    override fun addLink() = push(Route.AddLinkDialog)

    override fun addPerson() = push(Route.AddPersonDialog())

    override fun openUwbRanging(userId: Long) = push(Route.UwbRangingPage(userId))

    override fun onGpsWarningClick() {
        application.startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    override fun acceptRequest(userId: Long) {
        viewModelScope.launch {
            // The acceptance goes to the requester as this side's request; without the live
            // connection the request is accepted here only.
            if (runCatching { Networking.acceptRequest(userId) }.getOrDefault(false)) return@launch
            val user = repository.userDao.getById(userId) ?: return@launch
            repository.userDao.upsert(user.copy(requestStatus = RequestStatus.MUTUAL_CONNECTION))
        }
    }

    override fun copyLink(link: TemporaryLink) {
        val url = CreateLinkIntent.linkUrl(link.id, link.pqcSeed)
        application.getSystemService(ClipboardManager::class.java)?.setPrimaryClip(ClipData.newPlainText(link.name, url))
    }

    override fun deleteTemporaryLink(link: TemporaryLink) {
        viewModelScope.launch { repository.temporaryLinkStore.delete(link) }
    }

    override fun setUserSharing(user: User, value: Boolean) {
        viewModelScope.launch { repository.userDao.upsert(user.copy(sendingEnabled = value)) }
    }

    /** The place editor's errors, set by [saveCurrentWaypoint]: a blank name, a range that is no positive number. */
    val waypointNameError = MutableStateFlow(false)
    val waypointRangeError = MutableStateFlow(false)

    private val _historyFixes = MutableStateFlow<List<LocationValue>>(emptyList())

    /** The fixes of the selected person on the day history mode shows, oldest first. */
    val historyFixes: StateFlow<List<LocationValue>> = _historyFixes

    /** History mode for the selected person: the fixes taken on [day] (in this device's time zone). */
    fun showHistory(day: LocalDate) {
        val userId = _uiState.value.selectedUserId ?: return
        viewModelScope.launch {
            val zone = TimeZone.currentSystemDefault()
            _historyFixes.value = repository.locationValueDao.getForUser(userId)
                .filter { it.timestamp.toLocalDateTime(zone).date == day }
                .sortedBy { it.timestamp }
            _uiState.value = _uiState.value.copy(isShowingPresent = false, historyMode = true)
        }
    }

    override fun setUserAutoToggle_6Au4x4Y(user: User, value: Duration?) {
        val at = value?.let { Clock.System.now() + it }
        viewModelScope.launch { repository.userDao.setSharingAutoToggleAt(at?.epochSeconds, user.id) }
    }

    /** Ties the user's automatic toggle to the arrival at the place [value]; null clears the toggle. */
    override fun setUserArrivalToggle(user: User, value: Long?) {
        viewModelScope.launch {
            if (value == null) repository.userDao.setSharingAutoToggleAt(null, user.id)
            else repository.userDao.setSharingAutoToggleWaypointId(value, user.id)
        }
    }

    /** A no-show alert: [user] is expected at the place [waypointId] (null: any place) by [expectedAt], plus [graceMinutes]. */
    override fun setNoShowAlert(user: User, waypointId: Long?, expectedAt: Instant, graceMinutes: Int) {
        viewModelScope.launch {
            repository.noShowAlertDao.upsertAlert(NoShowAlert(user.id, waypointId, expectedAt, graceMinutes.minutes, fired = false, oneShot = true))
        }
    }

    /** Opens the system contact picker, which the person sheet registers; its pick goes to [updateContactNamePhoto]. */
    var contactPicker: (() -> Unit)? = null

    override fun changeConnectedContact() {
        contactPicker?.invoke()
    }

    /** The picked contact's name and photo for the selected person. */
    fun updateContactNamePhoto(name: String, photo: String?) {
        val userId = _uiState.value.selectedUserId ?: return
        viewModelScope.launch { repository.userDao.updateContactNamePhoto(name, photo, userId) }
    }

    /** The person dialogs the main page shows for the selected person: the security code and the no-show alert. */
    val showingSecurityCode = MutableStateFlow(false)
    val showingNoShowAlert = MutableStateFlow(false)

    override fun onShowSecurityCode() {
        showingSecurityCode.value = true
    }

    fun showNoShowAlert() {
        showingNoShowAlert.value = true
    }

    /** The code both sides of a pair compute from their two public bundles, to compare them in person. */
    suspend fun getSecurityCode(user: User): String? {
        val peer = user.pqcEncryptionKey ?: return null
        if (!Networking.pqcReady) Networking.load(application)
        return securityCode(Networking.pqcIdentity.publicBundle, Base64.decode(peer))
    }

    /** This device's newest fix (its rows are those of [Networking.userid]), read anew when fixes change. */
    val selfLocation: StateFlow<LocationValue?> = repository.database.invalidationTracker
        .createFlow("LocationValue", emitInitialState = true)
        .map { repository.locationValueDao.getForUser(Networking.userid).maxByOrNull { it.timestamp } }
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /** Moves the place being edited to [position] (a place dragged on the map). */
    fun setWaypointPosition(position: GeoPoint) {
        currentWaypoint.value = currentWaypoint.value?.copy(coord = Coord(position.latitude, position.longitude))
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

/** Twelve digits in groups of four from a hash of the two bundles in sorted order, so both sides get the same. */
internal fun securityCode(own: ByteArray, peer: ByteArray): String {
    val (first, second) = if (Arrays.compareUnsigned(own, peer) <= 0) own to peer else peer to own
    val digest = MessageDigest.getInstance("SHA-256").apply { update(first); update(second) }.digest()
    val number = ByteBuffer.wrap(digest).long.toULong() % 1_000_000_000_000UL
    return number.toString().padStart(12, '0').chunked(4).joinToString(" ")
}
