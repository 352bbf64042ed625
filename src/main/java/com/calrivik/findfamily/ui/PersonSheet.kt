/*
 * Builds the main page's bottom-sheet content: the selected person's sheet, the place editor, the
 * history list and its date picker, and the person's dialogs. Each composable reads the view
 * model's state flows through collectAsState, so a new value from the model recomposes it, and
 * user actions go back as model calls. The person sheet also installs a contact-picker launcher on
 * the model, so that model code can start the picker later. The history date picker pops the back
 * stack on every exit, whether or not a day was chosen.
 */
package com.calrivik.findfamily.ui

import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.DatePicker
import androidx.compose.material3.DatePickerDialog
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.calrivik.findfamily.R
import com.calrivik.findfamily.data.User
import com.calrivik.findfamily.data.Waypoint
import com.calrivik.findfamily.ui.dialogs.NoShowAlertDialog
import com.calrivik.findfamily.ui.dialogs.SecurityCodeDialog
import com.calrivik.findfamily.util.ContactPickResult
import com.calrivik.findfamily.util.FindFamilyViewModel
import com.calrivik.findfamily.util.MainPageUiState
import com.calrivik.library.ui.ConfirmDialogContent
import com.calrivik.library.util.NavBackStack
import java.lang.ref.WeakReference
import kotlin.time.Clock
import kotlin.time.Duration
import kotlin.time.Duration.Companion.hours
import kotlin.time.Duration.Companion.minutes
import kotlin.time.Instant
import kotlinx.datetime.LocalDate
import kotlinx.datetime.TimeZone
import kotlinx.datetime.atStartOfDayIn
import kotlinx.datetime.toLocalDateTime

/** The sheet of the selected person: their card, sharing and its automatic end, their settings and dialogs. */
@Suppress("UNCHECKED_CAST")
@Composable
internal fun PersonSheet(state: MainPageUiState, model: FindFamilyViewModel) {
    val familyList by model.familyListState.collectAsState()
    // The fresh entry in connectedUsers whose id equals selectedUserId wins, then
    // state.selectedUser; when both are null the sheet draws nothing at all.
    val user = familyList.connectedUsers.firstOrNull { it.id == state.selectedUserId } ?: state.selectedUser ?: return
    val context = LocalContext.current
    // The context is held only through a WeakReference. The callback hands the picked contact's
    // name and photo (the photo may be null) to updateContactNamePhoto.
    val picked = ContactPickResult(WeakReference(context), { name: String, photo: String? -> model.updateContactNamePhoto(name, photo) })
    // The launcher is remembered across recompositions, and PickContact delivers a null Uri when
    // the pick is cancelled; either way the Uri goes to picked.
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.PickContact()) { uri: Uri? -> picked(uri) }
    // SideEffect runs after every successful composition, so the model's contactPicker always
    // points at the current launcher; PickContact takes no input, hence launch(null).
    SideEffect { model.contactPicker = { launcher.launch(null) } }
    Column(Modifier.fillMaxWidth().padding(16.dp)) {
        Text(user.name, style = MaterialTheme.typography.headlineSmall)
        // The location is looked up by user id and is null when the map has none; the card gets an
        // empty click handler.
        UserCard(user, familyList.locationByUser[user.id]) {}
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(stringResource(R.string.location_sharing), Modifier.weight(1f))
            // Toggling calls PersonActions.setUserSharing with the user and the new checked value,
            // so model must also be a PersonActions or the cast fails on the first toggle.
            Switch(user.sendingEnabled, SharingSwitchChange(model, user) as (Boolean) -> Unit)
        }
        AutoToggleEntry(user, familyList.waypoints, model)
        TextButton(PersonDetailSheetLambda(context, user, 1) as () -> Unit) { Text(stringResource(R.string.channel_settings_updates)) }
        TextButton(PersonDetailSheetLambda(context, user, 0) as () -> Unit) { Text(stringResource(R.string.channel_settings_alerts)) }
        TextButton({ model.changeConnectedContact() }) { Text(stringResource(R.string.change_contact)) }
        TextButton({ model.showNoShowAlert() }) { Text(stringResource(R.string.noshow_open)) }
        TextButton({ model.onShowSecurityCode() }) { Text(stringResource(R.string.security_code)) }
        TextButton({ model.openUwbRanging(user.id) }) { Text(stringResource(R.string.uwb_find_nearby)) }
        // deleteSelectedUser takes no argument, so it acts on the model's own selection rather
        // than on the user object shown here.
        TextButton({ model.deleteSelectedUser() }) { Text(stringResource(R.string.delete)) }
    }
}

/** The menu that ends the person's sharing automatically: never, after a while, or on arriving at a place. */
@Composable
private fun AutoToggleEntry(user: User, waypoints: List<Waypoint>, model: FindFamilyViewModel) {
    // Both states survive recomposition; expanded drives the dropdown, and now is the moment
    // handed to the menu content.
    val expanded = remember { mutableStateOf(false) }
    // now is read once on first composition and refreshed each time the menu is opened.
    val now = remember { mutableStateOf(Clock.System.now()) }
    // linkedMapOf keeps insertion order, so the choices stay 30 minutes, 1 hour, 8 hours. The
    // plural count both picks the grammatical form and fills the number, and two equal labels
    // would collapse into one key.
    val durations = linkedMapOf<String, Duration>(
        pluralStringResource(R.plurals.auto_toggle_minutes, 30, 30) to 30.minutes,
        pluralStringResource(R.plurals.auto_toggle_hours, 1, 1) to 1.hours,
        pluralStringResource(R.plurals.auto_toggle_hours, 8, 8) to 8.hours,
    )
    // The waypoint list is copied into a new ArrayList before it is handed over; the last argument
    // is the label for the "never" choice.
    val menu = AutoToggleMenuContent(
        user.sharingAutoToggleAt, user, model, durations, ArrayList(waypoints), now, expanded,
        stringResource(R.string.auto_toggle_never),
    )
    Box {
        // The click refreshes now before expanding, so the menu works from the time it was opened
        // and not from when the sheet first appeared.
        TextButton({ now.value = Clock.System.now(); expanded.value = true }) { Text(stringResource(R.string.auto_toggle_title)) }
        // The menu content is called directly with the dropdown's column scope, the current
        // composer and no changed flags.
        DropdownMenu(expanded.value, { expanded.value = false }) { menu.invoke(this, currentComposer, 0) }
    }
}

