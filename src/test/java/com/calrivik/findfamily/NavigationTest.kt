/*
 * Checks that an invite link in the starting intent puts one Invite route over the main page, and
 * that the view model's back stack still holds exactly those two routes after the activity is
 * recreated.
 */
package com.calrivik.findfamily

import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import com.calrivik.findfamily.util.FindFamilyViewModel
import com.calrivik.library.util.decodeBase26
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NavigationTest {
    @Test
    fun anInviteLinkLandsOnTheStackOnceAndTheStackSurvivesRecreate() {
        freshRepository(ApplicationProvider.getApplicationContext())
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://share.example/ff/share#id=BCD&k=fp"))
        val controller = Robolectric.buildActivity(MainActivity::class.java, link).setup()
        shadowOf(Looper.getMainLooper()).idle()
        fun stack() = ViewModelProvider(controller.get())[FindFamilyViewModel::class.java].backStack!!.backStack.toList()
        // "BCD" reads as 1·26² + 2·26 + 3 = 731, and the k value "fp" is passed on as it stands.
        val invite = Route.Invite(AddInvite("BCD".decodeBase26(), "fp"))
        assertEquals(listOf(Route.MainPage(), invite), stack())

        // A second Invite after recreate would mean the link was handled again.
        controller.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(Route.MainPage(), invite), stack())
        controller.pause().stop().destroy()
    }
}
