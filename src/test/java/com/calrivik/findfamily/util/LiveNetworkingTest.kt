package com.calrivik.findfamily.util

import android.content.Context
import android.content.pm.PackageManager
import androidx.test.core.app.ApplicationProvider
import com.calrivik.findfamily.data.RequestStatus
import kotlinx.coroutines.Deferred
import live_relay.LiveRelay
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.net.URLClassLoader

/**
 * Loads the app's classes anew, so each app instance in this JVM has its own Networking object,
 * repository and settings store; the JNI class of the PQC library (loaded once per JVM) stays shared.
 */
internal class InstanceLoader(parent: ClassLoader) :
    URLClassLoader(arrayOf(File("target/classes").toURI().toURL(), File("target/test-classes").toURI().toURL()), parent) {
    override fun loadClass(name: String, resolve: Boolean): Class<*> = synchronized(getClassLoadingLock(name)) {
        if (!name.startsWith("com.calrivik.") || name == "com.calrivik.e2ee.PqcNative") super.loadClass(name, resolve)
        else findLoadedClass(name) ?: findClass(name)
    }
}

/** A [LivePeer] named [name] under this test's files, on the relay at [url], in its own [InstanceLoader]. */
@Suppress("UNCHECKED_CAST")
internal fun livePeer(context: Context, name: String, url: String) = InstanceLoader(LivePeer::class.java.classLoader!!)
    .loadClass("com.calrivik.findfamily.util.LivePeer").getConstructor(Context::class.java, File::class.java, String::class.java)
    .newInstance(context, File(context.filesDir, name), url) as (String, Long) -> Any?

/**
 * A [livePeer] named "peer" on the relay at [url] that asks this device to connect; this device
 * accepts through [model] as a tap on the request does. Returns the peer once both sides are mutual.
 */
internal fun acceptedPeer(context: Context, url: String, model: FindFamilyViewModel, waitFor: (() -> Boolean) -> Unit): (String, Long) -> Any? {
    val peer = livePeer(context, "peer", url)
    peer("start", 0)
    waitFor { peer("session", 0) != null && Networking.wsSession != null }
    val peerId = peer("id", 0) as Long
    waitFor { peer("request", Networking.userid) == true }
    waitFor { model.familyListState.value.awaitingRequestUsers.any { it.id == peerId } }
    model.acceptRequest(peerId)
    waitFor { peer("status", Networking.userid) == RequestStatus.MUTUAL_CONNECTION.name }
    return peer
}

/** Two app instances (two ids, two identities, two databases) on one stand-in relay on loopback. */
@RunWith(RobolectricTestRunner::class)
class LiveNetworkingTest {
    internal val context: Context = ApplicationProvider.getApplicationContext()
    private val relay = LiveRelay()
    private val instances = mutableListOf<(String, Long) -> Any?>()

    private fun instance(name: String): (String, Long) -> Any? {
        val peer = livePeer(context, name, relay.url)
        instances += peer
        peer("start", 0)
        eventually("$name connects") { peer("session", 0) != null }
        return peer
    }

