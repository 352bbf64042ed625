/*
 * Tests the main map of `MainActivity` on a repository reset by `withFreshRepository`.
 * `repository` and `model` are getters, resolved against the running activity each time. Tests
 * insert Ada with id 1 and write `LIVE` fixes. They find her marker by content description and
 * read selection and self location from `FindFamilyViewModel`. `settle` moves the Compose clock a
 * second so pending tap handling finishes. One test checks that taps select and clear Ada; the
 * other checks that only this device's first fix moves the camera.
 */
package com.calrivik.findfamily.ui

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.test.click
import androidx.compose.ui.test.getBoundsInRoot
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.unit.DpOffset
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import com.calrivik.findfamily.MainActivity
import com.calrivik.findfamily.data.Coord
import com.calrivik.findfamily.data.FindFamilyRepository
import com.calrivik.findfamily.data.LocationSource
import com.calrivik.findfamily.data.LocationValue
import com.calrivik.findfamily.data.RequestStatus
import com.calrivik.findfamily.data.User
import com.calrivik.findfamily.withFreshRepository
import com.calrivik.findfamily.util.FindFamilyViewModel
import com.calrivik.findfamily.util.Networking
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import kotlin.math.abs
import kotlin.time.Instant

@RunWith(RobolectricTestRunner::class)
class MainMapTest {
    private val compose = createAndroidComposeRule<MainActivity>()

    @get:Rule
    val rules: RuleChain = withFreshRepository(compose)

    /**
     * A getter, because `compose.activity` only exists once the rule has launched the activity.
     */
    private val repository get() = FindFamilyRepository.get(compose.activity)
    private val model get() = ViewModelProvider(compose.activity)[FindFamilyViewModel::class.java]

    /** Ada, connected, with a fix at [at]. */
    private fun adaAt(at: Coord) = runBlocking {
        // Ada's id is 1, which is the `selectedUserId` the tap test expects.
        repository.userDao.insert(User("Ada", null, "Home", true, RequestStatus.MUTUAL_CONNECTION, Instant.fromEpochSeconds(1_700_000_000), null, 1))
        fix(1, at, 1_700_000_000)
    }

    private fun fix(userid: Long, at: Coord, seconds: Long) = runBlocking {
        val time = Instant.fromEpochSeconds(seconds)
        repository.locationValueDao.upsert(LocationValue(userid, at, 0f, 5f, time, 0.5f, time, LocationSource.LIVE))
    }

    private fun marker() = compose.onNodeWithContentDescription("Ada")

    /** Lets the map's tap detector give up waiting for a second tap, then settles. */
    private fun settle() {
        // One second on the Compose clock, then a wait until the UI is idle.
        compose.mainClock.advanceTimeBy(1_000)
        compose.waitForIdle()
    }

    @Test
    fun tappingAMarkerSelectsThePersonAndTappingTheMapClearsIt() {
        adaAt(Coord(48.1, 11.5))
        // The marker is drawn only after the database change reaches the map, so the test waits
        // for it before clicking.
        compose.waitUntil(5_000) { compose.onAllNodesWithContentDescription("Ada").fetchSemanticsNodes().isNotEmpty() }
        marker().performClick()
        settle()
        assertEquals(1L, model.uiState.value.selectedUserId)
        // Empty map, above the sheet and away from the marker.
        compose.onRoot().performTouchInput { click(Offset(width * 0.1f, height * 0.15f)) }
        settle()
        assertNull(model.uiState.value.selectedUserId)
    }

    @Test
    fun aFirstFixOfThisDeviceCentresTheCameraOnce() {
        // `Networking` is loaded before `Networking.userid` is used as this device's id.
        runBlocking { Networking.load(ApplicationProvider.getApplicationContext()) }
        val here = Coord(48.1, 11.5)
        adaAt(here)
        fix(Networking.userid, here, 1_700_000_000)
        // Ada stands where this device is: once centred, her marker's foot is the map's centre.
        val centre = compose.onRoot().getBoundsInRoot().let { DpOffset((it.left + it.right) / 2, (it.top + it.bottom) / 2) }
        // The marker's foot is the middle of its bottom edge.
        fun foot() = marker().getBoundsInRoot().let { DpOffset((it.left + it.right) / 2, it.bottom) }
        // Within 1 dp on both axes counts as centred.
        fun atCentre() = (foot() - centre).let { abs(it.x.value) < 1 && abs(it.y.value) < 1 }
        compose.waitUntil(5_000) {
            compose.onAllNodesWithContentDescription("Ada").fetchSemanticsNodes().isNotEmpty() && atCentre()
        }
        // A later fix far away does not move the camera again.
        fix(Networking.userid, Coord(48.3, 11.9), 1_700_000_100)
        // Waits until the model has taken in the new fix before settling and checking, so a camera
        // move would already have happened.
        compose.waitUntil(5_000) { model.selfLocation.value?.coord == Coord(48.3, 11.9) }
        settle()
        assertTrue("marker at ${foot()}, centre $centre", atCentre())
    }
}
