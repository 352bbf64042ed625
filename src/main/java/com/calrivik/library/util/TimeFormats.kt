package com.calrivik.library.util

import java.text.DateFormatSymbols
import java.util.Locale
import kotlinx.datetime.format.DateTimeFormatBuilder
import kotlinx.datetime.format.Padding
import kotlinx.datetime.format.char

/** Hours and minutes: 24-hour "14:05", or 12-hour "2:05" (the marker is added separately). */
fun DateTimeFormatBuilder.WithTime.clock(is24Hour: Boolean) {
    if (is24Hour) hour() else amPmHour(Padding.NONE)
    char(':')
    minute()
}

/** The AM/PM marker in [locale]'s words. */
fun DateTimeFormatBuilder.WithTime.localizedAmPmMarker(locale: Locale) {
    val (am, pm) = DateFormatSymbols.getInstance(locale).amPmStrings
    amPmMarker(am, pm)
}
