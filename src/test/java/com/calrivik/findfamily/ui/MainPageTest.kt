/*
 * Tests the main page of `MainActivity` on a repository reset by `withFreshRepository`. `fill`
 * writes a connected person, a pending request, a temporary link and a place while the page is
 * showing. The tests then wait for the list to show them, or act through taps and semantics
 * actions. Results are read from the repository, from `FindFamilyViewModel`'s UI state and back
 * stack, and from `AppMessages`. Waits use the Compose rule with 5 second limits. One test
 * controls the Compose clock by hand to time a dialog's removal.
 */
package com.calrivik.findfamily.ui

import android.os.Looper
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.ViewModelProvider
import com.calrivik.findfamily.MainActivity
import com.calrivik.findfamily.Route
import com.calrivik.findfamily.data.Coord
import com.calrivik.findfamily.data.FindFamilyRepository
import com.calrivik.findfamily.data.RequestStatus
import com.calrivik.findfamily.data.TemporaryLink
import com.calrivik.findfamily.data.User
import com.calrivik.findfamily.data.Waypoint
import com.calrivik.findfamily.withFreshRepository
import com.calrivik.findfamily.util.FindFamilyViewModel
import com.calrivik.library.util.AppMessages
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import kotlin.time.Instant

@RunWith(RobolectricTestRunner::class)
class MainPageTest {
    private val compose = createAndroidComposeRule<MainActivity>()

    @get:Rule
    val rules: RuleChain = withFreshRepository(compose)

    private val repository get() = FindFamilyRepository.get(compose.activity)
    private val model get() = ViewModelProvider(compose.activity)[FindFamilyViewModel::class.java]

    private fun user(name: String, status: RequestStatus, id: Long) =
        User(name, null, "Home", true, status, Instant.fromEpochSeconds(1_700_000_000), null, id)

    /** A person, a request, a link and a place, put into the database while the page shows. */
    private fun fill() = runBlocking {
        repository.userDao.insert(user("Ada", RequestStatus.MUTUAL_CONNECTION, 1))
        // Bob's `AWAITING_REQUEST` status makes him show as a request under the Requests header.
        repository.userDao.insert(user("Bob", RequestStatus.AWAITING_REQUEST, 2))
        repository.temporaryLinkStore.insert(TemporaryLink("Trip", Instant.fromEpochSeconds(2_000_000_000), "pk", null, "seed"))
        // The place's name matches the location name the people carry, which puts Ada under it as
        // well.
        repository.waypointDao.upsert(Waypoint("Home", 100.0, Coord(48.1, 11.5)))
    }

    private fun waitForText(text: String, substring: Boolean = false) = compose.waitUntil(5_000) {
        compose.onAllNodesWithText(text, substring = substring).fetchSemanticsNodes().isNotEmpty()
    }

    @Test
    fun startsOnTheFamilyListBuiltFromTheDatabase() {
        fill()
        // The person, the request under its header, the link and the place with the person there.
        for (text in listOf("Ada", "Requests", "Trip", "Temporary links", "Places")) waitForText(text)
        waitForText("Request from", substring = true)
        // The place lies below the first screen of the scrolling list, so the test scrolls to it
        // before counting.
        compose.onNode(hasScrollAction()).performScrollToNode(hasText("Home"))
        // Two "Ada" nodes: the person's own row and her entry under the place.
        compose.waitUntil(5_000) { compose.onAllNodesWithText("Ada").fetchSemanticsNodes().size == 2 }
    }

    @Test
    fun tappingARequestAcceptsItAndDeletingALinkRemovesIt() {
        fill()
        waitForText("Request from", substring = true)
        compose.onNodeWithText("Request from", substring = true).performClick()
        // Tapping the request accepts it, which shows as Bob's row switching to
        // `MUTUAL_CONNECTION`.
        compose.waitUntil(5_000) { runBlocking { repository.userDao.getById(2) }?.requestStatus == RequestStatus.MUTUAL_CONNECTION }
        // `onNodeWithText` fails if several nodes match; the link row is the only one with
        // "Delete".
        compose.onNodeWithText("Delete").performClick()
        compose.waitUntil(5_000) { runBlocking { repository.temporaryLinkStore.getAll() }.isEmpty() }
    }

