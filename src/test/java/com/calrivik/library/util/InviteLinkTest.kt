/*
 * Shares the invite link through ContextAction with id 1 and reads the link text out of the
 * chooser intent that was started. With pqcReady false, the link holds only the base-26 id after
 * "#id=". With pqcReady true, it gains "&k=" and a 22-character fingerprint that changes with the
 * identity. pqcReady is restored in finally, so later tests see the value they started with.
 */
package com.calrivik.library.util

import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import com.calrivik.e2ee.PqcIdentity
import com.calrivik.findfamily.freshRepository
import com.calrivik.findfamily.intents.GetIntent
import com.calrivik.findfamily.util.Networking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class InviteLinkTest {
    // The chooser starts from an activity: one of the app's that starts no live connection.
    private val activity = run {
        // freshRepository is called before GetIntent is built and created.
        freshRepository(ApplicationProvider.getApplicationContext())
        Robolectric.buildActivity(GetIntent::class.java).create().get()
    }

    /** The text that sharing the invite link hands to the chooser. */
    @Suppress("DEPRECATION")
    private fun sharedLink(): String {
        ContextAction(activity, 1).invoke()
        // nextStartedActivity takes the oldest started intent off Robolectric's queue, so each
        // call reads the chooser of its own share.
        val chooser = shadowOf(activity).nextStartedActivity
        // The chooser wraps the share intent in EXTRA_INTENT, and that intent's EXTRA_TEXT is the
        // link.
        return chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!
    }

    @Test
    fun theInviteLinkCarriesTheIdAndOnceTheIdentityIsReadyItsFingerprint() {
        val ready = Networking.pqcReady
        try {
            Networking.userid = 12345
            Networking.pqcReady = false
            assertEquals("https://share.example/ff/share#id=" + encodeBase26(12345), sharedLink())

            Networking.pqcIdentity = PqcIdentity.fromSeed(ByteArray(32) { 1 })
            Networking.pqcReady = true
            val link = sharedLink()
            // Everything after "&k=" is taken as the fingerprint, which holds while it is the
            // link's last part.
            val fingerprint = link.substringAfter("&k=")
            assertTrue(link.startsWith("https://share.example/ff/share#id=" + encodeBase26(12345) + "&k="))
            // Only the length is pinned, so any 22-character encoding of the fingerprint passes.
            assertEquals(22, fingerprint.length)
            // Another identity gives another fingerprint.
            Networking.pqcIdentity = PqcIdentity.fromSeed(ByteArray(32) { 2 })
            assertTrue(sharedLink().substringAfter("&k=") != fingerprint)
        } finally {
            Networking.pqcReady = ready
        }
    }

    @Test
    fun theInviteLinkIsSharedFromTheApplicationContextToo() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        // The same action with the Application instead of an Activity as the context.
        ContextAction(app, 1).invoke()
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(app).nextStartedActivity.action)
    }
}
