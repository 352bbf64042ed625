/*
 * Runs the Room DAOs against a real SQLite file under Robolectric: users, waypoints, location
 * fixes, temporary links and no-show alerts are written, read, changed and removed, due alerts
 * fire once, timed sharing switches off, the repository picks each user's latest fix, and
 * reopening checks the schema. Each test instance opens the database in a field, and close() runs
 * after the test.
 */
package com.calrivik.findfamily.data

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import kotlin.time.Duration.Companion.hours
import kotlin.time.Duration.Companion.minutes
import kotlin.time.Instant

@RunWith(RobolectricTestRunner::class)
class FFDatabaseTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val db = FindFamilyRepository.openDatabase(context)

    @After
    fun close() = db.close()

    /**
     * A user fixed in every field but the id and the auto-toggle time, so expected rows can be
     * built with copy.
     */
    private fun user(id: Long, toggleAt: Instant? = null) = User(
        "Ann", null, "Home", true, RequestStatus.MUTUAL_CONNECTION, Instant.fromEpochSeconds(1_700_000_000), "key", id,
        sharingAutoToggleAt = toggleAt,
    )

    private fun fix(userid: Long, seconds: Long) = LocationValue(
        userid, Coord(48.1, 11.5), 1.5f, 5.25f, Instant.fromEpochSeconds(seconds), 0.75f,
        Instant.fromEpochSeconds(seconds + 2), LocationSource.NETWORK_SIGHTING,
    )

    @Test
    fun usersAreStoredReadUpdatedAndDeleted() = runBlocking {
        val dao = db.userDao()
        val ann = user(7)
        assertEquals(7L, dao.insert(ann))
        // A second insert with the same id fails instead of replacing the row, unlike the upsert
        // below.
        assertTrue(runCatching { dao.insert(ann.copy(name = "Other")) }.isFailure)
        assertEquals(ann, dao.getById(7))
        dao.upsert(ann.copy(name = "Anna"))
        assertEquals(listOf(ann.copy(name = "Anna")), dao.getAll())
        dao.setPlatform("android", 7)
        dao.setInboundPairId("in-1", 7)
        // The expected row keeps "in-1": a later inbound pair id does not replace one already set.
        dao.setInboundPairId("in-2", 7)
        dao.setOutboundPairId("out-1", 7)
        dao.setPqcEncryptionKey("pqc", 7)
        dao.updateContactNamePhoto("Annie", "photo", 7)
        // Times go to the DAO as epoch seconds and come back as Instants, as the expected row
        // shows.
        dao.updateLocationMeta("Work", 3, 1_700_000_600, 7)
        dao.setSharingAutoToggleAt(1_700_001_000, 7)
        assertEquals(Instant.fromEpochSeconds(1_700_001_000), dao.getById(7)?.sharingAutoToggleAt)
        // Setting the waypoint clears the toggle time set just above, because the expected row has
        // it null again.
        dao.setSharingAutoToggleWaypointId(3, 7)
        val changed = ann.copy(
            name = "Annie", photo = "photo", locationName = "Work", lastWaypointId = 3,
            lastLocationChangeTime = Instant.fromEpochSeconds(1_700_000_600), platform = "android",
            inboundPairId = "in-1", outboundPairId = "out-1", pqcEncryptionKey = "pqc", sharingAutoToggleWaypointId = 3,
        )
        assertEquals(changed, dao.getById(7))
        // delete returns the number of rows removed.
        assertEquals(1, dao.delete(ann))
        assertNull(dao.getById(7))
    }

    @Test
    fun waypointsAreStoredReadUpdatedAndDeleted() = runBlocking {
        val dao = db.waypointDao()
        val id = dao.upsert(Waypoint("School", 150.0, Coord(48.1, 11.5)))
        assertEquals(Waypoint("School", 150.0, Coord(48.1, 11.5), id), dao.get(id))
        dao.upsert(Waypoint("School", 300.0, Coord(48.2, 11.6), id))
        assertEquals(Waypoint("School", 300.0, Coord(48.2, 11.6), id), dao.get(id))
        assertEquals(1, dao.delete(dao.get(id)))
        // get on a missing id throws instead of returning null, unlike the user DAO's getById.
        assertTrue(runCatching { dao.get(id) }.isFailure)
    }

    @Test
    fun locationFixesAreStoredReadUpdatedAndPruned() = runBlocking {
        val dao = db.locationValueDao()
        // upsert returns the row id, which is copied in so whole rows can be compared.
        val old = fix(1, 1_000).let { it.copy(id = dao.upsert(it)) }
        val new = fix(1, 2_000).let { it.copy(id = dao.upsert(it)) }
        dao.upsert(fix(2, 1_500))
        assertEquals(listOf(old, new), dao.getForUser(1).sortedBy { it.id })
        dao.upsert(new.copy(speed = 9.5f))
        // Removes older fixes of every user: old at 1_000 and user 2's at 1_500 go, while new at
        // 2_000 stays with the speed set by the upsert above.
        dao.deleteBefore(2_000)
        assertEquals(listOf(new.copy(speed = 9.5f)), dao.getForUser(1))
        assertEquals(emptyList<LocationValue>(), dao.getForUser(2))
    }

    @Test
    fun temporaryLinksAreStoredReadUpdatedAndDeleted() = runBlocking {
        val dao = db.temporaryLinkDao()
        val link = TemporaryLink("Grandma", Instant.fromEpochSeconds(1_700_086_400), "public", null, "seed")
        val id = dao.insert(link)
        assertEquals(listOf(link.copy(id = id)), dao.getAll())
        // insert with an existing id replaces that row instead of failing, unlike the user DAO's
        // insert.
        dao.insert(link.copy(name = "Grandpa", id = id))
        assertEquals(listOf(link.copy(name = "Grandpa", id = id)), dao.getAll())
        assertEquals(1, dao.delete(link.copy(id = id)))
        assertEquals(emptyList<TemporaryLink>(), dao.getAll())
    }

    @Test
    fun noShowAlertsAreStoredUpdatedAndDeleted() = runBlocking {
        val dao = db.noShowAlertDao()
        val alert = NoShowAlert(7, null, Instant.fromEpochSeconds(1_000), 5.minutes, fired = false, oneShot = true)
        val id = dao.upsertAlert(alert)
        assertEquals(listOf(alert.copy(id = id)), dao.getDue(2_000))
        dao.upsertAlert(alert.copy(waypointId = 3, grace = 1.hours, id = id))
        // With an hour's grace the alert is due from 1_000 + 3_600 = 4_600, so 5_000 still returns
        // it.
        assertEquals(listOf(alert.copy(waypointId = 3, grace = 1.hours, id = id)), dao.getDue(5_000))
        assertEquals(1, dao.delete(alert.copy(id = id)))
        assertEquals(emptyList<NoShowAlert>(), dao.getDue(5_000))
    }

    @Test
    fun dueAlertsFireOnce() = runBlocking {
        val dao = db.noShowAlertDao()
        val alert = NoShowAlert(7, 3, Instant.fromEpochSeconds(1_700_000_000), 10.minutes, fired = false, oneShot = true)
        val id = dao.upsertAlert(alert)
        // This upsert carries no id of the first row, and the first row keeps its expectedAt
        // below; this alert falls due an hour later, so none of the checks here return it.
        dao.upsertAlert(alert.copy(expectedAt = Instant.fromEpochSeconds(1_700_003_600)))
        // Due once expectedAt plus grace has passed.
        assertEquals(emptyList<NoShowAlert>(), dao.getDue(1_700_000_599))
        // 1_700_000_000 plus 10 minutes is 1_700_000_600, so the alert is due exactly at that
        // second and not one second earlier.
        assertEquals(listOf(alert.copy(id = id)), dao.getDue(1_700_000_600))
        // markFired returns 1 only while the alert is unfired, and a fired alert is no longer
        // returned as due.
        assertEquals(1, dao.markFired(id))
        assertEquals(0, dao.markFired(id))
        assertEquals(emptyList<NoShowAlert>(), dao.getDue(1_700_000_600))
    }

    @Test
    fun sharingTogglesWhenItsTimeHasCome() = runBlocking {
        val users = db.userDao()
        users.insert(user(1, Instant.fromEpochSeconds(1_699_999_940)))
        users.insert(user(2, Instant.fromEpochSeconds(1_700_000_060)))
        val nowMs = 1_700_000_000_000
        // toggleUserSending takes milliseconds: user 1's time, 60 s before now, has come, so its
        // sending is set to false and its time cleared; user 2's time is 60 s ahead and stays. The
        // second call finds nothing due.
        assertEquals(1, db.noShowAlertDao().toggleUserSending(nowMs))
        assertEquals(0, db.noShowAlertDao().toggleUserSending(nowMs))
        assertEquals(
            listOf(user(1).copy(sendingEnabled = false), user(2, Instant.fromEpochSeconds(1_700_000_060))),
            users.getAll().sortedBy { it.id },
        )
    }

    @Test
    fun repositoryGivesEachUsersLatestFix() = runBlocking {
        listOf(1L, 2L, 3L).forEach { db.userDao().insert(user(it)) }
        val latest = fix(1, 3_000).let { it.copy(id = db.locationValueDao().upsert(it)) }
        db.locationValueDao().upsert(fix(1, 1_000))
        val other = fix(2, 2_000).let { it.copy(id = db.locationValueDao().upsert(it)) }
        val repository = com.calrivik.findfamily.freshRepository(context)
        // One fix per user that has any: user 1's fix at 3_000 wins over its fix at 1_000, and
        // user 3 has none, though all three users exist.
        assertEquals(listOf(latest, other), repository.latestLocationsOnce())
        assertEquals(3, repository.getAllUsers().size)
    }

    @Test
    fun schemaValidatesOnReopen() = runBlocking {
        db.userDao().insert(user(7))
        // The test's own connection is closed first so the file can be changed directly.
        db.close()
        val path = context.getDatabasePath("findfamily.db").path
        // Without Room's identity record, opening checks every table against the expected schema.
        fun dropIdentity(vararg more: String) = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READWRITE).use {
            (listOf("DROP TABLE room_master_table") + more).forEach(it::execSQL)
        }
        dropIdentity()
        val reopened = FindFamilyRepository.openDatabase(context)
        try {
            // With the schema unchanged, the check passes and the row written before is still read
            // back.
            assertEquals(listOf(user(7)), reopened.userDao().getAll())
        } finally {
            reopened.close()
        }
        // Removing NoShowAlert's watchedUserId index as well makes the schema check fail on first
        // use with an IllegalStateException.
        dropIdentity("DROP INDEX index_NoShowAlert_watchedUserId")
        val broken = FindFamilyRepository.openDatabase(context)
        try {
            assertTrue(runCatching { broken.userDao().getAll() }.exceptionOrNull() is IllegalStateException)
        } finally {
            broken.close()
        }
    }
}
