/*
 * Draws an empty surface with 16 dp padding, the theme's medium shape and its surface colour.
 */
package com.calrivik.findfamily.ui.dialogs

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.calrivik.library.util.NavBackStack

@Composable
fun MissingFeaturesDialog(backStack: NavBackStack) {
    Surface(
        modifier = Modifier.padding(16.dp),
        shape = MaterialTheme.shapes.medium,
        color = MaterialTheme.colorScheme.surface
    ) {
    }
}
