/*
 * Asks for the Bluetooth scan permissions if they are missing. Once they are granted, it runs a
 * BLE scan filtered by PoweredOffBle.scanFilters and stops it when the dialog leaves composition.
 * Found devices go into a list without duplicate addresses. That list, the name, the binding flag
 * and the failed flag are owned here and passed to AddTrackerContent. Dismissal goes through
 * PopWhenFalse with the binding flag.
 */
package com.calrivik.findfamily.ui.dialogs

import android.Manifest
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.content.pm.PackageManager
import android.os.Build
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.material3.Card
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.window.Dialog
import com.calrivik.findfamily.tracker.PoweredOffBle
import com.calrivik.library.util.NavBackStack

/**
 * The dialog of Route.AddTrackerDialog. It owns the scanned devices and the name, binding and failed
 * states that [AddTrackerContent] shows; it asks for the Bluetooth permissions first, then scans with
 * [PoweredOffBle.scanFilters] while it is shown.
 */
@Composable
fun AddTrackerDialog(stack: NavBackStack) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val list = remember { mutableStateListOf<BluetoothDevice>() }
    val nameState = remember { mutableStateOf("") }
    val bindingState = remember { mutableStateOf(false) }
    val failedState = remember { mutableStateOf(false) }
    // From Android 12 (API 31) BLE scanning needs BLUETOOTH_SCAN and BLUETOOTH_CONNECT; older
    // versions need fine location instead.
    val permissions = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        arrayOf(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
    } else {
        arrayOf(Manifest.permission.ACCESS_FINE_LOCATION)
    }
    var granted by remember {
        mutableStateOf(permissions.all { context.checkSelfPermission(it) == PackageManager.PERMISSION_GRANTED })
    }
    val request = rememberLauncherForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { results ->
        granted = results.values.all { it }
    }
    // Asks once, on first composition, and only when some permission is missing.
    LaunchedEffect(Unit) { if (!granted) request.launch(permissions) }
    // The scan effect enters composition only after the grant, so a grant from the launcher starts
    // scanning and closing the dialog runs onDispose.
    if (granted) {
        DisposableEffect(Unit) {
            // No scanner while Bluetooth is off.
            val scanner = context.getSystemService(BluetoothManager::class.java)?.adapter?.bluetoothLeScanner
            val callback = object : ScanCallback() {
                override fun onScanResult(callbackType: Int, result: ScanResult) {
                    // Scan callbacks repeat for the same device, so each address is added only
                    // once, in the order first seen.
                    if (list.none { it.address == result.device.address }) list.add(result.device)
                }
            }
            scanner?.startScan(PoweredOffBle.scanFilters(), ScanSettings.Builder().build(), callback)
            onDispose { scanner?.stopScan(callback) }
        }
    }
    Dialog(onDismissRequest = PopWhenFalse(stack, bindingState)) {
        // AddTrackerContent returns a function that is applied to the Card's column scope.
        Card { AddTrackerContent(list, scope, context, stack, nameState, bindingState, failedState)(this) }
    }
}
