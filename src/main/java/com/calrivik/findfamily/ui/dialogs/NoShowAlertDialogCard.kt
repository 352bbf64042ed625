/*
 * Builds a card form that sets up a no-show alert for one user, with a place menu, date and time
 * buttons, a grace-minutes menu and a confirm button. Each menu writes straight into the caller's
 * MutableState values, and reading those values during composition makes the card recompose when
 * they change. The date and time buttons only raise flags, so the instant arrives already chosen
 * as a parameter. On confirm, the card reads the current place and grace selections, passes them
 * with the instant to setNoShowAlert, starts a snackbar through the messenger and then calls
 * onConfirm.
 */
package com.calrivik.findfamily.ui.dialogs

import android.content.Context

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.SnackbarDuration
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.calrivik.library.ui.interactionSourceClickable

import com.calrivik.findfamily.R
import com.calrivik.findfamily.data.Waypoint
import com.calrivik.findfamily.data.User
import com.calrivik.findfamily.util.PersonActions
import com.calrivik.library.ui.Messenger

import kotlin.time.Instant

import kotlinx.coroutines.launch

/**
 * Stateless card: every piece of state is hoisted into the MutableState parameters, which the card
 * only writes and renders. The caller owns them and decides what the date- and time-picker flags
 * trigger.
 */
