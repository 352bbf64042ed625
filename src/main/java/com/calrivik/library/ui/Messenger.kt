package com.calrivik.library.ui

import androidx.compose.material3.SnackbarHostState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/** Shows short messages in [host]'s snackbar, launched on [scope] under a job of their own so they outlive the caller; no host, no message. */
class Messenger(val scope: CoroutineScope, val host: SnackbarHostState?) {
    fun notify(text: String) {
        val host = host ?: return
        scope.launch(Job()) { host.showSnackbar(text) }
    }
}
