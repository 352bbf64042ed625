/*
 * Answers an assistant request that takes no input with each stored user's name, location name and
 * latest coordinates. It reads the latest locations once and indexes them by user id before
 * mapping the users.
 */
package com.calrivik.findfamily.intents

import com.calrivik.findfamily.data.FindFamilyRepository
import com.calrivik.library.intents.findfamily.FamilyMemberData
import com.calrivik.library.util.AssistantIntent
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer

class GetIntent: AssistantIntent<Unit, List<FamilyMemberData>>(
    Unit.serializer(),
    ListSerializer(
        FamilyMemberData.serializer()
    )
) {

    override suspend fun performCalculation(data: Unit): List<FamilyMemberData> {
        val repository = FindFamilyRepository.get(this)
        val locations = repository.latestLocationsOnce()
        // If several locations share a user id, associateBy keeps the last one.
        val locationMap = locations.associateBy { it.userid }
        return repository.getAllUsers().map {
            val location = locationMap[it.id]
            // A user with no stored location gets 0.0 for both latitude and longitude.
            FamilyMemberData(it.name, it.locationName, location?.coord?.lat ?: 0.0, location?.coord?.lon ?: 0.0)
        }
    }
}
