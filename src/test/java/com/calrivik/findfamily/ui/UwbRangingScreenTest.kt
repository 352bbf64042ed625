/*
 * Runs the UWB ranging page end to end. A second app instance on a local LiveRelay becomes a
 * mutual contact, both sides get radios placed on a line, and the test opens the page from the
 * peer's card. It checks that the shown distance follows the radio positions and that leaving the
 * page brings both managers back to Idle. It also checks that, without the UWB feature, the page
 * reports it as unsupported. Networking and UwbSessionManager are process-wide, so the rule resets
 * them before the activity starts and stops the peer, service and relay afterwards.
 */
package com.calrivik.findfamily.ui

import android.Manifest
import android.app.Application
import android.content.pm.PackageManager
import android.os.Looper
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import com.calrivik.findfamily.MainActivity
import com.calrivik.findfamily.freshRepository
import com.calrivik.findfamily.service.LocationSharingService
import com.calrivik.findfamily.util.FindFamilyViewModel
import com.calrivik.findfamily.util.Networking
import com.calrivik.findfamily.util.UwbSessionManager
import com.calrivik.findfamily.util.UwbSessionManager.UwbSessionState
import com.calrivik.findfamily.util.acceptedPeer
import com.calrivik.library.util.DataStoreUtils
import kotlinx.coroutines.runBlocking
import live_relay.LiveRelay
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import uwb_radio.UwbRadio

/** The UWB page over MainActivity, with a connected second instance on the stand-in relay and radio. */
@RunWith(RobolectricTestRunner::class)
class UwbRangingScreenTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    private val relay = LiveRelay()
    private val compose = createAndroidComposeRule<MainActivity>()
    /**
     * Replaced by acceptedPeer in the test. The default returns null, so after() can call stop
     * even when no peer was made.
     */
    private var peer: (String, Long) -> Any? = { _, _ -> null }
    private var service: ServiceController<LocationSharingService>? = null

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(object : ExternalResource() {
        override fun before() {
            // The rule wraps compose, so the relay's URL is stored before MainActivity launches.
            runBlocking { DataStoreUtils.getInstance(app, false).setString(Networking.SERVER_URL_KEY, relay.url) }
            Networking.repository = freshRepository(app)
            Networking.stopLive()  // a loop an earlier test started (its server) is not this test's
            // Stops any local UWB session that is still running.
            UwbSessionManager.stopLocal()
        }

        override fun after() {
            peer("stop", 0)
            service?.destroy()
            relay.close()
        }
    }).around(compose)

    /** Waits for [check], running the main looper meanwhile (the view model's coroutines go on there). */
    private fun waitFor(check: () -> Boolean) = compose.waitUntil(15_000) { shadowOf(Looper.getMainLooper()).idle(); check() }

    /**
     * True once any node shows exactly this text. It does not wait.
     */
    private fun shown(text: String) = compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

    private fun click(text: String) {
        waitFor { shown(text) }
        compose.onAllNodesWithText(text)[0].performSemanticsAction(SemanticsActions.OnClick)
    }

    /** Runs a few seconds of the clock, past every transition, while the radio goes on ranging. */
    private fun settle() {
        // The compose clock drives animations and delays, and the real sleep covers work that
        // clock does not move.
        compose.mainClock.advanceTimeBy(3_000)
        Thread.sleep(1_000)
        compose.waitForIdle()
    }

    @Test
    fun thePageRangesWithThePeerUntilItIsLeftAndWithoutTheRadioSaysUnsupported() {
        // The UWB feature and permissions are set before the service is created and the peer
        // joins.
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_UWB, true)
        shadowOf(app).grantPermissions(
            Manifest.permission.UWB_RANGING, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
        )
        service = Robolectric.buildService(LocationSharingService::class.java).create()
        val model = ViewModelProvider(compose.activity)[FindFamilyViewModel::class.java]
        // Connects the peer and accepts its request through the model, polling with waitFor.
        peer = acceptedPeer(app, relay.url, model, ::waitFor)
        peer("uwbInit", 0)
        // This device sits at the origin and the peer at 3, so the page should show 3.00 m.
        UwbRadio.place(app, 0f, 0f, 0f)
        peer("uwbPlace", 3)

        waitFor { shown("Peer") }
        compose.onAllNodesWithText("Peer")[0].performClick()
        click("Find nearby")
        waitFor { shown("3.00 m") }
        settle()
        assertTrue(shown("Ranging") && shown("3.00 m"))
        // The peer's own state starts with the distance it measures.
        assertTrue(peer("uwbState", 0).toString().startsWith("Ranging 3.0"))

        // Moving 1 m across the line gives √(3² + 1²) ≈ 3.162, shown as 3.16 m.
        UwbRadio.place(app, 0f, -1f, 0f)
        waitFor { shown("3.16 m") }

        // Going back leaves the page, which must end ranging on both sides.
        compose.runOnUiThread { compose.activity.onBackPressedDispatcher.onBackPressed() }
        waitFor { UwbSessionManager.state.value == UwbSessionState.Idle && peer("uwbState", 0) == "Idle" }
        settle()
        assertEquals("Idle", peer("uwbState", 0))
        assertTrue(!shown("Ranging"))

        // With the feature off, the same entry must report UWB as unsupported instead of ranging.
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_UWB, false)
        click("Find nearby")
        waitFor { shown("UWB is not supported") }
        settle()
        assertTrue(shown("UWB is not supported") && shown("UWB not available on this device"))
    }
}
