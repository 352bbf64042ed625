package com.calrivik.library.map

import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.waitForUpOrCancellation
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerInputScope

/**
 * Tap detection that understands quick-zoom. A single tap calls [onTap]; a second
 * press within the double-tap timeout hands the rest of the gesture to the
 * quick-zoom loop, and if no drag was started there it counts as a double tap.
 */
internal suspend fun PointerInputScope.detectTapAndQuickZoomGestures(onTap: (Offset) -> Unit, onQuickZoomStart: (Offset) -> Unit, onQuickZoom: (Offset, Float) -> Unit, onDoubleTap: (Offset) -> Unit) {
    awaitEachGesture {
        awaitFirstDown().consume()                                  // first press
        // A cancelled first press ends the gesture with no tap reported.
        val up = waitForUpOrCancellation(PointerEventPass.Main) ?: return@awaitEachGesture
        up.consume()
        // No second press before the timeout gives null, which counts as a single tap at the lift
        // position.
        val second = withTimeoutOrNull(viewConfiguration.doubleTapTimeoutMillis) { awaitSecondDown(up) }
        if (second == null) {
            onTap(up.position)                                      // no second press → single tap
            return@awaitEachGesture
        }

        second.consume()                                            // drive the rest ourselves
        val anchor = up.position
        val dragIntent = QuickZoomDrag(viewConfiguration.touchSlop)
        quickZoomLoop(second, dragIntent, anchor, { onQuickZoomStart(anchor) }, onQuickZoom)
        // If quickZoomLoop never marked a drag as started, the second press counts as a double tap
        // at the first lift position.
        if (!dragIntent.started) {                       // released without a drag → double-tap
            onDoubleTap(anchor)
            return@awaitEachGesture
        }
    }
}
