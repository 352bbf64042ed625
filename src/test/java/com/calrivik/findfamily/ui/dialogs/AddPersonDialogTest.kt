/*
 * Sends a connection request from the add-person dialog to a second app instance on a local
 * LiveRelay, and follows it to a mutual connection. The peer is started first and both websocket
 * sessions are awaited. The ID is typed in its base-26 form, and the new row is named by a contact
 * picked through a registered provider. The test checks that the request reached the peer and that
 * the local row waits for a response under the picked name. It then checks that the peer's
 * acceptance turns the row mutual.
 */
package com.calrivik.findfamily.ui.dialogs

import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.database.MatrixCursor
import android.net.Uri
import android.os.Looper
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import com.calrivik.findfamily.MainActivity
import com.calrivik.findfamily.Route
import com.calrivik.findfamily.data.RequestStatus
import com.calrivik.findfamily.freshRepository
import com.calrivik.findfamily.util.FindFamilyViewModel
import com.calrivik.findfamily.util.Networking
import com.calrivik.findfamily.util.livePeer
import com.calrivik.library.util.DataStoreUtils
import com.calrivik.library.util.encodeBase26
import kotlinx.coroutines.runBlocking
import live_relay.LiveRelay
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowContentResolver

/** The system's contacts, holding one contact. */
class OneContact : ContentProvider() {
    override fun onCreate() = true
    /**
     * Answers every query with the same single row, whatever the URI, projection or selection. The
     * write methods change nothing.
     */
    override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) =
        MatrixCursor(arrayOf("display_name", "photo_uri")).apply { addRow(arrayOf("Peer", null)) }
    override fun getType(uri: Uri) = null
    override fun insert(uri: Uri, values: ContentValues?) = null
    override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
    override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
}

/** The add-person dialog over MainActivity, with the stand-in relay on loopback and a second instance on it. */
@RunWith(RobolectricTestRunner::class)
class AddPersonDialogTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val relay = LiveRelay()
    private val compose = createAndroidComposeRule<MainActivity>()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(object : ExternalResource() {
        override fun before() {
            // Stored before compose launches MainActivity, so the app reads this relay's URL.
            runBlocking { DataStoreUtils.getInstance(context, false).setString(Networking.SERVER_URL_KEY, relay.url) }
            // Networking's repository is process-wide, so each test gets a fresh one.
            Networking.repository = freshRepository(context)
        }

        override fun after() = relay.close()
    }).around(compose)

    /** Waits for [check], running the main looper meanwhile (the view model's coroutines go on there). */
    private fun waitFor(check: () -> Boolean) = compose.waitUntil(15_000) { shadowOf(Looper.getMainLooper()).idle(); check() }

    @Test
    fun aTypedIdIsRequestedAndTheAcceptanceMakesItMutual() {
        val peer = livePeer(context, "peer", relay.url)
        peer("start", 0)
        waitFor { peer("session", 0) != null && Networking.wsSession != null }
        // The peer's numeric user id, typed below in base 26.
        val peerId = peer("id", 0) as Long
        val model = ViewModelProvider(compose.activity)[FindFamilyViewModel::class.java]
        compose.runOnUiThread { model.addPerson() }

        compose.onNodeWithText("Person ID").performTextInput(peerId.encodeBase26())
        // The contact field's tap opens the contact picker; the picked contact names the new row.
        ShadowContentResolver.registerProviderInternal("com.android.contacts", OneContact())
        compose.onNodeWithText("Contact name").performClick()
        val shadow = shadowOf(compose.activity)
        // The tap on the contact field must have started a pick for result.
        val pick = shadow.nextStartedActivityForResult
        assertEquals(Intent.ACTION_PICK, pick.intent.action)
        // Answers the pick with contact 1 under the registered authority, which OneContact
        // resolves to Peer.
        shadow.receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.parse("content://com.android.contacts/contacts/1")))
        compose.onNodeWithText("Send Request").performClick()

        val repository = Networking.repository
        // The peer sees this device's request as awaiting its answer.
        waitFor { peer("status", Networking.userid) == RequestStatus.AWAITING_REQUEST.name }
        assertEquals(Route.MainPage(), model.backStack!!.backStack.last())
        val row = runBlocking { repository.userDao.getById(peerId) }!!
        // Locally, the row is named after the picked contact and waits for the peer's response.
        assertEquals("Peer" to RequestStatus.AWAITING_RESPONSE, row.name to row.requestStatus)
        // The peer accepts, and the call is expected to return true.
        assertEquals(true, peer("accept", Networking.userid))
        waitFor { runBlocking { repository.userDao.getById(peerId) }?.requestStatus == RequestStatus.MUTUAL_CONNECTION }
        // Stops the peer's loop before after() closes the relay.
        peer("stop", 0)
    }
}
