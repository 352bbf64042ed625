package com.calrivik.library.map

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEvent
import androidx.compose.ui.input.pointer.PointerId
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp
import kotlin.math.abs
import kotlin.math.sign

fun CameraState.clickAt(
    onPosition: (point: GeoPoint?) -> Unit,
    onClick: ((MapClick) -> Unit)?,
    density: Float,
    position: Offset
) {
    // Copied to a local so the null check covers every later use. A null projection reports
    // nothing.
    val projection = projection
    if (projection != null) {
        val screenLocation = toDp(density, position).let { DpOffset(it.x.dp, it.y.dp) }
        onPosition(projection.positionFromScreenLocation(screenLocation))
        if (onClick != null) {
            onClick.invoke(MapClick(projection.positionFromScreenLocation(screenLocation), screenLocation))
        }
    }
}

/** Two-finger tilt state: the last position of each finger, whether tilting has begun and the
 *  movement gathered towards [slop] before it does. */
class TiltTracker(val slop: Float) {
    val previous = mutableMapOf<PointerId, Offset>()
    var tilting = false
    var accumulated = 0f
}

/** Quick-zoom drag state: whether the drag has passed [slop], and the offset it started from. */
class QuickZoomDrag(val slop: Float) {
    var started = false
    var origin = 0f
}

/**
 * Reports the average vertical movement of two fingers moving up or down together,
 * once the accumulated movement has passed the tracker's slop.
 */
suspend fun AwaitPointerEventScope.tiltLoop(
    tracker: TiltTracker,
    onTilt: (Float) -> Unit
) {
    var event: PointerEvent? = awaitPointerEvent()
    while (event != null) {
        val pressed = event.changes.filter { it.pressed }

        if (pressed.isEmpty()) {
            // no pointers on screen
            return
        }

        // not tilting gesture if not two fingers
        if (pressed.size != 2) {
            // Any count other than two drops all tracking state, so a later two-finger touch
            // starts from zero.
            tracker.previous.clear()
            tracker.tilting = false
            tracker.accumulated = 0f
            event = awaitPointerEvent()
            continue
        }

        val p0 = pressed[0]
        val p1 = pressed[1]

        val prev0 = tracker.previous[p0.id]
        val prev1 = tracker.previous[p1.id]

        // Positions are stored before the null check, so the first two-finger event only seeds the
        // tracker and the next one yields deltas.
        tracker.previous[p0.id] = p0.position
        tracker.previous[p1.id] = p1.position

        if (prev0 == null || prev1 == null) {
            event = awaitPointerEvent()
            continue
        }

        val dx0 = p0.position.x - prev0.x
        val dx1 = p1.position.x - prev1.x
        val dy0 = p0.position.y - prev0.y
        val dy1 = p1.position.y - prev1.y

        // both fingers move vertically in the same direction
        val isParallel = !(dy0 * dy1 <= 0f ||
                abs(dy0) < abs(dx0) ||
                abs(dy1) < abs(dx1))

        val dy = if (isParallel) (dy0 + dy1) / 2f else null

        if (dy != null) {
            if (!tracker.tilting) {
                // accumulate until slop
                tracker.accumulated += dy
                if (abs(tracker.accumulated) >= tracker.slop) {
                    tracker.tilting = true
                    p0.consume()
                    p1.consume()
                } // else keep accumulating, no tilt yet
            } else {
                p0.consume()
                p1.consume()
            }
        } else {
            // The accumulated movement is kept, so a later parallel move resumes from it instead
            // of from zero.
            tracker.tilting = false
        }

        // report tilt delta only if actively tilting
        if (dy != null && tracker.tilting) {
            onTilt(dy)
        }

        event = awaitPointerEvent()
    }
}

/**
 * Follows the vertical drag of [downChange] and reports its offset past the slop to [onDrag].
 */
suspend fun AwaitPointerEventScope.quickZoomLoop(
    downChange: PointerInputChange,
    quickZoom: QuickZoomDrag,
    dragAnchor: Offset,
    onStart: () -> Unit,
    onDrag: (anchor: Offset, delta: Float) -> Unit
) {
    var event: PointerEvent? = awaitPointerEvent()
    // A second pointer ends the drag. So does losing track of the first pointer.
    while (event != null && event.changes.size <= 1) {
        val change = event.changes.find { it.id == downChange.id } ?: break
        // Lifting the finger consumes the up event and ends the drag.
        if (!change.pressed) {
            change.consume()
            break
        }
        val dy = change.position.y - downChange.position.y
        val effectiveDy = if (quickZoom.started) dy
        else if (abs(dy) < quickZoom.slop) null else dy
        if (effectiveDy != null) {
            if (!quickZoom.started) {
                // Example: slop 10, first crossing at dy 14 gives origin 4 and reports 10. A later
                // dy of 20 reports 16.
                quickZoom.origin = dy - sign(dy) * quickZoom.slop
                quickZoom.started = true
                onStart()
            }
            change.consume()
            onDrag(dragAnchor, effectiveDy - quickZoom.origin)
        }
        event = awaitPointerEvent()
    }
}
