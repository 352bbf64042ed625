/*
 * Sets up a no-show alert for one person: a place (a named waypoint or any place), a date, a time
 * and a grace allowance in minutes. Each choice is held in remembered state, and the pickers and
 * menus are opened by boolean flags. The date and time pickers are composed after the main dialog,
 * as separate dialogs. Date, hour and minute are combined in the system time zone into a
 * kotlin.time.Instant. Schedule stays disabled until that instant exists. It then calls
 * PersonActions.setNoShowAlert, posts a snackbar through Messenger and calls onDismiss.
 */
package com.calrivik.findfamily.ui.dialogs

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.DatePicker
import androidx.compose.material3.DatePickerDialog
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TimePicker
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.material3.rememberTimePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.calrivik.findfamily.R
import com.calrivik.findfamily.data.User
import com.calrivik.findfamily.data.Waypoint
import com.calrivik.findfamily.util.PersonActions
import com.calrivik.library.ui.Messenger
import com.calrivik.library.util.LocalSnackbarHostState
import java.time.Instant
import java.time.ZoneId
import kotlin.time.ExperimentalTime

/**
 * The opt-ins are needed for the Material 3 date and time pickers and for kotlin.time.Instant.
 */
@OptIn(ExperimentalMaterial3Api::class, ExperimentalTime::class)
@Composable
fun NoShowAlertDialog(user: User, waypoints: List<Waypoint>, me: PersonActions, onDismiss: () -> Unit) {
    // Only waypoints with a name are offered as places.
    val namedPlaces = remember(waypoints) { waypoints.filter { it.name.isNotBlank() } }

    // Picker state. `waypointId == null` means "any place".
    var waypointId by remember { mutableStateOf<Long?>(null) }
    // Each dropdown is shown only while its flag is true; choosing an item or tapping outside
    // clears the flag.
    var waypointMenuExpanded by remember { mutableStateOf(false) }
    // Set only when the date picker is confirmed.
    var selectedDateMillis by remember { mutableStateOf<Long?>(null) }
    // Hour and minute are set together by the time picker's confirm button, so they are either
    // both null or both set.
    var selectedHour by remember { mutableStateOf<Int?>(null) }
    var selectedMinute by remember { mutableStateOf<Int?>(null) }
    // These flags open the picker dialogs composed below the main dialog.
    var showDatePicker by remember { mutableStateOf(false) }
    var showTimePicker by remember { mutableStateOf(false) }
    var allowanceMenuExpanded by remember { mutableStateOf(false) }
    var allowanceMinutes by remember { mutableStateOf(30) }

    val scope = rememberCoroutineScope()
    val snackbarHostState = LocalSnackbarHostState.current
    // Remembered per scope and snackbar host, so it is rebuilt only when either of them changes.
    val messenger = remember(scope, snackbarHostState) { Messenger(scope, snackbarHostState) }
    // Read once here and reused for the place button's label and the first menu item.
    val anyPlace = stringResource(R.string.noshow_place_any)
    // If the chosen waypoint is no longer among the named places, the label shows the any-place
    // text.
    val placeLabel = waypointId?.let { id -> namedPlaces.firstOrNull { it.id == id }?.name } ?: anyPlace
    // LocalDate.toString gives the ISO year-month-day form of the picked day in the system time
    // zone.
    val dateLabel = selectedDateMillis?.let {
        Instant.ofEpochMilli(it).atZone(ZoneId.systemDefault()).toLocalDate().toString()
    } ?: stringResource(R.string.noshow_pick_date)
    // Both parts are zero-padded to two digits. For example, 9 and 5 become "09:05".
    val timeLabel = if (selectedHour != null && selectedMinute != null) {
        "%02d:%02d".format(selectedHour, selectedMinute)
    } else {
        // Shown until both hour and minute have been picked.
        stringResource(R.string.noshow_pick_time)
    }
    // This stays null until date, hour and minute are all set, which keeps Schedule disabled. It
    // is recomputed only when one of the three changes.
    val scheduledAt =
        remember(selectedDateMillis, selectedHour, selectedMinute) {
            // The delegated properties are copied into locals so the null check can smart-cast
            // them.
            val dateMillis = selectedDateMillis
            val hour = selectedHour
            val minute = selectedMinute
            if (dateMillis == null || hour == null || minute == null) return@remember null
            // The picked day and time are combined in the system time zone before being turned
            // into an instant.
            val localDate = Instant.ofEpochMilli(dateMillis).atZone(ZoneId.systemDefault()).toLocalDate()
            // If the picked time falls in a daylight-saving gap, atZone moves it later by the
            // length of the gap. For example, a picked 14:30 becomes 14:30 local time, then epoch
            // milliseconds, then a kotlin.time.Instant.
            java.time.LocalDate.of(localDate.year, localDate.month, localDate.dayOfMonth)
                .atTime(java.time.LocalTime.of(hour, minute))
                .atZone(ZoneId.systemDefault())
                .toInstant()
                .toEpochMilli()
                .let(kotlin.time.Instant::fromEpochMilliseconds)
        }
    // The values are minutes. The default of 30 is one of them, so the menu starts on a listed
    // option.
    val allowanceOptions = remember { listOf(0, 15, 30, 60, 120) }
    // Resolved during composition, because the click handler cannot call stringResource.
    val scheduledMsg = stringResource(R.string.noshow_scheduled)
    // Used by allowanceLabel, which runs inside the menu's text lambdas.
    val context = LocalContext.current

    // Tapping outside or pressing back calls onDismiss, the same as Cancel, and sends nothing.
    Dialog(onDismissRequest = onDismiss) {
        // The first padding is an outer margin, the background draws the rounded surface, and the
        // second padding insets the content inside it.
        Column(
            modifier =
                Modifier
                    .padding(24.dp)
                    .background(
                        androidx.compose.material3.MaterialTheme.colorScheme.surface,
                        androidx.compose.foundation.shape
                            .RoundedCornerShape(28.dp),
                    ).padding(24.dp),
            verticalArrangement = Arrangement.spacedBy(20.dp),
        ) {
            // The title string is formatted with the person's name.
            Text(
                stringResource(R.string.noshow_title, user.name),
                style = MaterialTheme.typography.headlineSmall,
            )
            Text(stringResource(R.string.noshow_warning), style = MaterialTheme.typography.bodyMedium)

            // Where they are expected.
            OutlinedButton(
                onClick = { waypointMenuExpanded = true },
                modifier = Modifier.fillMaxWidth(),
            ) {
                Icon(painterResource(R.drawable.location_on), contentDescription = null)
                // The weight makes the label fill the button's width after the icon.
                Text(placeLabel, modifier = Modifier.padding(start = 8.dp).weight(1f))
            }
            DropdownMenu(
                expanded = waypointMenuExpanded,
                onDismissRequest = { waypointMenuExpanded = false },
            ) {
                // This first item resets the choice to any place.
                DropdownMenuItem(
                    text = { Text(anyPlace) },
                    onClick = {
                        waypointId = null
                        waypointMenuExpanded = false
                    },
                )
                // There is one item per named waypoint, in the order of the waypoints list.
                for (place in namedPlaces) {
                    DropdownMenuItem(
                        text = { Text(place.name) },
                        onClick = {
                            waypointId = place.id
                            waypointMenuExpanded = false
                        },
                    )
                }
            }

            // When they are expected.
            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                // Both picker buttons have weight 1, so they split the row equally.
                OutlinedButton(onClick = { showDatePicker = true }, modifier = Modifier.weight(1f)) {
                    Icon(painterResource(R.drawable.calendar_today), contentDescription = null)
                    Text(dateLabel, modifier = Modifier.padding(start = 8.dp))
                }
                OutlinedButton(onClick = { showTimePicker = true }, modifier = Modifier.weight(1f)) {
                    Icon(painterResource(R.drawable.schedule), contentDescription = null)
                    Text(timeLabel, modifier = Modifier.padding(start = 8.dp))
                }
            }

            // Grace window — how far past the expected time/place still counts as fine.
            val allowanceLabel = { minutes: Int ->
                if (minutes == 0) {
                    // A plain lambda cannot call the composable stringResource, so the strings
                    // come from the context.
                    context.getString(R.string.noshow_grace_on_time)
                } else {
                    // For example, 15 formats noshow_grace_minutes with 15, and 0 uses the on-time
                    // text instead.
                    context.getString(R.string.noshow_grace_minutes, minutes)
                }
            }
            OutlinedButton(
                onClick = { allowanceMenuExpanded = true },
                modifier = Modifier.fillMaxWidth(),
            ) {
                // Shows the current allowance, which starts at 30.
                Text(allowanceLabel(allowanceMinutes), modifier = Modifier.weight(1f))
            }
            DropdownMenu(
                expanded = allowanceMenuExpanded,
                onDismissRequest = { allowanceMenuExpanded = false },
            ) {
                // The options are listed in ascending order, from 0 to 120 minutes.
                for (minutes in allowanceOptions) {
                    DropdownMenuItem(
                        text = { Text(allowanceLabel(minutes)) },
                        onClick = {
                            allowanceMinutes = minutes
                            allowanceMenuExpanded = false
                        },
                    )
                }
            }

            Row(horizontalArrangement = Arrangement.spacedBy(8.dp), modifier = Modifier.fillMaxWidth()) {
                // Closes the dialog without scheduling anything.
                OutlinedButton(onClick = onDismiss, modifier = Modifier.weight(1f)) {
                    Text(stringResource(R.string.cancel))
                }

                // The null check guards the call and also smart-casts scheduledAt. The request is
                // sent before the snackbar message and before the dialog closes.
                Button(
                    onClick = {
                        if (scheduledAt != null) {
                            // A null waypointId is passed as is when any place is chosen.
                            me.setNoShowAlert(user, waypointId, scheduledAt, allowanceMinutes)
                            messenger.notify(scheduledMsg)
                            onDismiss()
                        }
                    },
                    enabled = scheduledAt != null,
                    modifier = Modifier.weight(1f),
                ) {
                    Text(stringResource(R.string.noshow_schedule))
                }
            }
        }
    }

    if (showDatePicker) {
        // The state exists only while the picker is shown, so each opening starts from the last
        // confirmed date. Cancel leaves the selection unchanged. Confirming with no day picked
        // sets it back to null.
        val state = rememberDatePickerState(initialSelectedDateMillis = selectedDateMillis)
        // Cancelling or tapping outside only hides the picker, so the previous date stays.
        DatePickerDialog(
            onDismissRequest = { showDatePicker = false },
            confirmButton = {
                TextButton(
                    onClick = {
                        selectedDateMillis = state.selectedDateMillis
                        showDatePicker = false
                    },
                ) { Text(stringResource(R.string.noshow_done_label)) }
            },
            dismissButton = {
                TextButton(onClick = { showDatePicker = false }) { Text(stringResource(R.string.noshow_cancel_label)) }
            },
        ) {
            DatePicker(state = state)
        }
    }

    // Confirming copies both hour and minute; Cancel or tapping outside keeps the earlier values.
    if (showTimePicker) {
        // With no time chosen yet, the picker opens at 12:00 in 24-hour form.
        val state =
            rememberTimePickerState(
                initialHour = selectedHour ?: 12,
                initialMinute = selectedMinute ?: 0,
                is24Hour = true,
            )
        // With usePlatformDefaultWidth false, the dialog is not held to the platform's default
        // width, so the time picker is not squeezed.
        AlertDialog(
            onDismissRequest = { showTimePicker = false },
            text = { TimePicker(state = state) },
            confirmButton = {
                TextButton(
                    onClick = {
                        selectedHour = state.hour
                        selectedMinute = state.minute
                        showTimePicker = false
                    },
                ) { Text(stringResource(R.string.noshow_done_label)) }
            },
            dismissButton = {
                TextButton(onClick = { showTimePicker = false }) { Text(stringResource(R.string.noshow_cancel_label)) }
            },
            properties = DialogProperties(usePlatformDefaultWidth = false),
        )
    }
}
