package com.calrivik.findfamily.util

/**
 * A PQC link-key seed together with its public bundle.
 */
data class PqcLinkKey(val seedB64Url: String, val publicBundleB64: String)