    internal fun eventually(what: String, check: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!check()) {
            assertTrue(what, System.currentTimeMillis() < end)
            Thread.sleep(50)
        }
    }

    @After
    fun stop() {
        instances.forEach { it("stop", 0) }
        relay.close()
    }

    /** A requests B and B accepts: both hold a mutual connection. */
    internal fun mutualPair(): Pair<(String, Long) -> Any?, (String, Long) -> Any?> {
        val a = instance("a")
        val b = instance("b")
        val aId = a("id", 0) as Long
        val bId = b("id", 0) as Long
        eventually("A's request is sent") { a("request", bId) == true }
        eventually("B sees A's request") { b("status", aId) == "AWAITING_REQUEST" }
        assertEquals("AWAITING_RESPONSE", a("status", bId))
        assertEquals(true, b("accept", aId))
        eventually("A sees B's acceptance") { a("status", bId) == "MUTUAL_CONNECTION" }
        assertEquals("MUTUAL_CONNECTION", b("status", aId))
        return a to b
    }

    @Test
    fun aFixReachesThePeerDecryptedAndTheRelaySeesOnlyCiphertext() {
        val (a, b) = mutualPair()
        val aId = a("id", 0) as Long
        b("addPlace", 0)
        a("send", 1_700_000_000)
        eventually("B stores A's fix") { b("fixes", aId) == listOf(1_700_000_000L) }
        eventually("B names A's place") { b("place", aId) == "Home" }
        val plain = listOf("\"lat\"", "\"name\"", "\"pairId\"").map { it.encodeToByteArray() }
        assertTrue(relay.forwarded.size >= 3)
        assertTrue(relay.forwarded.none { frame -> plain.any { frame.indexOf(it) >= 0 } })
    }

    @Test
    fun aForeignFrameIsDroppedAndADroppedSocketIsReopened() {
        val (a, b) = mutualPair()
        val aId = a("id", 0) as Long
        val bId = b("id", 0) as Long
        a("sendForeign", bId)
        a("send", 5)
        eventually("B goes on to store the next fix") { b("fixes", aId) == listOf(5L) }

        val waiter = b("pendKey", 42) as Deferred<*>
        val before = b("session", 0)
        val dropped = System.currentTimeMillis()
        relay.dropAll()
        eventually("the key waiter is answered") { waiter.isCompleted }
        assertNull(waiter.getCompleted())
        eventually("B reconnects") { b("session", 0).let { it != null && it !== before } }
        assertTrue("backoff", System.currentTimeMillis() - dropped >= 1_000)
        eventually("B subscribed again: A's next fix reaches it") {
            a("send", 6)
            Thread.sleep(200)
            6L in b("fixes", aId) as List<*>
        }
    }
}

/** Two managers joined through the live connection's stand-in, each over its own stand-in radio. */
@RunWith(RobolectricTestRunner::class)
class UwbRangingTest {
    private val live = LiveNetworkingTest()

    /** A and B connected, their UWB managers started, A at x = 0 m and B at x = 5 m. */
    private fun ready(): Pair<(String, Long) -> Any?, (String, Long) -> Any?> {
        shadowOf(live.context.packageManager).setSystemFeature(PackageManager.FEATURE_UWB, true)
        val (a, b) = live.mutualPair()
        a("uwbInit", 0)
        b("uwbInit", 0)
        a("uwbPlace", 0)
        b("uwbPlace", 5)
        return a to b
    }

    @After
    fun stop() = live.stop()

    private fun bothRange(a: (String, Long) -> Any?, b: (String, Long) -> Any?) {
        a("uwbRange", b("id", 0) as Long)
        live.eventually("A ranges B") { a("uwbState", 0) == "Ranging 5.0 90.0" }
        live.eventually("B ranges A") { b("uwbState", 0) == "Ranging 5.0 -90.0" }
    }

    @Test
    fun aRequestIsAnsweredAndACancelEndsTheSessionForANewOne() {
        val (a, b) = ready()
        bothRange(a, b)
        a("uwbLeave", 0)
        assertEquals("Idle", a("uwbState", 0))
        live.eventually("B is told and stops") { b("uwbState", 0) == "Idle" }
        bothRange(a, b)
    }

    @Test
    fun aRequestWithoutItsSessionKeyOrWithABadAddressLeavesTheManagerIdle() {
        val (a, b) = ready()
        assertEquals(true, a("uwbHalfRequest", b("id", 0) as Long))
        Thread.sleep(1_000)
        assertEquals("Idle", b("uwbState", 0))
        assertEquals(true, a("uwbBadRequest", b("id", 0) as Long))
        Thread.sleep(1_000)
        assertEquals("Idle", b("uwbState", 0))
        bothRange(a, b)
    }
}

private fun ByteArray.indexOf(part: ByteArray): Int =
    (0..size - part.size).firstOrNull { i -> part.indices.all { this[i + it] == part[it] } } ?: -1