@Composable
fun NoShowAlertDialogCard(
    user: User,
    instant: Instant?,
    actions: PersonActions,
    messenger: Messenger,
    confirmedMessage: String,
    onConfirm: () -> Unit,
    placeText: String,
    placeExpanded: MutableState<Boolean>,
    placeOptions: List<Waypoint>,
    placeSelection: MutableState<Long?>,
    placeFilter: String,
    showDatePicker: MutableState<Boolean>,
    dateLabel: String,
    showTimePicker: MutableState<Boolean>,
    timeLabel: String,
    graceMinutesSelection: MutableState<Int>,
    context: Context,
    graceMenuExpanded: MutableState<Boolean>,
    graceOptions: List<Int>
) {
    // A single Card holds a vertical Column whose children are separated by 16dp, with no extra
    // spacers between sections.
    androidx.compose.material3.Card {
        androidx.compose.foundation.layout.Column(
            modifier = Modifier.padding(16.dp),
            verticalArrangement = androidx.compose.foundation.layout.Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            // The title string takes user.name as its format argument, so the resource is expected
            // to contain a placeholder for it.
            androidx.compose.material3.Text(
                text = androidx.compose.ui.res.stringResource(
                    R.string.noshow_title,
                    user.name
                ),
                style = androidx.compose.material3.MaterialTheme.typography.headlineMedium
            )
            // Place
            androidx.compose.foundation.layout.Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The label gets weight 1f, so it takes whatever width the fixed 180dp field
                // beside it leaves over.
                androidx.compose.material3.Text(
                    text = androidx.compose.ui.res.stringResource(R.string.noshow_place_label),
                    modifier = Modifier.weight(1f),
                    style = androidx.compose.material3.MaterialTheme.typography.bodyMedium
                )
                // The Box anchors the DropdownMenu to the text field, so the menu opens just below
                // it.
                androidx.compose.foundation.layout.Box(modifier = Modifier) {
                    // Tapping the read-only field opens the place menu
                    val placeInteractionSource = interactionSourceClickable {
                        placeExpanded.value = true
                    }
                    // The field shows placeText from the caller, not a name looked up from
                    // placeSelection, so the caller must keep the two in step.
                    androidx.compose.material3.OutlinedTextField(
                        value = placeText,
                        onValueChange = {},
                        modifier = Modifier.width(180.dp),
                        readOnly = true,
                        trailingIcon = {
                            androidx.compose.material3.Icon(
                                painter = androidx.compose.ui.res.painterResource(R.drawable.add),
                                contentDescription = null,
                                modifier = Modifier
                                    .size(18.dp)
                                    .clickable {
                                        // The trailing icon opens the same menu, so a tap on the
                                        // icon works the same as a tap on the field.
                                        placeExpanded.value = true
                                    }
                            )
                        },
                        interactionSource = placeInteractionSource
                    )
                    // The menu is shown only while placeExpanded is true, and dismissing it by
                    // tapping outside clears the flag without changing the selection.
                    androidx.compose.material3.DropdownMenu(
                        expanded = placeExpanded.value,
                        onDismissRequest = { placeExpanded.value = false }
                    ) {
                        // This first entry, labelled with placeFilter, stands for no particular
                        // place and is always listed ahead of the waypoints.
                        androidx.compose.material3.ListItem(
                            headlineContent = {
                                androidx.compose.material3.Text(placeFilter)
                            },
                            modifier = Modifier.clickable {
                                // A null place id reaches setNoShowAlert unchanged when the alert
                                // is confirmed.
                                placeSelection.value = null
                                placeExpanded.value = false
                            }
                        )
                        // Each waypoint row shows its name and its range with an " m" suffix, for
                        // example range 150 shows as "150 m".
                        placeOptions.forEachIndexed {idx, p ->
                            androidx.compose.material3.ListItem(
                                headlineContent = {
                                    androidx.compose.material3.Text(
                                        p.name
                                    )
                                },
                                supportingContent = { androidx.compose.material3.Text(p.range.toString() + " m") },
                                leadingContent = {
                                    androidx.compose.material3.Icon(
                                        painter = androidx.compose.ui.res.painterResource(
                                            R.drawable.location_pin_0_fill
                                        ), contentDescription = null, modifier = Modifier.size(20.dp)
                                    )
                                },
                                modifier = Modifier.clickable {
                                    // Stores the place's id, which stays right however placeOptions is ordered.
                                    placeSelection.value = p.id
                                    // Closing the menu in the same click keeps it from staying
                                    // open over the new selection.
                                    placeExpanded.value = false
                                }
                            )
                        }
                    }
                }
            }

            // The date and time buttons each get weight 1f, so they split the row's width equally
            // with an 8dp gap.
            androidx.compose.foundation.layout.Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = androidx.compose.foundation.layout.Arrangement.spacedBy(
                    8.dp
                )
            ) {
                // The date button does not open a picker itself, because showing the picker
                // depends on the caller watching showDatePicker.
                androidx.compose.material3.OutlinedButton(
                    onClick = { showDatePicker.value = true },
                    modifier = Modifier.weight(1f)
                ) {
                    // dateLabel comes from the caller, so the card shows whatever text the caller
                    // derives from its chosen date.
                    androidx.compose.material3.Text(text = dateLabel)
                }

                // Only raises the flag, like the date one. It is separate from the bottom button, which
                // saves the alert.
                androidx.compose.material3.OutlinedButton(
                    onClick = { showTimePicker.value = true },
                    modifier = Modifier.weight(1f)
                ) {
                    // timeLabel likewise comes from the caller and is not computed from instant
                    // here.
                    androidx.compose.material3.Text(text = timeLabel)
                }
            }

            // Grace minutes selection
            androidx.compose.foundation.layout.Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                androidx.compose.material3.Text(
                    text = androidx.compose.ui.res.stringResource(R.string.noshow_grace_label),
                    modifier = Modifier.weight(1f),
                    style = androidx.compose.material3.MaterialTheme.typography.bodyMedium
                )
                androidx.compose.foundation.layout.Box(modifier = Modifier) {
                    // Reading .value here, during composition, makes the card recompose when a new
                    // grace value is picked.
                    val graceMinutes = graceMinutesSelection.value
                    // The plural form is picked by the locale's rules for graceMinutes, and the
                    // same number fills the format slot, so 1 and 15 can use different wordings.
                    val currentText = context.resources.getQuantityString(
                        R.plurals.noshow_grace_minutes,
                        graceMinutes,
                        graceMinutes
                    )
                    // Tapping the read-only field opens the grace menu
                    val graceInteractionSource = interactionSourceClickable {
                        // This sets the same flag as the trailing icon below, so both ways of
                        // tapping open one menu.
                        graceMenuExpanded.value = true
                    }
                    androidx.compose.material3.OutlinedTextField(
                        value = currentText,
                        onValueChange = {},
                        modifier = Modifier.width(180.dp),
                        readOnly = true,
                        trailingIcon = {
                            androidx.compose.material3.Icon(
                                painter = androidx.compose.ui.res.painterResource(R.drawable.add),
                                contentDescription = null,
                                modifier = Modifier
                                    .size(18.dp)
                                    .clickable {
                                        graceMenuExpanded.value = true
                                    }
                            )
                        },
                        interactionSource = graceInteractionSource
                    )
                    // Like the place menu, dismissing this one only clears its flag and leaves
                    // graceMinutesSelection as it was.
                    androidx.compose.material3.DropdownMenu(
                        expanded = graceMenuExpanded.value,
                        onDismissRequest = { graceMenuExpanded.value = false }
                    ) {
                        // The menu rows use the noshow_minutes plural, while the field above uses
                        // noshow_grace_minutes, so a row and the field can word the same number
                        // differently.
                        graceOptions.forEachIndexed { _, minutes ->
                            androidx.compose.material3.ListItem(
                                headlineContent = {
                                    androidx.compose.material3.Text(
                                        text = context.resources.getQuantityString(
                                            R.plurals.noshow_minutes,
                                            minutes,
                                            minutes
                                        )
                                    )
                                },
                                modifier = Modifier.clickable {
                                    // The chosen value is one of graceOptions, so the set of grace
                                    // values is whatever list the caller passes in.
                                    graceMinutesSelection.value = minutes
                                    graceMenuExpanded.value = false
                                }
                            )
                        }
                    }
                }
            }
            // The button is disabled while instant is null, and the early return repeats that
            // check inside the handler, so setNoShowAlert never receives a null instant from here.
            androidx.compose.material3.Button(onClick = {
                if (instant == null) return@Button
                val placeId = placeSelection.value
                val grace = graceMinutesSelection.value
                // Save updated alert
                actions.setNoShowAlert(user, placeId, instant, grace)
                val host = messenger.host
                if (host != null) {
                    // showSnackbar is a suspend call that waits until the snackbar is dismissed,
                    // so it runs in a launched coroutine and onConfirm below runs at once without
                    // waiting. host is copied into a local first so the null check still covers
                    // the call.
                    messenger.scope.launch {
                        // If messenger.host is null, no snackbar is shown, but the alert has
                        // already been saved and onConfirm still runs.
                        host.showSnackbar(confirmedMessage, duration = SnackbarDuration.Short)
                    }
                }
                onConfirm()
            }, enabled = instant != null) {
                // The button label is a fixed literal, while the title and the other labels come
                // from string resources.
                androidx.compose.material3.Text(text = "Confirm")
            }
        }
    }
}
