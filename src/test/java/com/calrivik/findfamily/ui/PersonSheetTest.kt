/*
 * Drives MainActivity under Robolectric, with a fresh repository per test, through the person
 * sheet and the pages it leads to. It covers the speed shown and the sharing switch, the auto-stop
 * menu, no-show alerts, the security code, place editing and one day's history. Each test writes
 * rows straight into the repository's DAOs, acts through the UI or the view model, then polls the
 * DAOs or the view model's state. Every poll gives up after five seconds. The helpers wait for a
 * text before tapping it, so no step acts on a node that has not been composed yet.
 */
package com.calrivik.findfamily.ui

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.hasClickAction
import androidx.lifecycle.ViewModelProvider
import com.calrivik.e2ee.PqcIdentity
import com.calrivik.findfamily.MainActivity
import com.calrivik.findfamily.data.Coord
import com.calrivik.findfamily.data.FindFamilyRepository
import com.calrivik.findfamily.data.LocationSource
import com.calrivik.findfamily.data.LocationValue
import com.calrivik.findfamily.data.RequestStatus
import com.calrivik.findfamily.data.User
import com.calrivik.findfamily.data.Waypoint
import com.calrivik.findfamily.withFreshRepository
import com.calrivik.findfamily.util.FindFamilyViewModel
import com.calrivik.findfamily.util.Networking
import com.calrivik.findfamily.util.securityCode
import kotlinx.coroutines.runBlocking
import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.TimeZone
import kotlinx.datetime.atTime
import kotlinx.datetime.minus
import kotlinx.datetime.DatePeriod
import kotlinx.datetime.toInstant
import kotlinx.datetime.todayIn
import kotlinx.datetime.toLocalDateTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import kotlin.io.encoding.Base64
import kotlin.random.Random
import kotlin.time.Clock
import kotlin.time.Duration.Companion.hours
import kotlin.time.Duration.Companion.minutes
import kotlin.time.Instant

@RunWith(RobolectricTestRunner::class)
class PersonSheetTest {
    private val compose = createAndroidComposeRule<MainActivity>()

    @get:Rule
    val rules: RuleChain = withFreshRepository(compose)

    /**
     * Getters, so the repository and the view model are looked up from the activity the rule has
     * started at the time of use, not when the test object is built.
     */
    private val repository get() = FindFamilyRepository.get(compose.activity)
    private val model get() = ViewModelProvider(compose.activity)[FindFamilyViewModel::class.java]
    /**
     * Used both to build test instants and to read stored ones back, so local dates and hours
     * round-trip.
     */
    private val zone = TimeZone.currentSystemDefault()

    /**
     * Ada is user 1, as every getById(1) and watchedUserId check in this file assumes. The key
     * fills pqcEncryptionKey for the security code test.
     */
    private fun ada(key: String? = null) =
        User("Ada", null, "Home", true, RequestStatus.MUTUAL_CONNECTION, Instant.fromEpochSeconds(1_700_000_000), null, 1, pqcEncryptionKey = key)

    /**
     * Polls for up to 5 s until some node shows exactly this text. waitUntil fails the test on
     * timeout.
     */
    private fun waitForText(text: String) = compose.waitUntil(5_000) { compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty() }

    private fun click(text: String) {
        waitForText(text)
        // Takes the first match, since a label can appear more than once, and sends the click
        // action straight to its semantics node.
        compose.onAllNodesWithText(text)[0].performSemanticsAction(SemanticsActions.OnClick)
        // Lets recomposition and the click's effects settle before the next step.
        compose.waitForIdle()
    }

    /**
     * Polls user 1's stored row until check holds. A missing row counts as not yet.
     */
    private fun waitForUser(check: (User) -> Boolean) =
        compose.waitUntil(5_000) { runBlocking { repository.userDao.getById(1) }?.let(check) == true }

