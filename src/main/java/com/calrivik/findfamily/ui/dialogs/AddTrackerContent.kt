/*
 * Lays out the add-tracker dialog body: title, name field, hint, either a scanning message or a
 * scrollable device list, then binding and failure messages and a Cancel button. It keeps no state
 * itself; the device list and the name, binding and failure flags come from the caller and are
 * shared with the device cards, StartBindingAction and PopWhenFalse, whose writes this content
 * redraws from.
 */
package com.calrivik.findfamily.ui.dialogs

import android.bluetooth.BluetoothDevice
import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Button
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

/**
 * The same state objects are handed to every card and handler built below, so their writes show up
 * here.
 */
internal class AddTrackerContent(
    private val list: SnapshotStateList<BluetoothDevice>,
    private val scope: CoroutineScope,
    private val context: Context,
    private val stack: NavBackStack,
    private val nameState: MutableState<String>,
    private val bindingState: MutableState<Boolean>,
    private val failedState: MutableState<Boolean>
) {
    /**
     * Reading these states during composition makes any change to them, including writes from the
     * binding coroutine, redraw this content.
     */
    @Composable
    operator fun invoke(columnScope: ColumnScope) {

                Column(
                    modifier = Modifier.padding(16.dp),
                    verticalArrangement = Arrangement.spacedBy(12.dp)
                ) {
                    Text(stringResource(R.string.add_tracker_title), style = MaterialTheme.typography.headlineMedium)

                    // Each keystroke writes nameState; device cards stay untappable while it is
                    // blank, and the bind uses its trimmed value.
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

                    // Shows the scanning text until the first device is added to the list.
                    if (list.isEmpty()) {
                        Text(
                            stringResource(R.string.add_tracker_scanning),
                            style = MaterialTheme.typography.bodyMedium
                        )
                    } else {
                        // Capped at 220 dp so a long list scrolls inside itself instead of growing
                        // the dialog.
                        LazyColumn(
                            modifier = Modifier
                                .fillMaxWidth()
                                .heightIn(max = 220.dp),
                            verticalArrangement = Arrangement.spacedBy(6.dp)
                        ) {
                            // Each card and its click handler are DeviceItemContent and
                            // StartBindingAction.
                            items(list.size) { DeviceItemContent(list, scope, context, stack, bindingState, nameState, failedState)(this, it) }
                        }
                    }

                    // True from a card tap until bind returns, so this shows only while bind runs.
                    if (bindingState.value) {
                        Text(
                            stringResource(R.string.add_tracker_binding),
                            style = MaterialTheme.typography.bodyMedium
                        )
                    }
                    // Set only when bind returns false and cleared on the next tap, so the error
                    // stays until another attempt.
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
