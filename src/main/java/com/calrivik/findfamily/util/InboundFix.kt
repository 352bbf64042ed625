package com.calrivik.findfamily.util

import com.calrivik.findfamily.data.LocationValue

/**
 * A received location together with the id of the pairing it arrived on, if any.
 */
data class InboundFix(
    val location: LocationValue,
    val pairId: String?,
)
