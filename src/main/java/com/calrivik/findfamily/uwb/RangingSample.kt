/*
 * Carries one ranging reading whose distance and angles may each be null.
 */
package com.calrivik.findfamily.uwb

data class RangingSample(
    val distanceMeters: Float?,
    val azimuthDeg: Float?,
    val elevationDeg: Float?,
    val timestampNanos: Long,
    val peerDisconnected: Boolean,
)
