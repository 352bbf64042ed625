package com.calrivik.library.ui

import androidx.compose.material3.BottomSheetScaffoldState
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.graphics.Color

// material3 calls of the main page in the lowered form its hand-lowered callers use (NOTES
// convention 6): each runs the real composable with the composer it is given.

@Suppress("UNCHECKED_CAST")
fun rememberBottomSheetScaffoldState(composer: Composer): BottomSheetScaffoldState {
    val state: @Composable () -> BottomSheetScaffoldState = { androidx.compose.material3.rememberBottomSheetScaffoldState() }
    return (state as (Composer, Int) -> BottomSheetScaffoldState).invoke(composer, 0)
}

/** The colour scheme of the surrounding MaterialTheme. */
@Suppress("UNCHECKED_CAST")
fun materialColorScheme(composer: Composer): ColorScheme {
    val scheme: @Composable () -> ColorScheme = { MaterialTheme.colorScheme }
    return (scheme as (Composer, Int) -> ColorScheme).invoke(composer, 0)
}

/** material3's content decoration: [content] in [contentColor]. */
@Suppress("UNCHECKED_CAST")
fun Decoration(contentColor: Long, content: Any, composer: Composer, changed: Int) {
    val decorated: @Composable () -> Unit = {
        CompositionLocalProvider(LocalContentColor provides Color(contentColor.toULong())) { (content as @Composable () -> Unit)() }
    }
    (decorated as (Composer, Int) -> Unit).invoke(composer, changed)
}
