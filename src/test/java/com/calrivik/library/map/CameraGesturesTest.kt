/*
 * Tests the camera under a pinch and through its saver. A pinch of factor 2 must raise the zoom by
 * one while the map point under the gesture centre stays within 1e-6 degrees. A saved and restored
 * state must give back an equal position.
 */
package com.calrivik.library.map

import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.SaverScope
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.Job
import org.junit.Assert.assertEquals
import org.junit.Test

class CameraGesturesTest {
    @Test
    fun pinchKeepsThePointUnderTheFingers() {
        val state = CameraState(CameraPosition(GeoPoint(2.35, 48.85), zoom = 11.0, bearing = 20.0))
        state.viewport = Size(400f, 800f)
        // Fingers centred at (300, 500) px at density 2, that is (150, 250) dp.
        val under = state.projection!!.positionFromScreenLocation(DpOffset(150.dp, 250.dp))
        // Zoom factor 2 from zoom 11 is expected to reach 12, one zoom level per doubling. The pan
        // is zero and the rotation is zero.
        transformUpdate(GestureOptions(true, true), mutableStateOf<Job?>(null), state, 0.0..20.0, 2f,
            Offset(300f, 500f), Offset.Zero, 2f, 0f)
        assertEquals(12.0, state.position.zoom, 1e-9)
        val after = state.projection!!.positionFromScreenLocation(DpOffset(150.dp, 250.dp))
        assertEquals(under.longitude, after.longitude, 1e-6)
        assertEquals(under.latitude, after.latitude, 1e-6)
    }

    @Test
    fun saverRestoresTheCamera() {
        val position = CameraPosition(GeoPoint(-0.12, 51.5), zoom = 9.5, bearing = 30.0, pitch = 45.0)
        // A SaverScope that accepts every value, so saving keeps the whole state.
        val saved = with(CameraStateSaver) { SaverScope { true }.save(CameraState(position)) }!!
        assertEquals(position, CameraStateSaver.restore(saved)!!.position)
    }
}
