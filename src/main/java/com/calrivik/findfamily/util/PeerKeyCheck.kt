package com.calrivik.findfamily.util

/**
 * The bundle defaults to null, so a check can carry just a status.
 */
data class PeerKeyCheck(
    val status: PeerCrypto,
    /** Base64-encoded verified key bundle, or null if there is none. */
    val verifiedBundleB64: String? = null
)
