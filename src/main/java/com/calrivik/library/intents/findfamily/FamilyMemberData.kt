package com.calrivik.library.intents.findfamily

import kotlinx.serialization.Serializable

/**
 * One family member's name and location.
 */
@Serializable
data class FamilyMemberData(
    val name: String,
    val locationName: String,
    val lat: Double,
    val lon: Double,
)
