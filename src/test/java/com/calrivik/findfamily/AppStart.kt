package com.calrivik.findfamily

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import com.calrivik.findfamily.util.FindFamilyViewModel
import com.calrivik.findfamily.util.Networking
import com.calrivik.findfamily.util.acceptedPeer
import com.calrivik.library.util.DataStoreUtils
import kotlinx.coroutines.runBlocking
import live_relay.LiveRelay
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File
import kotlin.time.Clock

/** Starts MainActivity, lets its main looper run, and draws its window (needs native graphics). */
internal fun startAndDrawMainActivity(): Pair<MainActivity, Bitmap> {
    val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    shadowOf(Looper.getMainLooper()).idle()
    return activity to draw(activity)
}

private fun draw(activity: MainActivity): Bitmap {
    val view = activity.window.decorView
    val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
    view.draw(Canvas(bitmap))
    return bitmap
}

/**
 * The README's start: the stand-in server on loopback, the app's server setting pointed at it, then
 * MainActivity under Robolectric, its host here. A second app instance on the relay asks to connect,
 * this device accepts as a tap on the request does, and the peer shares one fix; once the peer is
 * connected and its marker and row are drawn, it writes a PNG of the main page.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val relay = LiveRelay()
    private val file = File("target/screenshots/main.png").absoluteFile
    private val compose = createAndroidComposeRule<MainActivity>()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(object : ExternalResource() {
        override fun before() {
            file.delete()
            runBlocking { DataStoreUtils.getInstance(context, false).setString(Networking.SERVER_URL_KEY, relay.url) }
            println("Stand-in server: ${relay.url}")
            Networking.repository = freshRepository(context)
        }

        override fun after() = relay.close()
    }).around(compose)

    /** Waits for [check], running the main looper meanwhile (the view model's coroutines go on there). */
    private fun waitFor(check: () -> Boolean) = compose.waitUntil(15_000) { shadowOf(Looper.getMainLooper()).idle(); check() }

    @Test
    fun start() {
        val model = ViewModelProvider(compose.activity)[FindFamilyViewModel::class.java]
        val peer = acceptedPeer(context, relay.url, model, ::waitFor)
        val peerId = peer("id", 0) as Long
        peer("send", Clock.System.now().epochSeconds)
        waitFor { model.familyListState.value.let { list -> peerId in list.locationByUser && list.connectedUsers.any { it.id == peerId } } }
        // The map draws a marker for each connected person with a fix, the list a row.
        waitFor { compose.onAllNodesWithContentDescription("Peer").fetchSemanticsNodes().isNotEmpty() }
        compose.waitForIdle()
        compose.onNodeWithText("Peer").assertExists()
        peer("stop", 0)
        file.parentFile.mkdirs()
        file.outputStream().use { draw(compose.activity).compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: $file")
    }
}
