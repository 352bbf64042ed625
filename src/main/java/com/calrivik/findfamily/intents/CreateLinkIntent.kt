package com.calrivik.findfamily.intents

import androidx.room3.util.encodeBase26
import com.calrivik.findfamily.data.FindFamilyRepository
import com.calrivik.findfamily.data.TemporaryLink
import com.calrivik.findfamily.util.Networking
import com.calrivik.library.util.AssistantIntent
import kotlinx.serialization.builtins.serializer
import kotlin.time.DurationUnit
import kotlin.time.toDuration

class CreateLinkIntent : AssistantIntent<CreateLinkData, String>(CreateLinkData.serializer(), String.serializer()) {

    override suspend fun performCalculation(data: CreateLinkData): String {
        val key = Networking.generatePqcLinkKey()
        val link = TemporaryLink(
            name = data.name,
            expires = kotlin.time.Clock.System.now().plus(data.expiryMillis.toDuration(DurationUnit.MILLISECONDS)),
            serverPublicKey = key.publicBundleB64,
            serverSecret = key.seedB64Url
        )
        FindFamilyRepository.get(this).temporaryLinkStore.upsert(link)
        // The seed travels in the URL fragment, which browsers do not send in requests. The link
        // id is base-26 encoded in the path.
        return "https://links.example/view/${encodeBase26(link.id)}#s=${key.seedB64Url}"
    }
}
