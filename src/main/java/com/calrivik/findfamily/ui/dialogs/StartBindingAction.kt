package com.calrivik.findfamily.ui.dialogs

import android.bluetooth.BluetoothDevice
import android.content.Context
import androidx.compose.runtime.MutableState
import com.calrivik.library.util.NavBackStack
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Click handler for one device card, running the same bind steps as the inline handler in
 * AddTrackerContent.
 */
internal class StartBindingAction(
    private val scope: CoroutineScope,
    private val failedDelegate: MutableState<Boolean>,
    private val bindingDelegate: MutableState<Boolean>,
    private val context: Context,
    private val device: BluetoothDevice,
    private val stack: NavBackStack,
    private val nameDelegate: MutableState<String>
) : () -> Unit {
    override fun invoke() {
        failedDelegate.value = false
        // Set before launching so the card and Cancel are disabled at once, before bind finishes.
        bindingDelegate.value = true
        scope.launch {
            val ok = TrackerManager.bind(
                context, device, nameDelegate.value.trim()
            )
            bindingDelegate.value = false
            if (ok) {
                stack.pop()
            } else {
                failedDelegate.value = true
            }
        }
    }
}
