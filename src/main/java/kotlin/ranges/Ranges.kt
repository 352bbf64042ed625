package kotlin.ranges

import androidx.sqlite.SQLiteStatement


import kotlin.math.sign
import kotlin.reflect.columnIndexOf

/**
 * Linearly interpolate between [start] and [stop] with [fraction] fraction between them.
 */
fun lerp(start: Float, stop: Float, fraction: Float): Float {
    return start * (1 - fraction) + stop * fraction
}

/**
 * Linearly interpolate between [start] and [stop] with [fraction] fraction between them.
 */
fun lerp(fraction: Float, start: Int, stop: Int): Int {
    // Math.round rounds halves up. Example: lerp(0.5f, 0, 3) is 0 + round(1.5) = 2.
    return start + Math.round((stop - start).toDouble() * fraction).toInt()
}

/**
 * lessThanOrEquals lets floating-point ranges apply their own ordering. A bound is returned only
 * when the value lies strictly outside it.
 */
fun<T: Comparable<T>> T.coerceIn(range: ClosedFloatingPointRange<T>): T {
    val max = range.endInclusive
    val min = range.start
    if (range.isEmpty())
        throw IllegalArgumentException("Cannot coerce value to an empty range: $range.")
    return if (range.lessThanOrEquals(this, min) && !range.lessThanOrEquals(min, this)) min
    else if (range.lessThanOrEquals(max, this) && !range.lessThanOrEquals(this, max)) max
    else this
}

/**
 * Returns the index of the column called [name], or throws listing the available columns.
 */
fun getColumnIndexOrThrow(statement: SQLiteStatement, name: String): Int {
    val index = columnIndexOf(statement, name)
    // A negative index means the column is missing, so the available names are gathered for the
    // message.
    if (index >= 0) return index
    val columnNames = List(statement.getColumnCount()) { statement.getColumnName(it) }
    throw IllegalArgumentException("Column '$name' does not exist. Available columns: [${columnNames.joinToString()}]")
}

infix fun IntRange.step(step: Int): IntProgression {
    require(step > 0) { "Step must be positive, was: $step." }
    // Only the size of the argument is used; the direction comes from the sign of the receiver's
    // own step.
    return IntProgression.fromClosedRange(first, last, if (this.step > 0) step else -step)
}

fun until(from: Int, to: Int): IntRange {
    // to − 1 would wrap to Int.MAX_VALUE here, so the range is returned empty instead. Example:
    // until(0, 3) is 0..2.
    if (to <= Int.MIN_VALUE) return IntRange.EMPTY
    return from .. (to - 1)
}

/*
 * This function calculates the cube root of a given float value using a fast approximation method.
 * It first converts the float to its raw integer bits, then performs bitwise operations to approximate
 * the cube root. The result is then refined using Newton-Raphson iterations to improve accuracy.
 */
fun fastCbrt(x: Float): Float {
    // Magic number for float cube root
    var i = x.toRawBits().toLong() and 0x1FFFFFFFFL
    // The shift and added constant give only a rough first guess; the two steps below refine it.
    i = i / 3 + (0x2A510554L)
    var guess = Float.fromBits(i.toInt())
    // Newton-Raphson iterations
    guess -= (guess - (x / (guess * guess))) * 0.333333333f
    guess -= (guess - (x / (guess * guess))) * 0.333333333f
    return guess
}

fun Int.coerceIn(minimumValue: Int, maximumValue: Int): Int {
    // Equal bounds are allowed and always return that bound.
    if (minimumValue > maximumValue) throw IllegalArgumentException("Cannot coerce value to an empty range: maximum $maximumValue is less than minimum $minimumValue.")
    if (this < minimumValue) return minimumValue
    if (this > maximumValue) return maximumValue
    return this
}

fun Long.coerceIn(minimumValue: Long, maximumValue: Long): Long {
    if (minimumValue > maximumValue) throw IllegalArgumentException("Cannot coerce value to an empty range: maximum $maximumValue is less than minimum $minimumValue.")
    if (this < minimumValue) return minimumValue
    if (this > maximumValue) return maximumValue
    return this
}

fun Float.coerceIn(minimumValue: Float, maximumValue: Float): Float {
    if (minimumValue > maximumValue) throw IllegalArgumentException("Cannot coerce value to an empty range: maximum $maximumValue is less than minimum $minimumValue.")
    if (this < minimumValue) return minimumValue
    if (this > maximumValue) return maximumValue
    return this
}

fun Double.coerceIn(minimumValue: Double, maximumValue: Double): Double {
    if (minimumValue > maximumValue) throw IllegalArgumentException("Cannot coerce value to an empty range: maximum $maximumValue is less than minimum $minimumValue.")
    if (this < minimumValue) return minimumValue
    if (this > maximumValue) return maximumValue
    return this
}

fun <T : Comparable<T>> T.coerceIn(minimumValue: T, maximumValue: T): T {
    if (minimumValue > maximumValue) throw IllegalArgumentException("Cannot coerce value to an empty range: maximum $maximumValue is less than minimum $minimumValue.")
    if (this < minimumValue) return minimumValue
    if (this > maximumValue) return maximumValue
    return this
}
