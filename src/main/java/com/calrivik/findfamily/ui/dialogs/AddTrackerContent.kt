package com.calrivik.findfamily.ui.dialogs

import android.bluetooth.BluetoothDevice
import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.calrivik.findfamily.R
import com.calrivik.library.util.NavBackStack
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Dialog body for naming a tracker and picking one scanned device to bind it to. The name, binding
 * and failed states are passed in, so the caller owns them across recompositions.
 */
internal class AddTrackerContent(
    private val list: SnapshotStateList<BluetoothDevice>,
    private val scope: CoroutineScope,
    private val context: Context,
    private val stack: NavBackStack,
    private val nameState: MutableState<String>,
    private val bindingState: MutableState<Boolean>,
    private val failedState: MutableState<Boolean>
) : @Composable ColumnScope.() -> Unit {
    @Composable
    override fun invoke(columnScope: ColumnScope) {

                Column(
                    modifier = Modifier.padding(16.dp),
                    verticalArrangement = Arrangement.spacedBy(12.dp)
                ) {
                    Text(stringResource(R.string.add_tracker_title), style = MaterialTheme.typography.headlineMedium)

                    OutlinedTextField(
                        value = nameState.value,
                        onValueChange = { nameState.value = it },
                        modifier = Modifier.fillMaxWidth(),
                        label = { Text(stringResource(R.string.add_tracker_name_field)) }
                    )

                    Text(
                        stringResource(R.string.add_tracker_scan_hint),
                        style = MaterialTheme.typography.bodySmall
                    )

                    // An empty list shows the scanning message instead of an empty card list.
                    if (list.isEmpty()) {
                        Text(
                            stringResource(R.string.add_tracker_scanning),
                            style = MaterialTheme.typography.bodyMedium
                        )
                    } else {
                        // Capped at 220dp so a long device list scrolls inside the dialog and the
                        // status text and Cancel button below stay visible.
                        LazyColumn(
                            modifier = Modifier
                                .fillMaxWidth()
                                .heightIn(max = 220.dp),
                            verticalArrangement = Arrangement.spacedBy(6.dp)
                        ) {
                            items(list) { item ->
                                // Falls back to the address when the name is
                                // missing or cannot be read.
                                val deviceLabel = try {
                                    // On newer Android versions this getter can throw
                                    // SecurityException when the Bluetooth connect permission is
                                    // missing.
                                    item.name
                                } catch (e: Throwable) {
                                    null
                                } ?: item.address

                                // Pairing needs a non-blank name and no bind already running, so a
                                // second tap cannot start a parallel bind.
                                val canPair = !bindingState.value && nameState.value.isNotBlank()

                                Card(
                                    modifier = Modifier.clickable(enabled = canPair) {
                                        // Clears an earlier failure first so the error line
                                        // disappears during the new attempt.
                                        failedState.value = false
                                        // Set before launching so the cards and Cancel are
                                        // disabled on the next recomposition, before bind returns.
                                        bindingState.value = true
                                        scope.launch {
                                            // Binds with the trimmed name; a name of only spaces
                                            // never gets here because canPair refuses it.
                                            val ok = TrackerManager.bind(
                                                context, item, nameState.value.trim()
                                            )
                                            // Reset before popping or flagging failure so the
                                            // cards and Cancel are enabled again if the dialog
                                            // stays open.
                                            bindingState.value = false
                                            if (ok) {
                                                // Success closes the dialog; failure keeps it open
                                                // with the error text so another device can be
                                                // tried.
                                                stack.pop()
                                            } else {
                                                failedState.value = true
                                            }
                                        }
                                    }
                                ) {
                                    Column(modifier = Modifier.padding(12.dp)) {
                                        Text(deviceLabel, style = MaterialTheme.typography.bodyLarge)
                                        Text(item.address, style = MaterialTheme.typography.bodySmall)
                                    }
                                }
                            }
                        }
                    }

                    if (bindingState.value) {
                        Text(
                            stringResource(R.string.add_tracker_binding),
                            style = MaterialTheme.typography.bodyMedium
                        )
                    }
                    if (failedState.value) {
                        Text(
                            stringResource(R.string.add_tracker_failed),
                            color = MaterialTheme.colorScheme.error,
                            style = MaterialTheme.typography.bodyMedium
                        )
                    }

                    // Cancel is disabled while a binding is in progress.
                    Button(
                        onClick = PopWhenFalse(stack, bindingState),
                        enabled = !bindingState.value
                    ) { Text(stringResource(R.string.cancel)) }
                }

    }
}
