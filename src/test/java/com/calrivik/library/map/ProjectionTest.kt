/*
 * Checks that project and unproject invert each other at zoom 12. It also checks that Projection
 * maps a point to the screen and back within 1e-6 degrees for a flat camera, a tilted one and a
 * tilted, rotated one.
 */
package com.calrivik.library.map

import org.junit.Assert.assertEquals
import org.junit.Test

class ProjectionTest {
    private fun assertNear(expected: GeoPoint, actual: GeoPoint) {
        assertEquals(expected.longitude, actual.longitude, 1e-6)
        assertEquals(expected.latitude, actual.latitude, 1e-6)
    }

    @Test
    fun pointsRoundTripThroughTheWorldAndTheScreen() {
        val point = GeoPoint(13.41, 52.52)
        val world = project(point.longitude, point.latitude, 12.0)
        assertNear(point, unproject(world.x, world.y, 12.0))

        val centre = GeoPoint(13.40, 52.50)
        // Flat, tilted, and rotated (with tilt) cameras over a 400 x 800 dp viewport.
        for ((pitch, bearing) in listOf(0.0 to 0.0, 40.0 to 0.0, 30.0 to 75.0)) {
            val projection = Projection(centre, 12.0, 400f, 800f, pitch, bearing, null, null, false)
            // The point lies near the centre, so each camera keeps it on screen.
            val screen = projection.screenLocationFromPosition(point)
            assertNear(point, projection.positionFromScreenLocation(screen))
        }
    }
}
