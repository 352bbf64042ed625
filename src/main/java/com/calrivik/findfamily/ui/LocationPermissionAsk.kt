package com.calrivik.findfamily.ui

import android.Manifest
import android.content.pm.PackageManager
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import androidx.core.content.ContextCompat
import com.calrivik.findfamily.service.LocationSharingService
import com.calrivik.library.ui.AppPermissionsGateLambda
import kotlinx.coroutines.launch

/**
 * When the app starts while sharing is on (the tile cannot ask), asks for the location permissions
 * the sharing service needs if they are missing, through the permissions gate's result handler: a
 * denial that can no longer be asked opens the app's settings, a grant starts sharing again.
 */
@Composable
fun LocationPermissionAsk() {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val onResult = remember(context) {
        AppPermissionsGateLambda(context, { granted: Boolean -> if (granted) scope.launch { LocationSharingService.setSharing(context, true) } }, 15)
    }
    val ask = rememberLauncherForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { onResult(it) }
    LaunchedEffect(Unit) {
        val permissions = listOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val missing = permissions.filter { ContextCompat.checkSelfPermission(context, it) != PackageManager.PERMISSION_GRANTED }
        if (missing.isNotEmpty() && LocationSharingService.isSharingOn(context)) ask.launch(missing.toTypedArray())
    }
}
