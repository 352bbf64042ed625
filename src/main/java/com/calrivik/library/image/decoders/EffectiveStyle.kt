package com.calrivik.library.image.decoders

/**
 * The resolved presentation style of an element.
 */
data class EffectiveStyle(
    val fill: String?,
    val fillOpacity: Float,
    val stroke: String?,
    val strokeOpacity: Float,
    val strokeWidth: Float,
    val strokeLineCap: String,
    val strokeLineJoin: String,
    val strokeMiterLimit: Float,
    val fillRule: String,
    val display: String?,
    val visibility: String?,
    val effectiveOpacity: Float,
)
