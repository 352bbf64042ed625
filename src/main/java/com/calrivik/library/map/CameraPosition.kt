package com.calrivik.library.map

/** Where the camera is: the [target] point, the map [zoom] level (fractional values are
 *  allowed), and the [bearing] and [pitch] in degrees. */
data class CameraPosition(
    val target: GeoPoint = GeoPoint(0.0, 0.0),
    val zoom: Double = 0.0,
    val bearing: Double = 0.0,
    val pitch: Double = 0.0,
) {
    companion object {
        /** The camera before anything set it. */
        val Default = CameraPosition()
    }
}
