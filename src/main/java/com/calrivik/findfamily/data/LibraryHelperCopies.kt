/*
 * Holds independent helpers with no shared state: reading a typed Parcelable from a Bundle across
 * SDK levels, picking a lazy list's viewport size along its scroll axis, parsing unsigned decimal
 * strings with overflow checks, and attaching a Compose diagnostic trace to a throwable as a
 * suppressed exception.
 */
package com.calrivik.findfamily.data

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.lazy.LazyListMeasureResult
import androidx.compose.runtime.tooling.ComposeStackTrace
import androidx.compose.runtime.tooling.DiagnosticComposeException

@Suppress("DEPRECATION", "NewApi", "UNCHECKED_CAST")
fun <T : Any> getParcelable(bundle: Bundle, key: String?, clazz: Class<T>): T? {
    // API 34 and above use the typed overload. Older levels fetch the value untyped and test it
    // with isInstance, so a value of another class yields null instead of throwing on the cast.
    if (Build.VERSION.SDK_INT >= 34) {
        return bundle.getParcelable(key, clazz)
    } else {
        val parcelable = bundle.getParcelable<Parcelable?>(key)
        return if (clazz.isInstance(parcelable)) parcelable as T else null
    }
}
@Suppress("NOTHING_TO_INLINE")
internal inline fun LazyListMeasureResult.getSingleAxisViewportSize(): Int {
    val viewportSize = viewportSize
    // Vertical lists report height. Any other orientation reports width.
    return if (orientation == Orientation.Vertical) viewportSize.height else viewportSize.width
}
/**
 * Accepts digits with an optional leading '+'. Empty input, a lone '+', a '-' or any non-digit
 * yields null, so "+42" gives 42u and "-1" gives null.
 */
fun String.toUIntOrNull(): UInt? {
    val len: Int = length
    if (len == 0) return null
    val start: Int

    val firstChar: Char = this[0]
    if (firstChar < '0') {
        if (len == 1 || firstChar != '+') {
            return null
        }
        start = 1
    } else {
        start = 0
    }

    // Cheap bound first; the exact bound for radix 10 is only checked once it is exceeded
    var limitBeforeMul: UInt = 119304647u
    var res: UInt = 0u
    for (index in start until len) {
        val digit: Int = Character.digit(this[index].code, 10)
        if (digit < 0) {
            return null
        }
        // The first time res passes the cheap bound, the limit is swapped once for the exact one.
        // Passing the limit after that swap returns null.
        if (res > limitBeforeMul) {
            if (limitBeforeMul != 119304647u) {
                return null
            }
            limitBeforeMul = 429496729u
            if (res > limitBeforeMul) {
                return null
            }
        }
        val acc: UInt = res * 10u
        res = acc + digit.toUInt()
        // Adding the digit can wrap even when the multiply did not; a sum below acc means it
        // wrapped.
        if (res < acc) {
            // Overflow
            return null
        }
    }
    return res
}
/**
 * Follows the same steps as toUIntOrNull, but with ULong bounds.
 */
fun String.toULongOrNull(): ULong? {
    val len: Int = length
    if (len == 0) return null
    val start: Int

    val firstChar: Char = this[0]
    if (firstChar < '0') {
        if (len == 1 || firstChar != '+') {
            return null
        }
        start = 1
    } else {
        start = 0
    }

    // Cheap bound first; the exact bound for radix 10 is only checked once it is exceeded
    var limitBeforeMul: ULong = 512409557603043100uL
    var res: ULong = 0uL
    for (index in start until len) {
        val digit: Int = Character.digit(this[index].code, 10)
        if (digit < 0) {
            return null
        }
        if (res > limitBeforeMul) {
            if (limitBeforeMul != 512409557603043100uL) {
                return null
            }
            limitBeforeMul = 1844674407370955161uL
            if (res > limitBeforeMul) {
                return null
            }
        }
        val acc: ULong = res * 10uL
        res = acc + digit.toUInt().toULong()
        if (res < acc) {
            // Overflow
            return null
        }
    }
    return res
}

internal fun Throwable.tryAttachComposeStackTrace(createComposeStacktrace: () -> ComposeStackTrace?): Boolean {
    // A trace is already attached, so the lambda is not called at all.
    val hasDiagnosticException = suppressedExceptions.any { it is DiagnosticComposeException }
    if (hasDiagnosticException) {
        return false
    }
    var caughtException: Throwable? = null
    var madeNewException = false
    try {
        val composeStacktrace = createComposeStacktrace()
        if (composeStacktrace != null) {
            // With source information, only frames that carry sourceInfo count. Without it, any
            // frame counts.
            madeNewException = if (composeStacktrace.hasSourceInformation) {
                composeStacktrace.frames.any { it.sourceInfo != null }
            } else {
                composeStacktrace.frames.isNotEmpty()
            }
            if (madeNewException) {
                caughtException = DiagnosticComposeException(composeStacktrace)
            }
        }
    } catch (t: Throwable) {
        // Anything thrown while building the trace is attached instead, so the original throwable
        // is kept.
        caughtException = t
    }

    if (caughtException != null) {
        addSuppressed(caughtException)
    }

    return madeNewException
}
