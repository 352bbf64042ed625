/*
 * Drives `LocationSharingService` under Robolectric. Each test instance grants fine and coarse
 * location and turns the network provider on before anything starts. `start` builds and starts the
 * service and keeps its controller, which `@After` destroys. `fix` injects a location through the
 * shadow `LocationManager` and waits until the service has stored it for `Networking.userid`. It
 * then advances the main looper by a minute so the next fix can be taken. `user` upserts connected
 * people with optional auto-toggle settings, and `sending` reads their `sendingEnabled` back. The
 * tests cover the quick settings tile, forwarding fixes to a peer, GPS fallback, timed and
 * place-based toggles, and no-show alerts.
 */
package com.calrivik.findfamily.service

import android.Manifest
import android.app.Application
import android.app.NotificationManager
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.os.SystemClock
import android.service.quicksettings.Tile
import androidx.test.core.app.ApplicationProvider
import com.calrivik.findfamily.data.Coord
import com.calrivik.findfamily.data.FindFamilyRepository
import com.calrivik.findfamily.data.LocationSource
import com.calrivik.findfamily.data.LocationValue
import com.calrivik.findfamily.data.NoShowAlert
import com.calrivik.findfamily.data.RequestStatus
import com.calrivik.findfamily.data.User
import com.calrivik.findfamily.data.Waypoint
import com.calrivik.findfamily.util.LocationProviderStatus
import com.calrivik.findfamily.util.Networking
import kotlinx.coroutines.runBlocking
import com.calrivik.findfamily.util.acceptRequest
import com.calrivik.findfamily.util.livePeer
import com.calrivik.library.util.DataStoreUtils
import live_relay.LiveRelay
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import java.time.Duration
import kotlin.time.Clock
import kotlin.time.Duration.Companion.hours
import kotlin.time.Duration.Companion.minutes
import kotlin.time.Instant