    /** Ada and the place Home in the database, Ada selected as a tap on her card does. */
    private fun selectAda(key: String? = null): Long {
        // Returns the id that upsert gives the Home waypoint, which the tests compare with stored
        // waypoint ids.
        val home = runBlocking {
            repository.userDao.insert(ada(key))
            repository.waypointDao.upsert(Waypoint("Home", 100.0, Coord(48.1, 11.5)))
        }
        waitForText("Ada")
        compose.onAllNodesWithText("Ada")[0].performClick()
        waitForText("Location sharing")
        return home
    }

    @Test
    fun selectingAPersonShowsTheSheetWithTheSpeedInTheLocalesUnitAndItsSwitchStoresSharing() {
        selectAda()
        val time = Instant.fromEpochSeconds(1_700_000_000)
        // The fix for user 1 carries 10 m/s, and 10 × 3600 / 1609.344 ≈ 22.37, shown rounded as
        // 22.4 mph.
        runBlocking { repository.locationValueDao.upsert(LocationValue(1, Coord(48.0, 11.0), 10f, 5f, time, 80f, time, LocationSource.LIVE)) }
        // 10 m/s in the test's en-US locale.
        waitForText("22.4 mph")
        // onNode fails unless exactly one node matches, so the sheet must hold a single toggleable
        // node. Tapping it must leave sendingEnabled false in the stored row.
        compose.onNode(isToggleable()).performSemanticsAction(SemanticsActions.OnClick)
        waitForUser { !it.sendingEnabled }
    }

    @Test
    fun theAutoToggleMenuStoresADurationOrAnArrivalPlaceAndMarksIt() {
        val home = selectAda()
        click("Stop sharing automatically")
        click("In 1 hour")
        waitForUser { it.sharingAutoToggleAt != null }
        val at = runBlocking { repository.userDao.getById(1) }!!.sharingAutoToggleAt!!
        // The stored deadline must lie 59 to 60 minutes ahead, which leaves up to a minute for the
        // steps between the tap and this read.
        assertTrue(at - Clock.System.now() in 59.minutes..1.hours)
        click("Stop sharing automatically")
        // Reopening the menu marks the stored choice as selected.
        compose.onNodeWithText("In 1 hour").assertIsSelected()
        click("On arrival at Home")
        // Choosing arrival replaces the time: the waypoint id is set and the deadline is cleared.
        waitForUser { it.sharingAutoToggleWaypointId == home && it.sharingAutoToggleAt == null }
        click("Stop sharing automatically")
        compose.onNodeWithText("On arrival at Home").assertIsSelected()
    }

    @Test
    fun aNoShowAlertIsStoredWithThePlaceIdDateTimeAndGraceAndConfirmed() {
        val home = selectAda()
        click("No-show alert")
        click("Any place")
        // After Any place, Home is tapped, so the alert must end up with Home's waypoint id.
        click("Home")
        click("Pick a date")
        // A day of the shown month, named by its text ("Tuesday, December 15, 2026").
        val day = hasText(" 15, ", substring = true) and hasClickAction()
        compose.waitUntil(5_000) { compose.onAllNodes(day).fetchSemanticsNodes().isNotEmpty() }
        compose.onAllNodes(day)[0].performSemanticsAction(SemanticsActions.OnClick)
        click("Done")
        click("Pick a time")
        // The time picker is confirmed unchanged, and the stored alert is then expected at 12:00
        // on the 15th.
        click("Done")
        click("30 min late")
        click("60 min late")
        click("Schedule")
        // The confirmation shows on the main page once the dialog has closed.
        waitForText("No-show alert scheduled")
        // No node labelled Schedule remains, so the dialog is gone.
        assertTrue(compose.onAllNodesWithText("Schedule").fetchSemanticsNodes().isEmpty())
        var alerts = emptyList<com.calrivik.findfamily.data.NoShowAlert>()
        // Reads the alerts getDue returns for a fixed cutoff, repeating until the write lands.
        compose.waitUntil(5_000) { alerts = runBlocking { repository.noShowAlertDao.getDue(4_000_000_000) }; alerts.isNotEmpty() }
        val alert = alerts.single()
        assertEquals(1L, alert.watchedUserId)
        assertEquals(home, alert.waypointId)
        val expected = alert.expectedAt.toLocalDateTime(zone)
        assertEquals(15, expected.day)
        assertEquals(12, expected.hour)
        assertEquals(0, expected.minute)
        // Of the two grace choices tapped, the last one, 60 minutes, is the one stored.
        assertEquals(60.minutes, alert.grace)
    }

