package com.calrivik.findfamily.data

import androidx.room3.ColumnTypeConverter
import kotlin.time.Instant

/**
 * Room's converters for [Instant] columns, stored as whole epoch seconds: the unit the update
 * adapters, the due-alert query and sharingAutoToggleAt use too.
 */
object DefaultConverters {
    @ColumnTypeConverter
    fun toInstant(value: Long): Instant = Instant.fromEpochSeconds(value)

    @ColumnTypeConverter
    fun fromInstant(instant: Instant): Long = instant.epochSeconds
}
