/*
 * Creates a temporary link through the dialog and checks what is stored and shown: a name, an
 * expiry two hours after the tap, and an entry in the main page's list. The tap is bracketed by
 * two clock reads, so the expiry check tolerates however long the save takes.
 */
package com.calrivik.findfamily.ui.dialogs

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.lifecycle.ViewModelProvider
import com.calrivik.findfamily.MainActivity
import com.calrivik.findfamily.Route
import com.calrivik.findfamily.data.FindFamilyRepository
import com.calrivik.findfamily.withFreshRepository
import com.calrivik.findfamily.util.FindFamilyViewModel
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import kotlin.time.Clock

/** The link dialog on MainActivity, opened by the view model's add-link action as the FAB menu's entry does. */
@RunWith(RobolectricTestRunner::class)
class AddLinkDialogTest {
    private val compose = createAndroidComposeRule<MainActivity>()

    @get:Rule
    val rules: RuleChain = withFreshRepository(compose)

    @Test
    fun aLinkMadeInTheDialogIsStoredWithItsNameAndExpiryAndListed() {
        val model = ViewModelProvider(compose.activity)[FindFamilyViewModel::class.java]
        compose.runOnUiThread { model.addLink() }
        // The dialog's first text field takes the name, and the second takes the hours, here 2.
        compose.onAllNodes(hasSetTextAction())[0].performTextInput("Trip")
        compose.onAllNodes(hasSetTextAction())[1].performTextInput("2")
        val before = Clock.System.now()
        compose.onNodeWithText("OK").performClick()
        // The dialog closes once the link is stored.
        compose.waitUntil(5_000) { model.backStack!!.backStack.last() == Route.MainPage() }
        val after = Clock.System.now()
        // Exactly one link is stored.
        val link = runBlocking { FindFamilyRepository.get(compose.activity).temporaryLinkStore.getAll() }.single()
        assertEquals("Trip", link.name)
        // 2 hours is 7 200 s. The expiry must fall between the two clock reads plus that amount,
        // in whole seconds.
        assertTrue(link.deleteAt.epochSeconds in before.epochSeconds + 7_200..after.epochSeconds + 7_200)
        compose.waitUntil(5_000) { compose.onAllNodesWithText("Temporary links").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Trip").assertExists()
    }
}
