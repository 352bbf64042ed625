/*
 * Picks a Material colour scheme from the system dark setting and the platform version, then wraps
 * the content in MaterialTheme with it.
 */
package com.calrivik.library.ui

import android.os.Build
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.dynamicDarkColorScheme
import androidx.compose.material3.dynamicLightColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext

/** The app's theme: the platform's dynamic colours where it has them (Android 12+), the app's colour scheme otherwise. */
@Composable
fun DynamicTheme(content: @Composable () -> Unit) {
    val dark = isSystemInDarkTheme()
    val colorScheme = when {
        // Dynamic schemes exist from Android 12 (API 31) and are read through the current context.
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ->
            if (dark) dynamicDarkColorScheme(LocalContext.current) else dynamicLightColorScheme(LocalContext.current)
        // Below Android 12 the scheme comes from the library's default darkColorScheme or
        // lightColorScheme, called without arguments.
        dark -> darkColorScheme()
        else -> lightColorScheme()
    }
    MaterialTheme(colorScheme = colorScheme, content = content)
}
