package com.calrivik.findfamily.ui.dialogs

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.window.Dialog
import com.calrivik.findfamily.R
import com.calrivik.findfamily.data.RequestStatus
import com.calrivik.findfamily.util.ContactPickResult
import com.calrivik.findfamily.util.FindFamilyViewModel
import com.calrivik.findfamily.util.Networking
import com.calrivik.library.util.NavBackStack
import com.calrivik.library.util.decodeBase26
import com.calrivik.library.util.encodeBase26
import java.lang.ref.WeakReference

/**
 * The dialog of Route.AddPersonDialog and Route.Invite: the add-person card for a typed id, or for
 * the given [id] (an invite). The card's status comes from the typed id and the family's rows: one's
 * own id counts as connected, a known id has its row's status, an unknown one none.
 */
@Composable
fun AddPersonDialog(reference: WeakReference<Any>, stack: NavBackStack, model: FindFamilyViewModel, id: Long?) {
    val personIdState = remember(id) { mutableStateOf(id?.encodeBase26() ?: "") }
    val contactNameState = remember { mutableStateOf<String?>(null) }
    val contactPhotoState = remember { mutableStateOf<String?>(null) }
    val offlineState = remember { mutableStateOf(false) }
    val notSentState = remember { mutableStateOf(false) }
    // The contact field's tap picks the person's contact: its name and photo fill the new row.
    val pickContact = rememberLauncherForActivityResult(ActivityResultContracts.PickContact()) { uri ->
        ContactPickResult(reference, { name: String, photo: String? -> contactNameState.value = name; contactPhotoState.value = photo }).invoke(uri)
    }
    val family by model.familyListState.collectAsState()
    val typed = personIdState.value
    val status = when {
        typed.isBlank() -> null
        typed == Networking.userid.encodeBase26() -> RequestStatus.MUTUAL_CONNECTION
        else -> (family.connectedUsers + family.awaitingRequestUsers).firstOrNull { it.id == typed.decodeBase26() }?.requestStatus
    }
    Dialog(onDismissRequest = { stack.pop() }) {
        Column {
            AddPersonCard(
                reference, LocalContext.current, id, status, { pickContact.launch(null) }, model, "", stack,
                personIdState, contactNameState, contactPhotoState, offlineState, notSentState,
            )
            if (offlineState.value) Text(stringResource(R.string.add_person_offline), color = MaterialTheme.colorScheme.error)
            if (notSentState.value) Text(stringResource(R.string.add_person_not_sent), color = MaterialTheme.colorScheme.error)
        }
    }
}
