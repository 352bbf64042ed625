package com.calrivik.findfamily.ui.dialogs

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import com.calrivik.findfamily.data.User
import com.calrivik.findfamily.util.FindFamilyViewModel

@Composable
fun SecurityCodeDialog(user: User, model: FindFamilyViewModel, onDismiss: () -> Unit) {
    val userId = user.id
    // Both states are reset whenever the dialog is shown for another user.
    var code by remember(userId) { mutableStateOf<String?>(null) }
    var isLoading by remember(userId) { mutableStateOf(true) }
    LaunchedEffect(userId) {
        if (!user.pqcEncryptionKey.isNullOrBlank()) {
            code = model.getSecurityCode(user)
        }
        // Cleared even when there is no peer key, so the dialog shows the unavailable text instead
        // of spinning.
        isLoading = false
    }
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onClick = onDismiss) {
                Text("Close")
            }
        },
        title = { Text("Security code") },
        text = {
            if (isLoading) {
                CircularProgressIndicator()
            } else {
                Text(code ?: "Security code unavailable")
            }
        },
    )
}
