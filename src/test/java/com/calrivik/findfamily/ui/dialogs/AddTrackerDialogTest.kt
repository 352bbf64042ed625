/*
 * Covers three paths through the add-tracker dialog. The first checks which scanned devices it
 * lists. The second checks that a blank name blocks binding, while a named bind stores the tracker
 * and its key and returns to the main page. The third checks that a failed bind keeps the dialog
 * open with an error. Routes are checked on the view model's back stack and stored data in the
 * repository, apart from what is drawn. The last test holds the database's write transaction on
 * another thread to catch the dialog mid-bind.
 */
package com.calrivik.findfamily.ui.dialogs

import android.Manifest
import android.app.Application
import android.bluetooth.BluetoothManager
import android.bluetooth.le.ScanRecord
import android.bluetooth.le.ScanResult
import android.content.Intent
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.v2.AndroidComposeTestRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import androidx.lifecycle.ViewModelProvider
import androidx.room3.withWriteTransaction
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.rules.ActivityScenarioRule
import com.calrivik.findfamily.MainActivity
import com.calrivik.findfamily.Route
import com.calrivik.findfamily.data.FindFamilyRepository
import com.calrivik.findfamily.data.UserKind
import com.calrivik.findfamily.freshRepository
import com.calrivik.findfamily.tracker.PoweredOffKeyStore
import com.calrivik.findfamily.util.FindFamilyViewModel
import com.calrivik.library.util.DataStoreUtils
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import kotlin.concurrent.thread

/**
 * The add-tracker dialog as the app reaches it: MainActivity started with `inAdd` shows the add
 * screen, whose tracker entry opens the dialog. Bluetooth is on, its permissions granted, and the
 * scanner holds a tracker's advertisement and another device's, handed over when the dialog scans.
 */
@RunWith(RobolectricTestRunner::class)
class AddTrackerDialogTest {
    private val context: Application = ApplicationProvider.getApplicationContext()
    /**
     * Looked up from the Bluetooth system service on each use.
     */
    private val adapter get() = context.getSystemService(BluetoothManager::class.java)!!.adapter
    /**
     * Built from an ActivityScenarioRule so the launch intent can carry inAdd. The lambda fetches
     * the started activity for the compose rule.
     */
    private val compose = AndroidComposeTestRule(
        ActivityScenarioRule<MainActivity>(Intent(context, MainActivity::class.java).putExtra("inAdd", true))
    ) { rule -> var activity: MainActivity? = null; rule.scenario.onActivity { activity = it }; activity!! }

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(object : ExternalResource() {
        override fun before() {
            // Clears the database before the activity starts. Later lookups go through
            // FindFamilyRepository.get(context).
            freshRepository(context)
            shadowOf(context).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
            shadowOf(adapter).setEnabled(true)
            // Service data 0xFE2C starting 0x40 is what PoweredOffBle's filters ask for; 0x41 is not.
            for ((address, first) in listOf(TRACKER to 0x40, OTHER to 0x41)) {
                // Both devices get the same advertisement except for its last byte.
                val record = ScanRecord.parseFromBytes(byteArrayOf(4, 0x16, 0x2c, 0xfe.toByte(), first.toByte()))
                // Each device is queued as a scan result with RSSI -50, for the dialog's scan to
                // receive.
                shadowOf(adapter.bluetoothLeScanner).addScanResult(ScanResult(adapter.getRemoteDevice(address), record, -50, 0))
            }
        }
    }).around(compose)

    private val repository get() = FindFamilyRepository.get(context)
    /**
     * The back stack of the activity's view model, read fresh on each use.
     */
    private val stack get() = ViewModelProvider(compose.activity)[FindFamilyViewModel::class.java].backStack!!.backStack

    private fun openTrackerDialog() {
        compose.onNodeWithText("Add a tracker").performClick()
        compose.waitUntil(5_000) { compose.onAllNodesWithText("Tracker name").fetchSemanticsNodes().isNotEmpty() }
    }

