package com.calrivik.findfamily.ui.dialogs

import android.bluetooth.BluetoothDevice
import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.calrivik.library.util.NavBackStack
import kotlinx.coroutines.CoroutineScope

/**
 * Renders one scanned device by index in the lazy list of AddTrackerContent: its label and address,
 * on a card that binds it when tapped.
 */
internal class DeviceItemContent(
    private val items: List<BluetoothDevice>,
    private val scope: CoroutineScope,
    private val context: Context,
    private val stack: NavBackStack,
    private val bindingState: MutableState<Boolean>,
    private val nameState: MutableState<String>,
    private val failedState: MutableState<Boolean>
) {
    @Composable
    operator fun invoke(
        itemScope: LazyItemScope,
        index: Int
    ) {
        // The index must lie within items; an index past its end throws.
        val item = items[index]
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
                modifier = Modifier.clickable(enabled = canPair, onClick = StartBindingAction(scope, failedState, bindingState, context, item, stack, nameState))
            ) {
                Column(modifier = Modifier.padding(12.dp)) {
                    Text(deviceLabel, style = MaterialTheme.typography.bodyLarge)
                    Text(item.address, style = MaterialTheme.typography.bodySmall)
                }
            }
    }
}