    @Test
    fun theSecurityCodeIsTheSameOnBothSidesAndDiffersForAnotherKey() {
        // Two identities from independent random 32-byte seeds, so their public bundles differ.
        val peer = PqcIdentity.fromSeed(Random.nextBytes(32))
        val other = PqcIdentity.fromSeed(Random.nextBytes(32))
        // The view model derives the code from Ada's stored key, which is the Base64 of the peer's
        // public bundle.
        val code = runBlocking { model.getSecurityCode(ada(Base64.encode(peer.publicBundle))) }
        // The peer computes it from its own bundle and this side's.
        assertEquals(securityCode(peer.publicBundle, Networking.pqcIdentity.publicBundle), code)
        // The same computation with a different peer's bundle must give a different code.
        assertNotEquals(code, runBlocking { model.getSecurityCode(ada(Base64.encode(other.publicBundle))) })
    }

    @Test
    fun savingAPlaceShowsItsErrorsAndStoresOnlyAGoodOne() {
        // Opens the place editor straight from the view model, without a tap.
        compose.runOnUiThread { model.beginCreateWaypoint() }
        waitForText("Name")
        // Finds the editable field whose text or label matches.
        fun field(label: String): SemanticsNodeInteraction = compose.onNode(hasSetTextAction() and hasText(label))
        // A non-number range plus an empty name, so one Save must show both errors.
        field("Range").performTextReplacement("far")
        click("Save")
        waitForText("The name can't be empty")
        waitForText("Enter the range in meters")
        field("Name").performTextReplacement("Office")
        click("Save")
        waitForText("Enter the range in meters")
        // Nothing is stored while any error remains.
        assertTrue(runBlocking { repository.waypointDao.getAll() }.isEmpty())
        field("Range").performTextReplacement("250")
        click("Save")
        // Range 250 is stored as 250.0 together with the name, and it is the only place.
        compose.waitUntil(5_000) { runBlocking { repository.waypointDao.getAll() }.map { it.name to it.range } == listOf("Office" to 250.0) }
    }

    @Test
    fun historyForADayShowsOnlyThatDaysFixes() {
        selectAda()
        val today = Clock.System.todayIn(zone)
        // A fix at half past the given hour on the given day, in the test zone.
        fun fix(day: LocalDate, hour: Int) = LocationValue(
            1, Coord(48.0, 11.0), 0f, 5f, day.atTime(hour, 30).toInstant(zone), 80f, Clock.System.now(), LocationSource.LIVE,
        )
        runBlocking {
            repository.locationValueDao.upsert(fix(today, 9))
            // A fix at 10:30 the day before must not appear in today's history.
            repository.locationValueDao.upsert(fix(today.minus(DatePeriod(days = 1)), 10))
        }
        compose.runOnUiThread { model.enterHistory() }
        click("Show")
        waitForText("History of Ada")
        assertEquals(listOf(9), model.historyFixes.value.map { it.timestamp.toLocalDateTime(zone).hour })
        // Rows show the time first, then the coordinates.
        waitForText("09:30  48.0, 11.0")
        assertTrue(compose.onAllNodesWithText("10:30", substring = true).fetchSemanticsNodes().isEmpty())
        // Now leaves history: no waypoint is selected and the fixes list is emptied.
        click("Now")
        assertNull(model.uiState.value.selectedWaypointId)
        assertTrue(model.historyFixes.value.isEmpty())
    }
}
