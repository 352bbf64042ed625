/*
 * Renders a clickable card that summarises one user's latest location: name, picture, how long
 * they have been at the named place, and when the last location was taken. Sightings that are not
 * network sightings also show a speed readout and a battery gauge. UserCard works out every string
 * first from the User and the optional LocationValue, then lays them out in a Material ListItem
 * inside a Card. It draws the gauge by calling BatteryBar with the value's battery level. Speed
 * formatting branches on API level, and the "since" text branches on elapsed time and calendar
 * days.
 */
package com.calrivik.findfamily.ui

import android.icu.number.NumberFormatter
import android.icu.number.Precision
import android.icu.util.LocaleData
import android.icu.util.MeasureUnit
import android.icu.util.ULocale
import android.os.Build
import android.text.format.DateFormat
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExperimentalMaterial3ExpressiveApi
import androidx.compose.material3.ListItem
import androidx.compose.material3.ListItemDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.calrivik.findfamily.R
import com.calrivik.findfamily.data.LocationSource
import com.calrivik.findfamily.data.LocationValue
import com.calrivik.findfamily.data.User
import com.calrivik.library.util.clock
import com.calrivik.library.util.localizedAmPmMarker
import java.time.format.FormatStyle
import java.util.Locale
import kotlin.time.Clock
import kotlin.time.Duration.Companion.minutes
import kotlin.time.Duration.Companion.seconds
import kotlin.time.ExperimentalTime
import kotlinx.datetime.LocalTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.format.char
import kotlinx.datetime.toJavaLocalDate
import kotlinx.datetime.toLocalDateTime

/**
 * Expects percent on a 0–100 scale. The colour, fill and label all come from that one number, but
 * each derives it differently, so they can disagree slightly at the edges.
 */
@Composable
fun BatteryBar(percent: Float, width: Dp = 24.dp, height: Dp = 12.dp) {
    // Strict comparisons: exactly 50 gets tertiary and exactly 20 gets error.
    val barColor = when {
        percent > 50 -> MaterialTheme.colorScheme.primary
        percent > 20 -> MaterialTheme.colorScheme.tertiary
        else -> MaterialTheme.colorScheme.error
    }

    // The fill fraction is clamped, so 130 fills the shell and a negative value draws nothing. The
    // label truncates through toInt, so 49.9 reads "49" next to a tertiary bar.
    Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(4.dp)) {
        // Battery Outer Shell
        Box(
            modifier = Modifier
                .size(width, height)
                .border(1.5.dp, MaterialTheme.colorScheme.outline, RoundedCornerShape(3.dp))
        ) {
            // Battery Fill
            Box(
                modifier = Modifier
                    .fillMaxWidth((percent / 100f).coerceIn(0f, 1f))
                    .height(height)
                    .background(barColor, RoundedCornerShape(3.dp))
            )
        }
        // Battery Text
        Text(
            text = stringResource(R.string.battery_percentage, percent.toInt()),
            fontSize = 11.sp,
        )
    }
}

