package com.calrivik.library.map

import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.waitForUpOrCancellation
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerInputScope
import com.calrivik.findfamily.ui.awaitFirstRightClickDown

/**
 * Detects a vertical tilt drag: after the first press, [tiltLoop] follows the
 * pointers with a [TiltTracker] built from the touch slop and reports to [onTilt].
 */
internal suspend fun PointerInputScope.detectVerticalTiltGestures(onTilt: (Float) -> Unit) {
    awaitEachGesture {
        // requireUnconsumed = false lets tilt tracking begin even when another detector has
        // already consumed this press.
        awaitFirstDown(requireUnconsumed = false)
        val tracker = TiltTracker(viewConfiguration.touchSlop)
        tiltLoop(tracker, onTilt)
    }
}
internal suspend fun PointerInputScope.detectRightClickTilt(
    onRightClick: (Offset) -> Unit
) {
    awaitEachGesture {
        // Consuming both the right-click press and its release keeps other detectors from acting
        // on them.
        val down = awaitFirstRightClickDown()
        down.consume()
        onRightClick(down.position)

        // A cancelled press returns null, so nothing is consumed then.
        val up = waitForUpOrCancellation(PointerEventPass.Main)
        up?.consume()
    }
}
