package com.calrivik.findfamily.intents

import android.content.Context
import com.calrivik.library.util.encodeBase26
import com.calrivik.findfamily.data.FindFamilyRepository
import com.calrivik.findfamily.data.TemporaryLink
import com.calrivik.findfamily.data.upsert
import com.calrivik.findfamily.util.Networking
import com.calrivik.library.util.AssistantIntent
import kotlinx.serialization.builtins.serializer
import kotlin.time.DurationUnit
import kotlin.time.toDuration

class CreateLinkIntent : AssistantIntent<CreateLinkData, String>(CreateLinkData.serializer(), String.serializer()) {

    override suspend fun performCalculation(data: CreateLinkData): String = createLink(this, data)

    companion object {
        /** Stores a new temporary link and returns its URL; the link dialog creates its links here too. */
        suspend fun createLink(context: Context, data: CreateLinkData): String {
            val key = Networking.generatePqcLinkKey()
            val link = TemporaryLink(
                name = data.name,
                deleteAt = kotlin.time.Clock.System.now().plus(data.expiryMillis.toDuration(DurationUnit.MILLISECONDS)),
                pqcPublicKey = key.publicBundleB64,
                pqcKey = null,
                pqcSeed = key.seedB64Url
            )
            val id = FindFamilyRepository.get(context).temporaryLinkStore.upsert(link)
            // The seed travels in the URL fragment, which browsers do not send in requests. The link
            // id the database assigned is base-26 encoded in the path.
            return linkUrl(id, key.seedB64Url)
        }

        /** A link's URL: its id base-26 encoded in the path, its key's seed in the fragment. */
        fun linkUrl(id: Long, seed: String?): String = "https://links.example/view/${encodeBase26(id)}#s=$seed"
    }
}
