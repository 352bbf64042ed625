/*
 * Formats an instant as text in the device's time and date style, and draws a person's round
 * picture from the first letter of their name. The selected flag switches the circle and letter to
 * the primary colour pair.
 */
package com.calrivik.findfamily.ui

import android.content.Context
import android.text.format.DateFormat
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import com.calrivik.findfamily.data.User
import java.util.Date
import kotlin.time.Instant

/** The time of [instant] in the user's time format, with the date before it when [withDate]. */
fun timestring(instant: Instant, withDate: Boolean, context: Context): String {
    val date = Date(instant.toEpochMilliseconds())
    // Android's time format follows the device's 12- or 24-hour setting; the date, when it is
    // included, comes first, separated by one space.
    val time = DateFormat.getTimeFormat(context).format(date)
    return if (withDate) DateFormat.getDateFormat(context).format(date) + " " + time else time
}

/** A person's picture: a circle with the first letter of their name. */
@Composable
fun UserPicture(user: User, size: Dp, selected: Boolean) {
    // Background and text colours are picked as matching pairs, primary with onPrimary and the
    // container with its on-colour, so the letter keeps its contrast.
    val container = if (selected) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.primaryContainer
    val content = if (selected) MaterialTheme.colorScheme.onPrimary else MaterialTheme.colorScheme.onPrimaryContainer
    Box(Modifier.size(size).background(container, CircleShape), contentAlignment = Alignment.Center) {
        // take(1) on an empty name gives an empty string, so the circle is then drawn with no
        // letter.
        Text(user.name.take(1).uppercase(), color = content, style = MaterialTheme.typography.titleMedium)
    }
}
