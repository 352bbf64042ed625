package com.calrivik.findfamily.uwb

import kotlinx.serialization.Serializable

/** The ranging parameters of a [UwbEnvelope]; an ack carries only [addressB64]. */
@Serializable
data class UwbHandshake(
    val addressB64: String? = null,
    val sessionId: Int? = null,
    val sessionKeyB64: String? = null,
    val channelNumber: Int? = null,
    val preambleIndex: Int? = null,
)
