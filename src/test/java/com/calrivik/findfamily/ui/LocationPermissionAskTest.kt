/*
 * Starts `MainActivity` through a Compose rule wrapped in a `RuleChain`. Its outer resource runs
 * first: it resets the repository, turns sharing on and clears recorded service starts, so the
 * page finds sharing on and the permissions missing. `answer` waits for the activity's permission
 * request and checks that it asks for fine and coarse location. It then delivers a grant or a
 * denial, granting in the shadow first if needed. The tests check that a grant restarts
 * `LocationSharingService` and a denial opens this app's settings page. `after` turns sharing off
 * again.
 */
package com.calrivik.findfamily.ui

import android.Manifest
import android.app.Application
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import android.provider.Settings
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.test.core.app.ApplicationProvider
import com.calrivik.findfamily.MainActivity
import com.calrivik.findfamily.freshRepository
import com.calrivik.findfamily.service.LocationSharingService
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** MainActivity started while sharing is on and the location permissions are not granted. */
@RunWith(RobolectricTestRunner::class)
class LocationPermissionAskTest {
    private val app: Application = ApplicationProvider.getApplicationContext()
    private val compose = createAndroidComposeRule<MainActivity>()

    @get:Rule
    val rules: RuleChain = RuleChain.outerRule(object : ExternalResource() {
        override fun before() {
            freshRepository(app)
            runBlocking { LocationSharingService.setSharing(app, true) }
            // Empties Robolectric's record of started services, so the later check sees only what
            // the activity starts.
            shadowOf(app).clearStartedServices()
        }

        override fun after() = runBlocking { LocationSharingService.setSharing(app, false) }
    }).around(compose)

    /**
     * Each poll idles the main looper first, so posted callbacks run before `check` is evaluated.
     */
    private fun waitFor(check: () -> Boolean) = compose.waitUntil(10_000) { shadowOf(Looper.getMainLooper()).idle(); check() }

    /** Waits for the page's ask and answers it with [granted]. */
    private fun answer(granted: Boolean) {
        val shadow = shadowOf(compose.activity)
        waitFor { shadow.lastRequestedPermission != null }
        val asked = shadow.lastRequestedPermission
        assertEquals(listOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION), asked.requestedPermissions.toList())
        // Permissions are granted in the shadow before the result is delivered, so any permission
        // check in the callback already sees them.
        if (granted) shadowOf(app).grantPermissions(*asked.requestedPermissions)
        val result = if (granted) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
        // One result code per requested permission, delivered on the UI thread with the request's
        // own code.
        compose.runOnUiThread { compose.activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, IntArray(2) { result }) }
    }

    @Test
    fun aGrantStartsSharingAgain() {
        answer(true)
        waitFor { shadowOf(app).peekNextStartedService() != null }
        assertEquals(LocationSharingService::class.java.name, shadowOf(app).nextStartedService.component!!.className)
    }

    @Test
    fun aDenialThatCannotBeAskedAgainOpensTheAppSettings() {
        answer(false)
        val settings: Intent = shadowOf(compose.activity).nextStartedActivity
        // The settings intent's action and `package:` URI are compared as one pair, so a failure
        // shows both.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS to "package:${app.packageName}", settings.action to settings.dataString)
    }
}
