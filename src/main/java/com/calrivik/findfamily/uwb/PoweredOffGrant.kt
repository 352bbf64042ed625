package com.calrivik.findfamily.uwb

import kotlinx.serialization.Serializable

/**
 * Grant carried in [UwbEnvelope.recovery]; all fields are base64 text except [epoch].
 */
@Serializable
data class PoweredOffGrant(
    val epoch: Long,
    val secretB64: String,
    val recoveryPrivB64: String,
    val sigB64: String,
)
