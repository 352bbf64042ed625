package com.calrivik.findfamily

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import com.calrivik.findfamily.data.RequestStatus
import com.calrivik.findfamily.util.FindFamilyViewModel
import com.calrivik.findfamily.util.Networking
import com.calrivik.findfamily.util.livePeer
import com.calrivik.library.util.DataStoreUtils
import kotlinx.coroutines.runBlocking
import live_relay.LiveRelay
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration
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
 * this device accepts as a tap on the request does, and the peer shares one fix; then it writes a
 * PNG of the main page with the peer's marker and family list row.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {
    /** Waits for [check], running the main looper meanwhile (the view model's coroutines go on there). */
    private fun waitFor(what: String, check: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!check()) {
            assertTrue(what, System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(50)
        }
    }

    @Test
    fun start() = LiveRelay().use { relay ->
        val context: Context = ApplicationProvider.getApplicationContext()
        runBlocking { DataStoreUtils.getInstance(context, false).setString(Networking.SERVER_URL_KEY, relay.url) }
        println("Stand-in server: ${relay.url}")
        Networking.repository = freshRepository(context)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val model = ViewModelProvider(activity)[FindFamilyViewModel::class.java]
        val peer = livePeer(context, "peer", relay.url)
        peer("start", 0)
        waitFor("both connect") { peer("session", 0) != null && Networking.wsSession != null }
        val peerId = peer("id", 0) as Long
        waitFor("the peer's request is sent") { peer("request", Networking.userid) == true }
        waitFor("the request is listed") { model.familyListState.value.awaitingRequestUsers.any { it.id == peerId } }
        model.acceptRequest(peerId)
        waitFor("both are mutual") { peer("status", Networking.userid) == RequestStatus.MUTUAL_CONNECTION.name }
        peer("send", Clock.System.now().epochSeconds)
        waitFor("the map has the peer's fix") { peerId in model.familyListState.value.locationByUser }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        peer("stop", 0)
        val file = File("target/screenshots/main.png").absoluteFile
        file.parentFile.mkdirs()
        file.outputStream().use { draw(activity).compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: $file")
    }
}