@OptIn(
    ExperimentalFoundationApi::class,
    ExperimentalMaterial3Api::class,
    ExperimentalMaterial3ExpressiveApi::class,
    ExperimentalTime::class
)
@Composable
fun UserCard(
    user: User,
    value: LocationValue?,
    onClick: () -> Unit,
) {
    // This is the instant the user's location last changed and drives the "since" line. The
    // value's own timestamp drives the separate "last" line.
    val since = user.lastLocationChangeTime
    val context = LocalContext.current
    // With no value, the card shows the "never" string instead of a time.
    val last = value?.let { timestring(it.timestamp, false, context) } ?: stringResource(R.string.auto_toggle_never)

    // A missing value or speed becomes 0, so the trailing column shows 0.0 in the locale's unit
    // rather than staying blank.
    val speed = value?.speed ?: 0f
    val locale = Locale.getDefault()
    // From API 33 ICU converts the meters-per-second value to the locale's unit for speeds, with
    // one decimal, so 10 m/s shows as 22.4 mph or 36.0 km/h as below.
    val speedString = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        NumberFormatter.with()
            .unit(MeasureUnit.METER_PER_SECOND)
            .usage("default")
            .locale(locale)
            .unitWidth(NumberFormatter.UnitWidth.SHORT)
            .precision(Precision.fixedFraction(1))
            .format(speed)
            .toString()
    } else {
        // Before API 33 the unit is chosen by hand from the locale's measurement system. US and UK
        // get mph at 2.23694 per m/s; every other system gets km/h at 3.6 per m/s. For example, 5
        // m/s becomes 11.2 mph or 18.0 km/h.
        val measurementSystem = LocaleData.getMeasurementSystem(ULocale.forLocale(locale))
        val (speedValue, preferredUnit) = when (measurementSystem) {
            LocaleData.MeasurementSystem.US, LocaleData.MeasurementSystem.UK -> {
                Pair(speed * 2.23694f, MeasureUnit.MILE_PER_HOUR)
            }
            else -> {
                Pair(speed * 3.6f, MeasureUnit.KILOMETER_PER_HOUR)
            }
        }

        NumberFormatter.with()
            .unit(preferredUnit)
            .locale(locale)
            .unitWidth(NumberFormatter.UnitWidth.SHORT)
            .precision(Precision.fixedFraction(1))
            .format(speedValue)
            .toString()
    }

    // Both the day comparison and the clock time use the device's current zone, so changing zones
    // shifts the shown time and the day label.
    val sinceDate = since.toLocalDateTime(TimeZone.currentSystemDefault())
    val elapsed = Clock.System.now() - since

    // The checks run in this order. A place named exactly "Unnamed Location" suppresses the line
    // entirely. Under a minute shows "just now". Under 15 minutes shows whole minutes, truncated,
    // so 14 min 59 s shows 14. Anything older shows a clock time plus a day label.
    val timeSince = if (user.locationName == "Unnamed Location") {
        ""
    } else if (elapsed < 60.seconds) {
        stringResource(R.string.since_just_now)
    } else if (elapsed < 15.minutes) {
        stringResource(R.string.since_minutes_ago, elapsed.inWholeMinutes)
    } else {
        val is24Hour = DateFormat.is24HourFormat(context)

        // Time: 12-hour with an AM/PM marker or 24-hour, based on user preference
        val timeFormatter = LocalTime.Format {
            clock(is24Hour)
            if (!is24Hour) {
                char(' ')
                localizedAmPmMarker(Locale.getDefault())
            }
        }

        // Date: medium-length localized date in the current locale
        val dateFormatter = java.time.format.DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM)
            .withLocale(java.util.Locale.getDefault())
        // Counts calendar-date boundaries, not 24-hour spans. A change at 23:50 viewed at 00:40
        // the next day is 50 minutes old, reaches this branch, and is labelled "yesterday".
        val relativeDaysPast = Clock.System.now().toLocalDateTime(TimeZone.currentSystemDefault()).date.toEpochDays() - sinceDate.date.toEpochDays()

        // Only 0 and 1 get words; two or more days back falls through to the medium localized
        // date.
        val daystring = if(relativeDaysPast == 0L) stringResource(R.string.today)
        else if(relativeDaysPast == 1L) stringResource(R.string.yesterday)
        else dateFormatter.format(sinceDate.date.toJavaLocalDate())

        // The formatted clock time and the day label are passed as the two arguments of one string
        // resource, which controls their order and wording.
        stringResource(R.string.since_time_date, timeFormatter.format(sinceDate.time), daystring)
    }

    Card(
        modifier = Modifier
            .clickable(onClick = onClick)
    ) {
        ListItem(
            headlineContent = { Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(4.dp)) {
                Text(
                    text = user.name,
                    modifier = Modifier.weight(1f),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = MaterialTheme.typography.titleMediumEmphasized
                )
            } },
            supportingContent = {
                Column {
                    // timeSince is empty only for the unnamed-location case, so skipping it avoids
                    // an empty line above "last".
                    if (timeSince.isNotEmpty()) {
                        Text(timeSince)
                    }
                    Text(last)
                }
            },
            leadingContent = {
                UserPicture(user, 40.dp, false)
                             },
            trailingContent = {
                Column(horizontalAlignment = Alignment.End) {
                    // A null value makes value?.source null, which passes this check. The column
                    // then still shows a 0.0 speed but no battery bar.
                    if (value?.source != LocationSource.NETWORK_SIGHTING) {
                        Text(speedString, style = MaterialTheme.typography.labelMedium)

                        Spacer(modifier = Modifier.height(2.dp))

                        // Without a battery level the bar is omitted, but the spacer above stays.
                        value?.battery?.let { BatteryBar(it) }
                    }
                }
            },
            colors = ListItemDefaults.colors(),
        )
    }
}
