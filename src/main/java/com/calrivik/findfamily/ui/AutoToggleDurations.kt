@file:JvmName("AutoToggleDurations")

package com.calrivik.findfamily.ui

import kotlin.time.Duration
import kotlin.time.Duration.Companion.nanoseconds
import kotlin.time.DurationUnit
import kotlin.time.Instant

// The Duration and Instant operations of the auto-toggle menu, for its Java files, which cannot call
// Duration's mangled members: a Duration travels there as its whole nanoseconds, a Long, and comes back boxed.

fun durationNanos(duration: Any): Long = (duration as Duration).inWholeNanoseconds

fun durationOfNanos(nanos: Long): Any = nanos.nanoseconds

fun durationToLong(nanos: Long, unit: DurationUnit): Long = nanos.nanoseconds.toLong(unit)

fun compareDurations(a: Long, b: Long): Int = a.nanoseconds.compareTo(b.nanoseconds)

/** [instant] less [other], as whole nanoseconds. */
fun instantMinus(instant: Instant, other: Instant): Long = (instant - other).inWholeNanoseconds
