/*
 * Checks that saving keys twice for one tracker id keeps only the second save. The secret, the KEM
 * private key and the epoch must all come from the later call. The store sits on the shared
 * `DataStoreUtils` instance.
 */
package com.calrivik.findfamily.tracker

import androidx.test.core.app.ApplicationProvider
import com.calrivik.library.util.DataStoreUtils
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PoweredOffKeyStoreTest {
    @Test
    fun savingKeysTwiceForOneTrackerKeepsTheSecond() = runBlocking {
        val store = PoweredOffKeyStore(DataStoreUtils.getInstance(ApplicationProvider.getApplicationContext(), false))
        store.save(77, byteArrayOf(1), byteArrayOf(2), 1)
        store.save(77, byteArrayOf(3), byteArrayOf(4), 2)
        assertArrayEquals(byteArrayOf(3), store.secret(77))
        assertArrayEquals(byteArrayOf(4), store.kemPrivateKey(77))
        // The epoch is read back as a `Long` although it was saved from an `Int` literal.
        assertEquals(2L, store.epoch(77))
    }
}