    @Test
    fun selectingAUserAndClearingTheSelectionChangeTheState() {
        fill()
        waitForText("Ada")
        // Ada can appear more than once, so the first node is taken.
        compose.onAllNodesWithText("Ada")[0].performClick()
        compose.waitForIdle()
        assertEquals(1L, model.uiState.value.selectedUserId)
        assertEquals("Ada", model.uiState.value.selectedUser?.name)
        // Called directly on the map state; the UI state must show no selection at once.
        model.mapState.clearSelection()
        assertNull(model.uiState.value.selectedUserId)
    }

    @Test
    fun aFabMenuEntryPushesItsRoute() {
        // The FAB menu's toggle is the only toggleable node on the page.
        compose.onNode(isToggleable()).performClick()
        // Robolectric lays the menu's items out at no size, so the entry's click is run through its semantics.
        compose.onNodeWithText("Add link").performSemanticsAction(SemanticsActions.OnClick)
        compose.waitForIdle()
        assertEquals(Route.AddLinkDialog, model.backStack!!.backStack.last())
    }

    /** A dialog's entry that leaves drops its screen at once, though the transition runs on: a second tap cannot pop the main page. */
    @Test
    fun aClosedDialogGoesAtOnce() {
        // Back stack changes are made on the UI thread.
        compose.runOnUiThread { model.backStack!!.add(Route.AddOptions(0L)) }
        waitForText("Cancel")
        // With auto-advance off, the clock moves only by the 50 ms steps below.
        compose.mainClock.autoAdvance = false
        compose.onNodeWithText("Cancel").performSemanticsAction(SemanticsActions.OnClick)
        // The transition runs 700 ms; the dialog is gone within its first frames.
        fun shown() = compose.onAllNodesWithText("Cancel").fetchSemanticsNodes().isNotEmpty()
        // At most 6 steps of 50 ms, 300 ms in all. That is well under the transition, so passing
        // shows the dialog left before it ended.
        for (frame in 1..6) if (shown()) {
            compose.mainClock.advanceTimeBy(50)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertTrue(!shown())
        // Only the main page remains; a second pop would have emptied the stack.
        assertEquals(listOf(Route.MainPage()), model.backStack!!.backStack.toList())
        // Restored so later composition in this rule runs on its own again.
        compose.mainClock.autoAdvance = true
    }

    @Test
    fun withAPlaceSelectedTheFabSavesIt() {
        fill()
        waitForText("Places")
        compose.onNode(hasScrollAction()).performScrollToNode(hasText("Home"))
        compose.onAllNodesWithText("Home")[0].performClick()
        // The place tap selects it asynchronously, so the test waits for its id in the state.
        compose.waitUntil(5_000) { model.uiState.value.selectedWaypointId != null }
        // The name is changed in the model, not by typing, before the FAB saves it.
        model.setWaypointName("Gym")
        // The FAB is the one clickable node that has neither text nor a description.
        compose.onNode(hasClickAction() and SemanticsMatcher("no label") {
            SemanticsProperties.Text !in it.config && SemanticsProperties.EditableText !in it.config &&
                SemanticsProperties.ContentDescription !in it.config
        }).performClick()
        // Exactly one place named "Gym" shows that the selected place was saved under its new name
        // rather than added as a second place.
        compose.waitUntil(5_000) { runBlocking { repository.waypointDao.getAll() }.map { it.name } == listOf("Gym") }
    }

    @Test
    fun aMessageOnAppMessagesShowsOnce() {
        // Waits until the page collects the flow, so the message emitted next has a receiver.
        compose.waitUntil(5_000) { AppMessages._messages.subscriptionCount.value > 0 }
        AppMessages._messages.tryEmit(AppMessages.Message("No app found", AppMessages.Duration.Short))
        waitForText("No app found")
        // Exactly one node must show the message; a duplicate would mean it was shown twice.
        assertEquals(1, compose.onAllNodesWithText("No app found").fetchSemanticsNodes().size)
    }
}
