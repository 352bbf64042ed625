package com.calrivik.findfamily.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** The UWB page's status: a [title] over a [detail], in the error colour when [error] is set. */
@Composable
fun StatusBlock(title: String, detail: String, error: Boolean) {
    Column(Modifier.padding(16.dp)) {
        val color = if (error) MaterialTheme.colorScheme.error else MaterialTheme.colorScheme.onSurface
        Text(title, style = MaterialTheme.typography.headlineMedium, color = color)
        Text(detail, style = MaterialTheme.typography.bodyLarge)
    }
}

/** [StatusBlock] in the lowered form [UwbRangingScreenLambda] calls. */
@Suppress("UNCHECKED_CAST")
fun StatusBlock(title: String, detail: String, error: Boolean, composer: Composer, changed: Int, defaults: Int) {
    val content: @Composable () -> Unit = { StatusBlock(title, detail, error) }
    (content as (Composer, Int) -> Unit).invoke(composer, changed)
}
