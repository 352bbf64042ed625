/*
 * Launches assistant intent activities under Robolectric the way an assistant would, with an
 * explicit intent, and checks the JSON each one returns. `start` puts the JSON input into
 * `EXTRA_INPUT`. It then pumps the main looper until the activity finishes and returns the
 * `EXTRA_OUTPUT` string. `createLink` decodes that output into a `Uri`. The tests then compare the
 * output with what the repository holds: the stored temporary link, or the users and fixes the
 * test seeded. The repository field is built when the test instance is created, before any
 * activity is started.
 */
package com.calrivik.findfamily.intents

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.calrivik.e2ee.Pqc
import com.calrivik.findfamily.data.Coord
import com.calrivik.findfamily.data.FindFamilyRepository
import com.calrivik.findfamily.data.LocationSource
import com.calrivik.findfamily.data.LocationValue
import com.calrivik.findfamily.data.RequestStatus
import com.calrivik.findfamily.data.User
import com.calrivik.findfamily.freshRepository
import com.calrivik.library.intents.findfamily.FamilyMemberData
import com.calrivik.library.util.AssistantIntent
import com.calrivik.library.util.decodeBase26
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.json.Json
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import kotlin.io.encoding.Base64
import kotlin.time.Clock
import kotlin.time.Instant

/** Starts each assistant intent by an explicit intent, as an assistant does, and reads its result. */
@RunWith(RobolectricTestRunner::class)
class AssistantIntentsTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val repository = freshRepository(context)

    /**
     * The input extra is only put when `input` is non-null, so `GetIntent` runs with no
     * `EXTRA_INPUT` at all. `setup()` drives the activity through create, start and resume before
     * the loop polls `isFinishing`.
     */
    private fun start(component: Class<out AssistantIntent<*, *>>, input: String?): String {
        val intent = Intent(context, component).apply { input?.let { putExtra(AssistantIntent.EXTRA_INPUT, it) } }
        val activity = Robolectric.buildActivity(component, intent).setup().get()
        // A 20 second budget in wall-clock milliseconds; when it is used up, the assertion inside
        // the loop fails the test.
        val deadline = System.currentTimeMillis() + 20_000
        while (!activity.isFinishing) {
            assertTrue("no result in time", System.currentTimeMillis() < deadline)
            Thread.sleep(5)
            // Robolectric's main looper only runs posted work when idled, so a result posted back
            // to the main thread would never arrive without this call.
            shadowOf(Looper.getMainLooper()).idle()
        }
        // A finished activity that did not set `RESULT_OK` fails here. The `!!` below throws if
        // the result intent has no output string.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        return shadowOf(activity).resultIntent.getStringExtra(AssistantIntent.EXTRA_OUTPUT)!!
    }

    /**
     * The output is itself a JSON string literal, so it goes through `String.serializer()` before
     * being parsed as a `Uri`. The input JSON is built by string template.
     */
    private fun createLink(name: String, expiryMillis: Long): Uri =
        Uri.parse(Json.decodeFromString(String.serializer(), start(CreateLinkIntent::class.java, """{"name": "$name", "expiryMillis": $expiryMillis}""")))

    @Test
    fun createLinkStoresTheLinkItsUrlNames() = runBlocking {
        // `before` and `after` bracket the call. `expiryMillis` 7_200_000 ms is 7 200 s, so
        // `deleteAt` must fall within `[before + 7200, after + 7200]` in epoch seconds.
        val before = Clock.System.now()
        val url = createLink("Trip", 7_200_000)
        val after = Clock.System.now()
        // The link's id is the URL's last path segment run through `decodeBase26`.
        val id = url.lastPathSegment!!.decodeBase26()
        // `single` fails if no stored link, or more than one, has that id.
        val row = repository.temporaryLinkStore.getAll().single { it.id == id }
        assertEquals("Trip", row.name)
        // The fragment must be exactly `s=` followed by the stored seed.
        assertEquals("s=${row.pqcSeed}", url.fragment)
        assertTrue(row.deleteAt.epochSeconds in before.epochSeconds + 7_200..after.epochSeconds + 7_200)
        // The seed in the fragment opens what is sealed to the row's public key.
        val sealed = Pqc.encrypt(Base64.decode(row.pqcPublicKey), "hello".encodeToByteArray())
        // The seed is stored as URL-safe Base64 without padding, unlike the public key above,
        // which is read with the default alphabet.
        val seed = Base64.UrlSafe.withPadding(Base64.PaddingOption.ABSENT).decode(row.pqcSeed!!)
        assertArrayEquals("hello".encodeToByteArray(), Pqc.decrypt(seed, sealed))
        // A second link with the same name and expiry must get a different id.
        assertNotEquals(id, createLink("Trip", 7_200_000).lastPathSegment!!.decodeBase26())
    }

    @Test
    fun getReportsEachPersonWithPlaceAndLatestFix() = runBlocking {
        val changed = Instant.fromEpochSeconds(1_700_000_000)
        // Ann and Ben get ids 31 and 32; the fixes below are written for 31 only.
        repository.userDao.insert(User("Ann", null, "Home", true, RequestStatus.MUTUAL_CONNECTION, changed, null, 31))
        repository.userDao.insert(User("Ben", null, "School", true, RequestStatus.MUTUAL_CONNECTION, changed, null, 32))
        val locations = FindFamilyRepository.openDatabase(context).locationValueDao()
        // Ann's fixes are written newer first (2 000 s, then 1 000 s). The expected 48.2, 11.6
        // therefore shows that the newest time wins, not the last write.
        for ((seconds, coord) in listOf(2_000L to Coord(48.2, 11.6), 1_000L to Coord(48.1, 11.5))) {
            locations.upsert(LocationValue(31, coord, 0f, 5f, Instant.fromEpochSeconds(seconds), 0.5f, Instant.fromEpochSeconds(seconds), LocationSource.NETWORK_SIGHTING))
        }
        val result = Json.decodeFromString(ListSerializer(FamilyMemberData.serializer()), start(GetIntent::class.java, null))
        // Ben has no fix and is expected at 0.0, 0.0. The result is sorted by name because its
        // order is not part of the check.
        assertEquals(
            listOf(FamilyMemberData("Ann", "Home", 48.2, 11.6), FamilyMemberData("Ben", "School", 0.0, 0.0)),
            result.sortedBy { it.name },
        )
    }
}
