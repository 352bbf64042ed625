/*
 * Collects a title and an expiry in hours, converts the hours to milliseconds and enables OK only
 * when the title is not blank and the hours form a positive number. OK runs
 * CreateLinkIntent.createLink in the composition's coroutine scope and pops the back stack once
 * that call returns. Cancel and dismissing the dialog both pop it without creating anything.
 */
package com.calrivik.findfamily.ui.dialogs

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import com.calrivik.findfamily.R
import com.calrivik.findfamily.intents.CreateLinkData
import com.calrivik.findfamily.intents.CreateLinkIntent
import com.calrivik.library.util.NavBackStack
import kotlinx.coroutines.launch

/**
 * The dialog of Route.AddLinkDialog: a name and an expiry time in hours. OK creates the link through
 * [CreateLinkIntent.createLink], as the assistant does, and closes the dialog.
 */
@Composable
fun AddLinkDialog(stack: NavBackStack) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    var name by remember { mutableStateOf("") }
    var hours by remember { mutableStateOf("") }
    // For example, "2" gives 7_200_000; "0", "-3", "abc" or an empty field give null, which keeps
    // OK disabled.
    val expiryMillis = hours.toLongOrNull()?.takeIf { it > 0 }?.times(3_600_000)
    Dialog(onDismissRequest = { stack.pop() }) {
        Card {
            Column(modifier = Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
                OutlinedTextField(name, { name = it }, label = { Text("Title") }, singleLine = true)
                OutlinedTextField(
                    hours, { hours = it },
                    label = { Text(stringResource(R.string.expiry_time_label)) },
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                    singleLine = true,
                )
                Row(modifier = Modifier.align(Alignment.End)) {
                    TextButton(onClick = { stack.pop() }) { Text(stringResource(R.string.cancel)) }
                    TextButton(
                        onClick = {
                            scope.launch {
                                // The non-null assertion holds because OK is enabled only while
                                // expiryMillis is non-null. The name is trimmed, so outer spaces
                                // never reach the link.
                                CreateLinkIntent.createLink(context, CreateLinkData(name.trim(), expiryMillis!!))
                                // Popped only after createLink returns, so the dialog stays open
                                // while the link is being created.
                                stack.pop()
                            }
                        },
                        enabled = name.isNotBlank() && expiryMillis != null,
                    ) { Text(stringResource(android.R.string.ok)) }
                }
            }
        }
    }
}
