package com.calrivik.library.map

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.gestures.detectTransformGestures
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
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
    return composed {
        // Detection restarts whenever gestures or cameraState change.
        Modifier.pointerInput(gestures, cameraState) {
            detectTransformGestures { centroid, pan, zoom, rotation ->
                transformUpdate(gestures, zoomAnim, cameraState, zoomRange, density, centroid, pan, zoom, rotation)
            }
        }
    }
}

/**
 * Tilt by a two-finger vertical drag, applied through [tiltHandler].
 *
 * [density] is handed to the tilt handler together with the camera state.
 */
fun Modifier.mapGesturesTilt(gestures: GestureOptions, cameraState: CameraState, density: Float): Modifier {
    return composed {
        Modifier.pointerInput(gestures, cameraState, density) {
            // Tilt needs tilt enabled plus scroll or zoom; otherwise the block returns without
            // handling any pointer input.
            if ((gestures.isScrollEnabled || gestures.isZoomEnabled) && gestures.isTiltEnabled) {
                val tilt = tiltHandler(cameraState, density)
                detectVerticalTiltGestures(tilt)
            }
        }
    }
}
fun Modifier.mapGesturesTap(
    gestures: GestureOptions, cameraState: CameraState, onMapClick: (GeoPoint?) -> Unit, onMapClickWithScreen: ((MapClick) -> Unit)?, density: Float, zoomAnim: MutableState<Job?>, scope: CoroutineScope,
    zoomRange: ClosedFloatingPointRange<Double>): Modifier {
    // A tap reports the geographic point under it, and that point with its dp screen location.
    fun click(offset: Offset) = cameraState.clickAt(onMapClick, onMapClickWithScreen, density, offset)
    return composed {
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
}

/** Degrees of pitch per dp of two-finger vertical drag. */
private const val TILT_DEGREES_PER_DP = 0.25

/** Turns a two-finger vertical drag (px) into pitch: dragging up tilts the map away, 0° to 60°. */
fun tiltHandler(cameraState: CameraState, density: Float): (Float) -> Unit = { dy ->
    val pitch = (cameraState.position.pitch - dy / density * TILT_DEGREES_PER_DP).coerceIn(0.0, 60.0)
    cameraState.position = cameraState.position.copy(pitch = pitch)
}

/**
 * All map gestures: pan, pinch-zoom and rotate, two-finger tilt, taps, double-tap and quick zoom
 * within [zoomRange]. A tap goes to [onMapClick] and then to [onPoiTap].
 */
fun Modifier.mapGestures(state: CameraState, gestures: GestureOptions, zoomRange: ClosedFloatingPointRange<Float>,
    density: Float, onMapClick: (MapClick) -> Unit, onPoiTap: (MapClick) -> Unit): Modifier = composed {
    val zoomAnim = remember(state) { mutableStateOf<Job?>(null) }
    val scope = rememberCoroutineScope()
    val zooms = zoomRange.start.toDouble()..zoomRange.endInclusive.toDouble()
    // The tap detector lives across recompositions, so it reads the latest callbacks.
    val click = rememberUpdatedState(onMapClick)
    val poiTap = rememberUpdatedState(onPoiTap)
    Modifier.mapGesturesTransform(gestures, state, zoomAnim, zooms, density)
        .mapGesturesTilt(gestures, state, density)
        .mapGesturesTap(gestures, state, {}, { click.value(it); poiTap.value(it) }, density, zoomAnim, scope, zooms)
}
