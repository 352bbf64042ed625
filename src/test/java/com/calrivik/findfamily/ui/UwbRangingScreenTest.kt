package com.calrivik.findfamily.ui

import android.Manifest
import android.app.Application
import android.content.ComponentName
import android.content.pm.PackageManager
import android.os.Build
import androidx.activity.ComponentActivity
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import com.calrivik.e2ee.PqcIdentity
import com.calrivik.findfamily.data.FindFamilyRepository
import com.calrivik.findfamily.data.RequestStatus
import com.calrivik.findfamily.data.User
import com.calrivik.findfamily.util.FindFamilyViewModel
import com.calrivik.findfamily.util.Networking
import com.calrivik.findfamily.util.UwbSessionManager
import com.calrivik.library.util.DataStoreUtils
import kotlinx.coroutines.runBlocking
import live_relay.LiveRelay
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.RuleChain
import org.junit.rules.TestRule
import org.junit.runner.RunWith
import org.junit.runners.model.Statement
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import kotlin.io.encoding.Base64
import kotlin.time.Clock

@RunWith(RobolectricTestRunner::class)
class UwbRangingScreenTest {
    private val compose = createComposeRule()
    private val app: Application = RuntimeEnvironment.getApplication()
    private val relay = LiveRelay()
    private val sdk = Build.VERSION.SDK_INT

    // The compose rule hosts its content in a ComponentActivity, which the app's manifest does not declare.
    @get:Rule val rules: RuleChain = RuleChain.outerRule(TestRule { base, _ ->
        object : Statement() {
            override fun evaluate() {
                shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, ComponentActivity::class.java))
                base.evaluate()
            }
        }
    }).around(compose)

    @After
    fun stop() {
        ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", sdk)
        Networking.stopLive()
        relay.close()
    }

    /** On a device with UWB and a reachable peer, the SDK alone keeps the page from ranging. */
    @Test
    fun onAnUnsupportedSdkThePageShowsUnsupportedAndSendsNothing() {
        val peer = Base64.encode(PqcIdentity.fromSeed(ByteArray(32) { 7 }).publicBundle)
        runBlocking {
            DataStoreUtils.getInstance(app, false).setString(Networking.SERVER_URL_KEY, relay.url)
            FindFamilyRepository.get(app).userDao.upsert(
                User("Peer", null, "Unknown Location", true, RequestStatus.MUTUAL_CONNECTION, Clock.System.now(), null, 42, pqcEncryptionKey = peer)
            )
        }
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_UWB, true)
        // A live loop an earlier test left running (its activity never ended) would keep its own server.
        Networking.stopLive()
        Networking.startLive(app)
        val end = System.currentTimeMillis() + 15_000
        while (Networking.wsSession == null) {
            assertTrue(System.currentTimeMillis() < end)
            Thread.sleep(50)
        }
        UwbSessionManager.init(app)
        shadowOf(app).grantPermissions(Manifest.permission.UWB_RANGING)
        ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", Build.VERSION_CODES.R)
        val shown = mutableStateOf(true)
        val model = FindFamilyViewModel(app, FindFamilyRepository.get(app))
        compose.setContent { if (shown.value) UwbRangingScreen(42, model) }
        compose.onNodeWithText("UWB is not supported").assertExists()
        shown.value = false
        compose.waitForIdle()
        Thread.sleep(500)
        assertTrue(relay.forwarded.isEmpty())
    }
}
