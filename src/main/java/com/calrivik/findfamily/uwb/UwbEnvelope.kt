package com.calrivik.findfamily.uwb

import kotlinx.serialization.Serializable

/**
 * Top-level message envelope for UWB signaling.
 */
@Serializable
data class UwbEnvelope(
    val sessionId: String,
    val sender: Long,
    val senderPlatform: String,
    val kind: String,
    val payload: UwbHandshake? = null,
    val recovery: PoweredOffGrant? = null,
)
