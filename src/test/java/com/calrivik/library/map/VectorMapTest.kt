/*
 * Renders VectorMap under Robolectric at xhdpi in a 300 x 400 dp box, with the camera at zoom 14
 * on the map centre. The first test checks marker placement: a centred marker lands by its anchor,
 * and one a degree of longitude east is composed but not placed. The second taps the middle of the
 * map and expects a single MapClick. That click must give the tap in dp and the camera centre as
 * its position.
 */
package com.calrivik.library.map

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.test.assertLeftPositionInRootIsEqualTo
import androidx.compose.ui.test.assertTopPositionInRootIsEqualTo
import androidx.compose.ui.test.click
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp
import android.content.ComponentName
import androidx.activity.ComponentActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.rules.TestRule
import org.junit.runner.RunWith
import org.junit.runners.model.Statement
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "xhdpi") // 2 px to the dp, so px and dp differ
class VectorMapTest {
    private val compose = createComposeRule()

    // The compose rule hosts its content in a ComponentActivity, which the app's manifest does not declare.
    @get:Rule val rules: RuleChain = RuleChain.outerRule(TestRule { base, _ ->
        object : Statement() {
            override fun evaluate() {
                val app = RuntimeEnvironment.getApplication()
                shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, ComponentActivity::class.java))
                base.evaluate()
            }
        }
    }).around(compose)

    @Test
    fun markersInViewArePlacedAndOneOutOfViewIsSkipped() {
        val centre = GeoPoint(10.0, 50.0)
        val state = CameraState(CameraPosition(centre, zoom = 14.0))
        compose.setContent {
            VectorMap(state, Modifier.size(300.dp, 400.dp), zoomRange = 0f..20f, options = MapOptions(1),
                onMapClick = {}) {
                // The viewport centre is (150, 200) dp. BottomCenter puts the 20 dp box's left at
                // 150 - 10 = 140 and its top at 200 - 20 = 180.
                MapMarker(centre, anchor = MarkerAnchor.BottomCenter) { Box(Modifier.size(20.dp).testTag("centre")) }
                // One degree east at zoom 14 lies far outside the 150 dp half-width.
                MapMarker(GeoPoint(11.0, 50.0)) { Box(Modifier.size(20.dp).testTag("far")) }
            }
        }
        // The centre of the viewport, less half the width and the whole height of the marker.
        compose.onNodeWithTag("centre").assertLeftPositionInRootIsEqualTo(140.dp).assertTopPositionInRootIsEqualTo(180.dp)
        // fetchSemanticsNode still finds the node, so the marker is composed and only left
        // unplaced, not removed.
        assertFalse(compose.onNodeWithTag("far").fetchSemanticsNode().layoutInfo.isPlaced)
    }

    @Test
    fun aTapReportsThePointUnderTheFinger() {
        val centre = GeoPoint(10.0, 50.0)
        val state = CameraState(CameraPosition(centre, zoom = 14.0))
        val clicks = mutableListOf<MapClick>()
        compose.setContent {
            VectorMap(state, Modifier.size(300.dp, 400.dp).testTag("map"), zoomRange = 0f..20f,
                options = MapOptions(1), onMapClick = { clicks += it }) {}
        }
        // The node's centre is (150, 200) dp, which is where the camera centre is drawn.
        compose.onNodeWithTag("map").performTouchInput { click(center) }
        // The clock is advanced a second, so any click reporting that waits on time has run before
        // the checks.
        compose.mainClock.advanceTimeBy(1000)
        compose.waitForIdle()
        // single() also fails unless exactly one click was reported. The screen point is in dp,
        // not the (300, 400) px of the tap.
        assertEquals(DpOffset(150.dp, 200.dp), clicks.single().screen)
        assertEquals(centre.longitude, clicks.single().position!!.longitude, 1e-6)
        assertEquals(centre.latitude, clicks.single().position!!.latitude, 1e-6)
    }
}
