package com.calrivik.library.map

import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerInputChange

/** Waits for the second press of a double-tap, skipping presses that come sooner
 *  than the minimum double-tap interval after [firstUp] was lifted. */
internal suspend fun AwaitPointerEventScope.awaitSecondDown(firstUp: PointerInputChange): PointerInputChange {
    // The interval counts from when the first tap lifted, not from its press, so any earlier press
    // is dropped and waiting continues.
    val minUptime = firstUp.uptimeMillis + viewConfiguration.doubleTapMinTimeMillis
    while (true) {
        val down = awaitFirstDown()
        // Only accept the second tap once the minimum interval has passed.
        if (down.uptimeMillis >= minUptime) return down
    }
}
