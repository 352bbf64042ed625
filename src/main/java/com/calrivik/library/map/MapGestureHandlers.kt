package com.calrivik.library.map

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.gestures.detectTransformGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.pointerInput
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

/**
 * Pan, pinch-zoom and rotation of the camera from transform gestures.
 */
fun Modifier.mapGesturesTransform(gestures: GestureOptions, cameraState: CameraState, zoomAnim: MutableState<Job?>,
    zoomRange: ClosedFloatingPointRange<Double>, density: Float): Modifier {
    val modifier = composed {
        // Detection restarts whenever gestures or cameraState change.
        Modifier.pointerInput(gestures, cameraState) {
            detectTransformGestures { centroid, pan, zoom, rotation ->
                transformUpdate(gestures, zoomAnim, cameraState, zoomRange, density, centroid, pan, zoom, rotation)
            }
        }
    }
    return modifier
}

/**
 * Tilt by a two-finger vertical drag, applied through [tiltHandler].
 *
 * [density] is handed to the tilt handler together with the camera state.
 */
fun Modifier.mapGesturesTilt(gestures: GestureOptions, cameraState: CameraState, density: Float): Modifier {
    val modifier = composed {
        Modifier.pointerInput(gestures, cameraState, density) {
            // Tilt needs tilt enabled plus scroll or zoom; otherwise the block returns without
            // handling any pointer input.
            if ((gestures.isScrollEnabled || gestures.isZoomEnabled) && gestures.isTiltEnabled) {
                val tilt = tiltHandler(cameraState, density)
                detectVerticalTiltGestures(tilt)
            }
        }
    }
    return modifier
}
fun Modifier.mapGesturesTap(
    gestures: GestureOptions, cameraState: CameraState, onMapClick: (Offset) -> Unit, onMapClickWithScreen: (Offset) -> Unit, density: Float, zoomAnim: MutableState<Job?>, scope: CoroutineScope,
    zoomRange: ClosedFloatingPointRange<Double>): Modifier {
    // Both click callbacks receive the same pixel offset.
    fun click(offset: Offset) = clickAt(cameraState, onMapClick, onMapClickWithScreen, density, offset)
    val modifier = composed {
        Modifier.pointerInput(gestures, cameraState) {
            if (gestures.isZoomEnabled) {
                // quickZoomUpdate measures each step from this base position, so it must be
                // refreshed when a new quick zoom starts.
                val posRef = Ref.ObjectRef<CameraPosition>()
                // Seeded before detection so the non-null read in quickZoomUpdate cannot fail.
                posRef.element = cameraState.position
                detectTapAndQuickZoomGestures(onTap = { click(it) }, onQuickZoomStart = { _ ->
                    // Quick-zoom entered: stop any running zoom animation and
                    // restart from the current camera.
                    zoomAnim.value?.cancel()
                    posRef.element = cameraState.position
                }, onQuickZoom = { focal, dy ->
                    quickZoomUpdate(cameraState, posRef, density, zoomRange, focal, dy)
                }, onDoubleTap = { anchor ->
                    zoomAnim.value?.cancel()
                    zoomAnim.value = scope.launch { cameraState.animateZoomBy(1.0, toDp(density, anchor), zoomRange.start, zoomRange.endInclusive, 250) }
                })
            } else {
                // Without zoom, double tap and quick zoom are not recognised and every tap is a
                // plain click.
                detectTapGestures(onTap = { click(it) })
            }
        }
    }
    return modifier
}
