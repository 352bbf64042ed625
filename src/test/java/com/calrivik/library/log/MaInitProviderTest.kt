/*
 * Checks that resolving the app's init provider through the content resolver, in Robolectric's
 * test application, switches devEnabled on.
 */
package com.calrivik.library.log

import android.app.Application
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MaInitProviderTest {
    @Test
    fun providerOfADebuggableAppTurnsDevLoggingOn() {
        // Robolectric creates manifest providers when they are first resolved, not at process start.
        val app = ApplicationProvider.getApplicationContext<Application>()
        // The query's result is ignored; the call only makes Robolectric create the provider.
        app.contentResolver.query(Uri.parse("content://com.calrivik.findfamily.mainitprovider"), null, null, null, null)
        assertTrue(devEnabled)
    }
}
