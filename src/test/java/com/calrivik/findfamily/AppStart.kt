package com.calrivik.findfamily

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.calrivik.findfamily.util.Networking
import com.calrivik.library.util.DataStoreUtils
import kotlinx.coroutines.runBlocking
import live_relay.LiveRelay
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

/** Starts MainActivity, lets its main looper run, and draws its window (needs native graphics). */
internal fun startAndDrawMainActivity(): Pair<MainActivity, Bitmap> {
    val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    shadowOf(Looper.getMainLooper()).idle()
    val view = activity.window.decorView
    val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
    view.draw(Canvas(bitmap))
    return activity to bitmap
}

/**
 * The README's start: the stand-in server on loopback, the app's server setting pointed at it, then
 * MainActivity under Robolectric, its host here; writes a PNG of the first screen.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {
    @Test
    fun start() = LiveRelay().use { relay ->
        runBlocking {
            DataStoreUtils.getInstance(ApplicationProvider.getApplicationContext(), false)
                .setString(Networking.SERVER_URL_KEY, relay.url)
        }
        println("Stand-in server: ${relay.url}")
        val (_, bitmap) = startAndDrawMainActivity()
        val file = File("target/screenshots/main.png").absoluteFile
        file.parentFile.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: $file")
    }
}
