package com.calrivik.findfamily.ui

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.DateRange
import androidx.compose.material.icons.filled.LocationOn
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer

/**
 * The parts of an auto-toggle menu item: kinds 4 and 5 the label of the "none" and of a duration
 * item, 26 a duration's icon, 27 a place's icon, 28 the icon of "none".
 */
class AutoToggleItemContent(private val label: String?, private val kind: Byte) : Function2<Composer, Int, Unit> {
    constructor(kind: Byte) : this(null, kind)

    override fun invoke(composer: Composer, changed: Int) {
        val content: @Composable () -> Unit = {
            when (kind.toInt()) {
                4, 5 -> Text(label ?: "")
                26 -> Icon(Icons.Filled.DateRange, null)
                27 -> Icon(Icons.Filled.LocationOn, null)
                else -> Icon(Icons.Filled.Close, null)
            }
        }
        @Suppress("UNCHECKED_CAST")
        (content as (Composer, Int) -> Unit).invoke(composer, changed)
    }
}
