package com.calrivik.library.map

import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp
import kotlin.math.PI
import kotlin.math.atan
import kotlin.math.cos
import kotlin.math.ln
import kotlin.math.pow
import kotlin.math.sinh
import kotlin.math.tan

/** A point on the Earth in degrees; longitude comes first. */
data class GeoPoint(@JvmField val longitude: Double, @JvmField val latitude: Double)

/** A Web-Mercator world position in dp at one zoom level. */
data class WorldPx(@JvmField val x: Double, @JvmField val y: Double)

/** Side of the square Mercator world at zoom 0, in dp. */
internal const val WORLD_DP = 512.0

/** Wraps a longitude into [-180, 180). */
fun wrapLongitude(lon: Double): Double = ((lon + 180.0) % 360.0 + 360.0) % 360.0 - 180.0

/** Globe radius in dp at [zoom], so that around [latitude] the globe has the flat map's scale. */
fun globeRadius(zoom: Double, latitude: Double): Double =
    WORLD_DP * 2.0.pow(zoom) / (2 * PI) / cos(Math.toRadians(latitude)).coerceAtLeast(0.05)

/** Web-Mercator world dp of ([lon], [lat]) at [zoom]; the world is 512 dp wide at zoom 0. */
fun project(lon: Double, lat: Double, zoom: Double): WorldPx {
    val size = WORLD_DP * 2.0.pow(zoom)
    val phi = Math.toRadians(lat)
    return WorldPx((lon + 180.0) / 360.0 * size, (1.0 - ln(tan(PI / 4 + phi / 2)) / PI) / 2.0 * size)
}

/** The inverse of [project]; the longitude is wrapped into [-180, 180). */
fun unproject(x: Double, y: Double, zoom: Double): GeoPoint {
    val size = WORLD_DP * 2.0.pow(zoom)
    val lat = Math.toDegrees(atan(sinh(PI * (1.0 - 2.0 * y / size))))
    return GeoPoint(wrapLongitude(x / size * 360.0 - 180.0), lat)
}

/** A tap on the map: the geographic point under it (null without a projection) and where it was, in dp. */
data class MapClick(val position: GeoPoint?, val screen: DpOffset)

// DpOffset packs x and y as float bits in one long (x high); Projection.java reads and writes that form.
fun dpOffsetX(packed: Long): Float = Float.fromBits((packed ushr 32).toInt())
fun dpOffsetY(packed: Long): Float = Float.fromBits(packed.toInt())

/** The geographic point under [screenLocation] (dp from the map's top left). */
fun Projection.positionFromScreenLocation(screenLocation: DpOffset): GeoPoint =
    positionFromPackedScreenLocation((screenLocation.x.value.toRawBits().toLong() shl 32) or
        (screenLocation.y.value.toRawBits().toLong() and 0xffffffffL))

/** Where [point] lies on screen, in dp; hidden points come back far off screen (-100000 dp). */
fun Projection.screenLocationFromPosition(point: GeoPoint): DpOffset =
    packedScreenLocationFromPosition(point).let { DpOffset(dpOffsetX(it).dp, dpOffsetY(it).dp) }
