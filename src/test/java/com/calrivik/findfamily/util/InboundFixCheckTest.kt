/*
 * Checks Networking.storeFixes against an in-memory Room database, set as Networking's repository,
 * that holds one known user with id 7. Each fix's seconds value doubles as its timestamp, which
 * lets the test name exactly which fixes were kept.
 */
package com.calrivik.findfamily.util

import androidx.room3.Room
import androidx.test.core.app.ApplicationProvider
import com.calrivik.findfamily.data.Coord
import com.calrivik.findfamily.data.FFDatabase
import com.calrivik.findfamily.data.FindFamilyRepository
import com.calrivik.findfamily.data.LocationSource
import com.calrivik.findfamily.data.LocationValue
import com.calrivik.findfamily.data.RequestStatus
import com.calrivik.findfamily.data.User
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import kotlin.time.Instant

@RunWith(RobolectricTestRunner::class)
class InboundFixCheckTest {
    /**
     * Both timestamps of the LocationValue use the same seconds.
     */
    private fun fix(userid: Long, seconds: Long, pairId: String?) = InboundFix(
        LocationValue(userid, Coord(1.0, 2.0), 0f, 0f, Instant.fromEpochSeconds(seconds), 1f, Instant.fromEpochSeconds(seconds), LocationSource.LIVE),
        pairId,
    )

    /** The first pair id is pinned; a fix with another one, with none, or from an unknown sender is dropped. */
    @Test
    fun fixesAreStoredOnlyFromKnownSendersWithTheirPairId() = runBlocking {
        val db = Room.inMemoryDatabaseBuilder(ApplicationProvider.getApplicationContext(), FFDatabase::class.java).build()
        Networking.repository = FindFamilyRepository(db)
        db.userDao().insert(User("Ann", null, "Home", true, RequestStatus.MUTUAL_CONNECTION, Instant.fromEpochSeconds(0), null, 7))
        // Traced in order: 1 with p1 is stored and pins p1. 2 (p2) and 3 (no id) are dropped. 4
        // comes from unknown user 8 and is dropped. 5 matches p1 and is stored.
        Networking.storeFixes(listOf(fix(7, 1, "p1"), fix(7, 2, "p2"), fix(7, 3, null), fix(8, 4, "p1"), fix(7, 5, "p1")))
        assertEquals(listOf(1L, 5L), db.locationValueDao().getForUser(7).map { it.timestamp.epochSeconds }.sorted())
        assertEquals(emptyList<LocationValue>(), db.locationValueDao().getForUser(8))
        // The pinned pair id is kept on the user's row.
        assertEquals("p1", db.userDao().getById(7)?.inboundPairId)
        db.close()
    }
}