/** The place editor: the name and range of the new or selected place, save, and delete for a stored one. */
@Suppress("UNCHECKED_CAST")
@Composable
internal fun PlaceEditor(model: FindFamilyViewModel) {
    val waypoint by model.currentWaypoint.collectAsState()
    val name by model.waypointName.collectAsState()
    val range by model.waypointRange.collectAsState()
    val nameError by model.waypointNameError.collectAsState()
    val rangeError by model.waypointRangeError.collectAsState()
    Column(Modifier.fillMaxWidth().padding(16.dp)) {
        OutlinedTextField(
            name, MainSheetContentLambda(model, 0) as (String) -> Unit, Modifier.fillMaxWidth(),
            label = { Text(stringResource(R.string.waypoint_name_label)) }, isError = nameError,
            supportingText = if (nameError) { { Text(stringResource(R.string.waypoint_name_blank_error)) } } else null,
        )
        OutlinedTextField(
            range, MainSheetContentLambda(model, 1) as (String) -> Unit, Modifier.fillMaxWidth(),
            label = { Text(stringResource(R.string.waypoint_range_label)) }, isError = rangeError,
            suffix = { Text(stringResource(R.string.waypoint_range_suffix)) },
            supportingText = if (rangeError) { { Text(stringResource(R.string.waypoint_range_error)) } } else null,
        )
        Row {
            Button({ model.saveCurrentWaypoint() }) { Text(stringResource(R.string.save)) }
            Spacer(Modifier.weight(1f))
            // Delete appears only for an existing waypoint whose id is not 0; a place still being
            // created has id 0 and offers only Save.
            if (waypoint != null && waypoint?.id != 0L) {
                TextButton({ model.deleteSelectedWaypoint() }) { Text(stringResource(R.string.delete)) }
            }
        }
    }
}

/** History mode in the sheet: the title, the day's fixes by time, and the way back to the present. */
@Composable
internal fun HistorySheet(state: MainPageUiState, model: FindFamilyViewModel) {
    val fixes by model.historyFixes.collectAsState()
    // The zone is read on each composition, so fix times follow the device's current time zone.
    val zone = TimeZone.currentSystemDefault()
    Column(Modifier.fillMaxWidth().padding(16.dp)) {
        Row { HistoryTitleCard(state) }
        for (fix in fixes) {
            // Each fix is one line: the local time of day, two spaces, then latitude and
            // longitude.
            Text("${fix.timestamp.toLocalDateTime(zone).time}  ${fix.coord.lat}, ${fix.coord.lon}")
        }
        TextButton({ model.setShowingPresent() }) { Text(stringResource(R.string.label_now)) }
    }
}

/** The history screen: a date picker; the picked day's history of the selected person is what the page then shows. */
@Composable
internal fun HistoryDatePicker(initialDate: LocalDate, backStack: NavBackStack, model: FindFamilyViewModel) {
    // The picker state works in UTC-midnight milliseconds, so the initial day is converted at the
    // start of that day in UTC rather than the local zone.
    val picker = rememberDatePickerState(initialDate.atStartOfDayIn(TimeZone.UTC).toEpochMilliseconds())
    DatePickerDialog(
        onDismissRequest = { backStack.pop() },
        confirmButton = {
            HistoryStepButton(stringResource(R.string.history_show)) {
                // The milliseconds are converted back through UTC, which yields the same calendar
                // day the user tapped; with no day selected, showHistory is not called, but the
                // dialog still closes.
                picker.selectedDateMillis?.let { model.showHistory(Instant.fromEpochMilliseconds(it).toLocalDateTime(TimeZone.UTC).date) }
                backStack.pop()
            }
        },
        dismissButton = { HistoryStepButton(stringResource(R.string.cancel)) { backStack.pop() } },
    ) { DatePicker(picker) }
}

/** A text button of the history screen. */
@Composable
fun HistoryStepButton(label: String, onClick: () -> Unit) {
    // ConfirmDialogContent returns a composable function object, which is invoked here with the
    // current composer and no changed flags.
    ConfirmDialogContent(label, onClick).invoke(currentComposer, 0)
}

/** The dialogs the person sheet opens, over the main page: the security code and the no-show alert. */
@Composable
internal fun PersonDialogs(state: MainPageUiState, model: FindFamilyViewModel) {
    // Unlike PersonSheet, this reads only state.selectedUser, so no dialog opens while it is null
    // even if a flag is set.
    val user = state.selectedUser ?: return
    val securityCode by model.showingSecurityCode.collectAsState()
    val noShow by model.showingNoShowAlert.collectAsState()
    val waypoints by model.waypoints.collectAsState()
    // Dismissing writes false back to the model's flag, which removes the dialog on the next
    // recomposition.
    if (securityCode) SecurityCodeDialog(user, model) { model.showingSecurityCode.value = false }
    if (noShow) NoShowAlertDialog(user, waypoints, model) { model.showingNoShowAlert.value = false }
}
