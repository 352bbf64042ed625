package com.calrivik.library.ui

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState

/**
 * An interaction source that runs [onClick] when a press on its component is released, so a
 * read-only text field can act as a button.
 */
@Composable
fun interactionSourceClickable(onClick: () -> Unit): MutableInteractionSource {
    val source = remember { MutableInteractionSource() }
    val currentOnClick by rememberUpdatedState(onClick)
    LaunchedEffect(source) {
        source.interactions.collect { if (it is PressInteraction.Release) currentOnClick() }
    }
    return source
}