@RunWith(RobolectricTestRunner::class)
class LocationSharingServiceTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    /**
     * The repository from `FindFamilyRepository.get(app)`; the tests seed it and read it directly
     * while the service runs.
     */
    private val repository = FindFamilyRepository.get(app)
    private val locationManager = shadowOf(app.getSystemService(LocationManager::class.java)!!)
    private val notifications = shadowOf(app.getSystemService(NotificationManager::class.java)!!)
    /**
     * Null until a test starts the service. A test that destroys the service itself sets this back
     * to null so `stop` does not destroy it twice.
     */
    private var service: ServiceController<LocationSharingService>? = null

    init {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        // The network provider starts enabled; `gpsStandsInWhileTheNetworkProviderIsOff` switches
        // it off before starting the service.
        locationManager.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true)
    }

    @After
    fun stop() {
        service?.destroy()
    }

    /** Idles the main looper until [done] holds; the service works on other threads. */
    private fun waitFor(done: () -> Boolean) {
        // Ten seconds of wall-clock time; `check` then throws `IllegalStateException("timed
        // out")`.
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    private fun start(intent: Intent = Intent(app, LocationSharingService::class.java)) {
        // `startCommand(0, 1)` delivers `intent` with flags 0 and start id 1 after `onCreate`.
        service = Robolectric.buildService(LocationSharingService::class.java, intent).create().startCommand(0, 1)
    }

    /**
     * Every person is a mutual connection, with an id-based name. Upserting means calling this
     * again for an id replaces that row.
     */
    private fun user(id: Long, toggleAt: Instant? = null, waypointId: Long? = null) = User(
        "Person $id", null, "", true, RequestStatus.MUTUAL_CONNECTION, Instant.fromEpochSeconds(0), null, id,
        sharingAutoToggleAt = toggleAt, sharingAutoToggleWaypointId = waypointId,
    ).also { runBlocking { repository.userDao.upsert(it) } }

    /**
     * `!!` throws if the row for `id` is gone.
     */
    private fun sending(id: Long) = runBlocking { repository.userDao.getById(id)!!.sendingEnabled }

    private fun fix(lat: Double, lon: Double): Coord {
        locationManager.simulateLocation(Location(LocationManager.NETWORK_PROVIDER).apply {
            latitude = lat
            longitude = lon
            time = System.currentTimeMillis()
            elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
        })
        val coord = Coord(lat, lon)
        // Returns only once a stored value for this device carries exactly this coordinate, so
        // callers can assert on what the service did with it.
        waitFor { runBlocking { repository.locationValueDao.getForUser(Networking.userid) }.any { it.coord == coord } }
        // The service asks for a fix a minute.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1))
        return coord
    }

    @Test
    fun tileClicksStartAndStopSharing() {
        // The tile service is created directly and then told it is listening, which fills
        // `qsTile`.
        val tile = Robolectric.buildService(SharingTileService::class.java).create().get()
        tile.onStartListening()
        assertEquals(Tile.STATE_INACTIVE, tile.qsTile.state)

        tile.onClick()
        waitFor { tile.qsTile.state == Tile.STATE_ACTIVE }
        // Robolectric only records the start request and does not run the service. The test
        // therefore starts it itself with the recorded intent.
        val started = shadowOf(app).nextStartedService
        assertEquals(LocationSharingService::class.java.name, started.component?.className)
        start(started)
        assertTrue(runBlocking { LocationSharingService.isCollecting(app) })
        // Exactly one listener on the network provider means the service registered once.
        assertEquals(1, locationManager.getLocationUpdateListeners(LocationManager.NETWORK_PROVIDER).size)

        tile.onClick()
        waitFor { tile.qsTile.state == Tile.STATE_INACTIVE }
        // The second click must request a stop of the same service class.
        assertEquals(LocationSharingService::class.java.name, shadowOf(app).nextStoppedService.component?.className)
        // The test destroys the controller itself and clears `service` so `@After` skips it. After
        // destruction, nothing may be collecting and no listener may remain.
        service!!.destroy()
        service = null
        assertFalse(runBlocking { LocationSharingService.isCollecting(app) })
        assertTrue(locationManager.getLocationUpdateListeners(LocationManager.NETWORK_PROVIDER).isEmpty())
    }

    @Test
    fun aFixOfThisDeviceIsStoredAndReachesAConnectedPerson() = LiveRelay().use { relay ->
        // A second app instance on the relay stand-in asks to connect, and this device accepts.
        runBlocking { DataStoreUtils.getInstance(app, false).setString(Networking.SERVER_URL_KEY, relay.url) }
        // Any live session is stopped before the repository and the server URL are swapped, then
        // started again against the relay's URL.
        Networking.stopLive()
        Networking.repository = repository
        Networking.startLive(app)
        // `peer` is called with a command name and a user id; its untyped results are cast where a
        // test reads them.
        val peer = livePeer(app, "peer", relay.url)
        try {
            peer("start", 0)
            waitFor { peer("session", 0) != null && Networking.wsSession != null }
            val peerId = peer("id", 0) as Long
            // The handshake runs in order. The peer's request becomes visible, this device accepts
            // it (retried until `acceptRequest` returns true), and then the peer sees the mutual
            // connection.
            waitFor { peer("request", Networking.userid) == true }
            waitFor { runBlocking { Networking.acceptRequest(peerId) } }
            waitFor { peer("status", Networking.userid) == RequestStatus.MUTUAL_CONNECTION.name }

            start()
            // The network provider is on, so the service must not report the GPS fallback.
            assertFalse(LocationProviderStatus.usingGpsFallback.value)
            fix(48.5, 11.5)
            // `last` picks the newest stored row with that coordinate; a fix from this service
            // must be marked `LIVE`.
            val stored = runBlocking { repository.locationValueDao.getForUser(Networking.userid) }.last { it.coord == Coord(48.5, 11.5) }
            assertEquals(LocationSource.LIVE, stored.source)
            // The service handed it to sending: the peer has it, decrypted and stored.
            waitFor { (peer("fixes", Networking.userid) as List<*>).isNotEmpty() }
        } finally {
            // Runs even when an assertion fails, so the peer and the live connection never outlive
            // the test.
            peer("stop", 0)
            Networking.stopLive()
        }
    }

    @Test
    fun gpsStandsInWhileTheNetworkProviderIsOff() {
        // Switched off before `start`, so the service has to choose GPS when it registers.
        locationManager.setProviderEnabled(LocationManager.NETWORK_PROVIDER, false)
        start()
        assertTrue(LocationProviderStatus.usingGpsFallback.value)
        assertEquals(1, locationManager.getLocationUpdateListeners(LocationManager.GPS_PROVIDER).size)
    }

    @Test
    fun dueTogglesFlipSharingAndLaterOnesWait() {
        val now = Clock.System.now()
        // Person 101's toggle was due a minute ago, and person 102's is an hour away. Only 101 may
        // flip from sending to not sending.
        user(101, toggleAt = now - 1.minutes)
        user(102, toggleAt = now + 1.hours)
        start()
        // The toggle is applied off the test thread, hence the wait.
        waitFor { !sending(101) }
        assertTrue(sending(102))
    }

    @Test
    fun arrivalInsideThePlaceFlipsSharing() {
        // `upsert` returns the place's id, which links a person to it. School lies 0.01° of
        // latitude north of Home.
        val home = runBlocking { repository.waypointDao.upsert(Waypoint("Home", 100.0, Coord(47.0, 10.0))) }
        val school = runBlocking { repository.waypointDao.upsert(Waypoint("School", 100.0, Coord(47.01, 10.0))) }
        user(103, waypointId = home)
        user(104, waypointId = school)
        start()
        // 50 m from home, about 1 km from school.
        fix(47.00045, 10.0)
        // A second fix is handled after the first one's toggles.
        fix(46.0, 10.0)
        // Person 103 arrived at Home, so sharing flipped off and the place link was cleared.
        // Person 104's place was not reached, so nothing changed.
        assertFalse(sending(103))
        assertEquals(null, runBlocking { repository.userDao.getById(103)!!.sharingAutoToggleWaypointId })
        assertTrue(sending(104))
    }

    @Test
    fun dueNoShowAlertPostsOnceAndNotForAnArrival() {
        val place = runBlocking { repository.waypointDao.upsert(Waypoint("Park", 100.0, Coord(45.0, 9.0))) }
        // Both alerts expected the person at the park two hours ago with a 10 minute window, so
        // both are already due when the service starts.
        val expected = Clock.System.now() - 2.hours
        user(105)
        user(106)
        runBlocking {
            // Person 106 has a `LIVE` fix exactly at the park around the expected time; person 105
            // has no fix at all.
            repository.locationValueDao.upsert(
                LocationValue(106, Coord(45.0, 9.0), 0f, 5f, expected - 5.minutes, 50f, expected, LocationSource.LIVE)
            )
            repository.noShowAlertDao.upsertAlert(NoShowAlert(105, place, expected, 10.minutes, fired = false, oneShot = true))
            repository.noShowAlertDao.upsertAlert(NoShowAlert(106, place, expected, 10.minutes, fired = false, oneShot = true))
        }
        start()
        // The wait ends once neither alert is still reported as due, i.e. the service has handled
        // both.
        waitFor { runBlocking { repository.noShowAlertDao.getDue(Clock.System.now().epochSeconds) }.none { it.watchedUserId in 105..106 } }
        val posted = notifications.allNotifications.filter { it.channelId.startsWith("person_") }
        // Only person 105, who never arrived, gets a notification, on the channel
        // `person_105_alerts`.
        assertEquals(listOf("person_105_alerts"), posted.map { it.channelId })
        // Cleared so the check below sees only what fresh fixes would post. The one-shot alert
        // must not fire again on later fixes.
        app.getSystemService(NotificationManager::class.java)!!.cancelAll()
        fix(44.0, 9.0)
        fix(44.1, 9.0)
        assertTrue(notifications.allNotifications.none { it.channelId.startsWith("person_") })
    }
}
