/*
 * Marks a binding as running, then binds the device in a coroutine under the trimmed name, closing
 * the dialog on success or flagging failure otherwise.
 */
package com.calrivik.findfamily.ui.dialogs

import android.bluetooth.BluetoothDevice
import android.content.Context
import androidx.compose.runtime.MutableState
import com.calrivik.library.util.NavBackStack
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Click handler for one device card of DeviceItemContent: binds the device under the typed name.
 */
internal class StartBindingAction(
    private val scope: CoroutineScope,
    private val failedState: MutableState<Boolean>,
    private val bindingState: MutableState<Boolean>,
    private val context: Context,
    private val device: BluetoothDevice,
    private val stack: NavBackStack,
    private val nameState: MutableState<String>
) : () -> Unit {
    override fun invoke() {
        // Clears an earlier failure so its message hides while this attempt runs.
        failedState.value = false
        bindingState.value = true
        scope.launch {
            val ok = TrackerManager.bind(
                context, device, nameState.value.trim()
            )
            // Cleared before the outcome check, so Cancel and device taps re-enable either way.
            bindingState.value = false
            if (ok) {
                stack.pop()
            } else {
                failedState.value = true
            }
        }
    }
}
