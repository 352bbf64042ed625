/*
 * Builds the card for connecting to another person: it shows this device's own ID
 * (Networking.userid run through encodeBase26) read-only with a share button, takes the other
 * person's ID and a picked contact name, and sends a request. The status passed in drives four
 * things together: the helper text under the ID field, its error styling, the button label and
 * whether the button is enabled. On click, a User is built from the typed ID (decoded with
 * decodeBase26), the picked name and photo, and a status derived from the incoming one, then
 * handed to model.connectUser.
 */
package com.calrivik.findfamily.ui.dialogs

import android.content.Context
import android.content.Intent

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Person
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.calrivik.library.util.decodeBase26
import com.calrivik.library.util.encodeBase26
import com.calrivik.library.ui.interactionSourceClickable

import com.calrivik.findfamily.R
import com.calrivik.findfamily.data.RequestStatus
import com.calrivik.findfamily.data.User
import com.calrivik.findfamily.util.FindFamilyViewModel
import com.calrivik.findfamily.util.Networking
import com.calrivik.library.util.NavBackStack

import java.lang.ref.WeakReference
import kotlin.time.Clock

/**
 * State lives in the caller's MutableState values. connectUser reports back through offlineState,
 * notSentState or popping the stack.
 */
@Composable
fun AddPersonCard(
    reference: WeakReference<Any>,
    context: Context,
    userId: Long?,
    status: RequestStatus?,
    onPickContact: () -> Unit,
    model: FindFamilyViewModel,
    name: String,
    stack: NavBackStack,
    personIdState: MutableState<String>,
    contactNameState: MutableState<String?>,
    contactPhotoState: MutableState<String?>,
    offlineState: MutableState<Boolean>,
    notSentState: MutableState<Boolean>,
) {
    Card {
        Column(
            modifier = Modifier.padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            // The title and every field label come from string resources, but the share and
            // request button texts are fixed strings.
            Text(stringResource(R.string.add_person_title), style = MaterialTheme.typography.headlineMedium)
            // This is worked out again on each recomposition, so it follows any change to
            // Networking.userid.
            val personId = Networking.userid.encodeBase26()
            val personIdInteractionSource = interactionSourceClickable { reference.get() }
            OutlinedTextField(
                personId, {},
                readOnly = true,
                label = { Text(stringResource(R.string.your_findfamily_id)) },
                leadingIcon = { Icon(Icons.Default.Person, null) },
                interactionSource = personIdInteractionSource
            )
            // This fires an ACTION_SEND intent wrapped in a system chooser, so the user picks the
            // app that receives the ID.
            OutlinedButton(
                onClick = {
                    val intent = Intent(Intent.ACTION_SEND).apply {
                        // The text/plain type limits the chooser to apps that accept plain text.
                        type = "text/plain"
                        // This is encoded the same way as the field above, so the shared text
                        // matches the ID shown.
                        putExtra(Intent.EXTRA_TEXT, Networking.userid.encodeBase26())
                    }
                    context.startActivity(Intent.createChooser(intent, null))
                },
                modifier = Modifier.fillMaxWidth()
            ) {
                Text("Share Person ID")
            }
            // Writes go through personIdState, so the caller owns the typed ID.
            var personIdToAdd by personIdState
            // This is plain string equality, so the typed ID must match the encoded own ID
            // exactly, including letter case and spacing, to count as the user's own.
            val isSelfCheck = personIdToAdd == Networking.userid.encodeBase26()
            // A null result hides the helper line; a null status, or any status not listed, gives
            // no helper text.
            val idSupportingText: (@Composable () -> Unit)? = when (status) {
                RequestStatus.AWAITING_REQUEST -> {
                    { Text(stringResource(R.string.status_awaiting_request)) }
                }

                // Entering your own ID shows your own entry, which counts as connected
                RequestStatus.MUTUAL_CONNECTION -> if (isSelfCheck) {
                    { Text(stringResource(R.string.status_cannot_share_self)) }
                } else {
                    { Text(stringResource(R.string.status_already_sharing)) }
                }

                // This status and MUTUAL_CONNECTION are also the two that set isError below and
                // disable the request button.
                RequestStatus.AWAITING_RESPONSE -> {
                    { Text(stringResource(R.string.status_already_requested)) }
                }

                else -> null
            }
            // The field is locked whenever the caller passes a userId, so the ID it preloaded in
            // personIdState can't be edited; otherwise typing writes straight into the caller's
            // state.
            OutlinedTextField(
                value = personIdToAdd,
                onValueChange = { personIdToAdd = it },
                readOnly = userId != null,
                label = { Text(stringResource(R.string.contact_findfamily_id)) },
                supportingText = idSupportingText,
                isError = status == RequestStatus.MUTUAL_CONNECTION || status == RequestStatus.AWAITING_RESPONSE
            )
            // Until a contact is picked this is null, so the field shows an empty string and the
            // request button stays disabled.
            val contactName by contactNameState
            // Tapping the read-only contact field calls onPickContact.
            val contactInteractionSource = interactionSourceClickable { onPickContact() }
            OutlinedTextField(
                contactName ?: "",
                {},
                readOnly = true,
                label = { Text(stringResource(R.string.contact_name_label)) },
                interactionSource = contactInteractionSource
            )
            // Enabled only with a non-blank ID, a known contact name, and a status that still allows a
            // request, so contactNameState.value!! relies on this same check.
            Button(
                onClick = {
                    val user = User(
                        contactNameState.value!!,
                        contactPhotoState.value,
                        "Unknown Location",
                        true,
                        // Accepting an incoming request makes the connection mutual
                        if (status == RequestStatus.AWAITING_REQUEST) {
                            // Example: with status AWAITING_REQUEST, the new User is stored as
                            // MUTUAL_CONNECTION and the button reads "Accept Request".
                            RequestStatus.MUTUAL_CONNECTION
                        } else {
                            // A null status, or any other status that leaves the button enabled,
                            // makes this an outgoing request waiting for the other side.
                            RequestStatus.AWAITING_RESPONSE
                        },
                        Clock.System.now(),
                        null,
                        personIdToAdd.decodeBase26()
                    )
                    model.connectUser(
                        user,
                        name,
                        { offlineState.value = true },
                        { notSentState.value = true },
                        { stack.pop() }
                    )
                },
                enabled = personIdToAdd.isNotBlank() && contactNameState.value != null &&
                    status != RequestStatus.MUTUAL_CONNECTION && status != RequestStatus.AWAITING_RESPONSE
            ) {
                // This uses the same test as the status choice in onClick, so the label always
                // matches the kind of User the click creates.
                Text(if (status == RequestStatus.AWAITING_REQUEST) "Accept Request" else "Send Request")
            }
        }
    }
}
