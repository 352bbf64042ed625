package com.calrivik.library.util

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.staticCompositionLocalOf

/** The page's snackbar host, for the messages of the dialogs over it; null where the page has none. */
val LocalSnackbarHostState = staticCompositionLocalOf<SnackbarHostState?> { null }
