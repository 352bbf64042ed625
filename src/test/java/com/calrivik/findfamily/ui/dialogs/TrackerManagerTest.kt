package com.calrivik.findfamily.ui.dialogs

import android.bluetooth.BluetoothManager
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.calrivik.findfamily.data.UserKind
import com.calrivik.findfamily.freshRepository
import com.calrivik.findfamily.tracker.PoweredOffKeyStore
import com.calrivik.library.util.DataStoreUtils
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Binds a device of Robolectric's Bluetooth adapter, as the add-tracker dialog does. */
@RunWith(RobolectricTestRunner::class)
class TrackerManagerTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val repository = freshRepository(context)

    @Test
    fun bindMakesATrackerWithItsKeysAndRefusesASecondBind() = runBlocking {
        val device = context.getSystemService(BluetoothManager::class.java)!!.adapter.getRemoteDevice("AA:BB:CC:DD:EE:01")
        assertTrue(TrackerManager.bind(context, device, "Keys"))
        val tracker = repository.userDao.getById(0xAABBCCDDEE01)!!
        assertEquals("Keys" to UserKind.TRACKER, tracker.name to tracker.kind)
        val keys = PoweredOffKeyStore(DataStoreUtils.getInstance(context, false))
        assertTrue(keys.canRead(tracker.id))
        assertFalse(TrackerManager.bind(context, device, "Other"))
        assertEquals("Keys", repository.userDao.getById(tracker.id)!!.name)
    }
}