    /**
     * The dialog has one editable field, the name. Its text is replaced, not appended to.
     */
    private fun typeName(name: String) = compose.onNode(hasSetTextAction()).performTextReplacement(name)

    @Test
    fun theAddStartOffersATrackerWhoseDialogListsOnlyMatchingScans() {
        compose.onNodeWithText("Add a person").assertExists()
        // Launching with inAdd lands on AddOptions(0L) as the top route.
        assertEquals(Route.AddOptions(0L), stack.last())
        openTrackerDialog()
        assertEquals(Route.AddTrackerDialog, stack.last())
        // A device with no name shows its address as label and address.
        assertEquals(2, compose.onAllNodesWithText(TRACKER, useUnmergedTree = true).fetchSemanticsNodes().size)
        // The device whose last advertisement byte does not match is filtered out.
        compose.onNodeWithText(OTHER).assertDoesNotExist()
    }

    @Test
    fun aBlankNameCannotBindAndANamedBindAddsTheTrackerAndCloses() {
        openTrackerDialog()
        // A name made only of spaces counts as blank, so the tracker row cannot be tapped.
        typeName("  ")
        compose.onNodeWithText(TRACKER).assertIsNotEnabled()
        // The surrounding spaces are trimmed, and the tracker is stored as Keys.
        typeName(" Keys ")
        compose.onNodeWithText(TRACKER).performClick()
        compose.waitUntil(5_000) { stack.last() == Route.MainPage() }
        compose.onNodeWithText("Tracker name").assertDoesNotExist()
        // TRACKER_ID holds the same hex digits as TRACKER's address, and the bound tracker is
        // looked up by it.
        val tracker = runBlocking { repository.userDao.getById(TRACKER_ID) }!!
        assertEquals("Keys" to UserKind.TRACKER, tracker.name to tracker.kind)
        // A new PoweredOffKeyStore over the shared settings store can read the tracker's key, so
        // the bind stored it.
        assertTrue(runBlocking { PoweredOffKeyStore(DataStoreUtils.getInstance(context, false)).canRead(TRACKER_ID) })
    }

    @Test
    fun aFailedBindKeepsTheDialogWithItsErrorAndCancelWaitsForTheBind() {
        // Binds the same device directly as Keys first, so the dialog's bind as Other is expected
        // to fail.
        assertTrue(runBlocking { TrackerManager.bind(context, adapter.getRemoteDevice(TRACKER), "Keys") })
        openTrackerDialog()
        typeName("Other")
        // The database's writer is held, so the bind runs until it is let go.
        val held = CompletableDeferred<Unit>()
        val release = CompletableDeferred<Unit>()
        // held completes only once the transaction is open, and awaiting release keeps it open.
        val holder = thread { runBlocking { repository.database.withWriteTransaction { held.complete(Unit); release.await() } } }
        // Waits until the writer is held before tapping, so the bind cannot finish early.
        runBlocking { held.await() }
        compose.onNodeWithText(TRACKER).performClick()
        compose.onNodeWithText("Adding the tracker…").assertExists()
        // While a bind runs, Cancel is disabled and cannot close the dialog under it.
        compose.onNodeWithText("Cancel").assertIsNotEnabled()
        release.complete(Unit)
        // join makes sure the transaction has ended before the error is awaited.
        holder.join()
        compose.waitUntil(5_000) { compose.onAllNodesWithText("The tracker could not be added.").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Cancel").assertIsEnabled()
        assertEquals(Route.AddTrackerDialog, stack.last())
        // The earlier name stays, because the failed bind did not overwrite it.
        assertEquals("Keys", runBlocking { repository.userDao.getById(TRACKER_ID) }!!.name)
    }

    private companion object {
        const val TRACKER = "AA:BB:CC:DD:EE:01"
        const val TRACKER_ID = 0xAABBCCDDEE01
        const val OTHER = "AA:BB:CC:DD:EE:02"
    }
}
