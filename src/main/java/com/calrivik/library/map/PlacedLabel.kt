/*
 * Immutable map label at a point; data-class equality compares every field.
 */
package com.calrivik.library.map

data class PlacedLabel(val layerId: String, val name: String, val kind: String,
    val position: GeoPoint, val featureId: Long, val regionId: Long)
