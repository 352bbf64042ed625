/*
 * Converts between geographic points and screen positions for one camera state. It works either on
 * an orthographic globe or on a flat world-pixel plane with optional bearing rotation and pitch
 * perspective. The constructor derives half-sizes, a camera distance and per-axis focal factors
 * once, and both conversion methods read them. packedScreenLocationFromPosition packs x and y as
 * float bits in one long, and positionFromPackedScreenLocation reverses its steps in the opposite
 * order. Points on the far side of the globe, or behind the tilted camera, get one fixed sentinel
 * value. labelQuery and markerPick are only stored.
 */
package com.calrivik.library.map;

import kotlin.Pair;
import kotlin.jvm.functions.Function2;
import kotlin.ranges.RangesKt;

public final class Projection {
    public final GeoPoint center;
    public final double zoom;
    public final double pitchDeg;
    public final double bearingDeg;
    public final Function2 labelQuery;
    public final Function2 markerPick;
    public final boolean globe;
    public final double halfW;
    public final double halfH;
    public final double d;
    public final double fx;
    public final double fy;

    public Projection(GeoPoint center, double zoom, float width, float height, double pitchDeg, double bearingDeg,
            Function2 labelQuery, Function2 markerPick, boolean globe) {
        this.center = center;
        this.zoom = zoom;
        this.pitchDeg = pitchDeg;
        this.bearingDeg = bearingDeg;
        this.labelQuery = labelQuery;
        this.markerPick = markerPick;
        this.globe = globe;
        // Example: an 800 by 600 view gives halfW 400, halfH 300, d 900, fx 2.25 and fy 3.
        halfW = width / 2.0;
        double heightD = height;
        halfH = heightD / 2.0;
        // Camera distance in pixels, and focal factors per axis.
        this.d = heightD * 1.5;
        fx = this.d / halfW;
        fy = this.d / halfH;
    }

    public final GeoPoint positionFromPackedScreenLocation(long screenLocation) {
        if (globe) {
            // Offsets are measured from the view center, with y flipped so that up is positive,
            // which matches the globe projection below.
            double xf = MapMathKt.dpOffsetX(screenLocation) - halfW;
            double yf = halfH - MapMathKt.dpOffsetY(screenLocation);
            double latitude = center.latitude;
            double radius = MapMathKt.globeRadius(zoom, latitude);
            double dist = Math.sqrt(yf * yf + xf * xf);
            // Points outside the globe disk snap to its rim.
            Pair clamped;
            if (dist > radius) {
                clamped = new Pair(xf / dist * radius, yf / dist * radius);
            } else {
                clamped = new Pair(xf, yf);
            }
            double sx = ((Number) clamped.getFirst()).doubleValue();
            double sy = ((Number) clamped.getSecond()).doubleValue();
            // Rounding at the rim can push the squared depth below zero, so it is floored at 0
            // before the square root; sz is the height of the visible hemisphere toward the
            // viewer.
            double depthSq = radius * radius - sx * sx - sy * sy;
            double sz = Math.sqrt(!(depthSq < 0.0) ? depthSq : 0.0);
            double unitRadius = MapMathKt.globeRadius(zoom, center.latitude);
            double lon0 = center.longitude;
            double lat0Deg = center.latitude;
            // Dividing by the radius gives a point on the unit sphere, which is then rotated back
            // by the center latitude. coerceIn keeps the input to asin within [-1, 1] despite
            // rounding.
            double y = sy / unitRadius;
            double z = sz / unitRadius;
            double lat0 = Math.toRadians(lat0Deg);
            double sinLat0 = Math.sin(lat0);
            double cosLat0 = Math.cos(lat0);
            double lat = Math.asin(RangesKt.coerceIn(sinLat0 * z + cosLat0 * y, -1.0, 1.0)) * 180.0 / Math.PI;
            // Longitude comes from atan2 on the rotated x and z plus the center longitude, and the
            // result is then wrapped.
            double lon = MapMathKt.wrapLongitude(Math.atan2(sx / unitRadius,
                    cosLat0 * z + -sinLat0 * y) * 180.0 / Math.PI + lon0);
            double clampedLat = RangesKt.coerceIn(lat, -90.0, 90.0);
            return new GeoPoint(lon, clampedLat);
        }
        WorldPx centerPx = MapMathKt.project(center.longitude, center.latitude, this.zoom);
        double cy = centerPx.y;
        double px;
        double py;
        if (pitchDeg == 0.0) {
            px = MapMathKt.dpOffsetX(screenLocation) - halfW;
            py = MapMathKt.dpOffsetY(screenLocation) - halfH;
        } else {
            // Undo the perspective tilt.
            double p = Math.toRadians(pitchDeg);
            double sp = Math.sin(p);
            double cp = Math.cos(p);
            double nx = (MapMathKt.dpOffsetX(screenLocation) - halfW) / halfW;
            double v = (MapMathKt.dpOffsetY(screenLocation) - halfH) / halfH;
            double denom = v * sp + fy * cp;
            // The denominator is floored at 1e-6, so rows at or above the horizon give a large
            // finite offset instead of dividing by zero or flipping sign.
            double inv = denom < 1e-06 ? 1e-06 : denom;
            double cameraDistance = this.d;
            py = v * cameraDistance / inv;
            px = (cameraDistance - sp * py) * nx / fx;
        }
        double cx = centerPx.x;
        if (bearingDeg == 0.0) {
            return MapMathKt.unproject(cx + px, cy + py, zoom);
        }
        double bearing = Math.toRadians(bearingDeg);
        double cos = Math.cos(bearing);
        double sin = Math.sin(bearing);
        // Inverse of the bearing rotation in packedScreenLocationFromPosition.
        return MapMathKt.unproject(cos * px + cx - sin * py, cos * py + (sin * px + cy), zoom);
    }

    public final long packedScreenLocationFromPosition(GeoPoint point) {
        long xBits;
        int yBits;
        if (globe) {
            double longitude = point.longitude;
            double latitude = point.latitude;
            double lon0 = center.longitude;
            double lat0Deg = center.latitude;
            double lat = Math.toRadians(latitude);
            double dLon = Math.toRadians(longitude - lon0);
            double lat0 = Math.toRadians(lat0Deg);
            double cosLat = Math.cos(lat);
            double sinLat = Math.sin(lat);
            double sinLat0 = Math.sin(lat0);
            double cosLat0 = Math.cos(lat0);
            // Rotates the point into the camera frame, with z pointing at the viewer. The center
            // point itself gives x = 0, y = 0, z = 1 and lands at the view center.
            double x = Math.sin(dLon) * cosLat;
            double y = cosLat0 * sinLat - Math.cos(dLon) * (sinLat0 * cosLat);
            double z = Math.cos(dLon) * (cosLat0 * cosLat) + sinLat0 * sinLat;
            double radius = MapMathKt.globeRadius(zoom, center.latitude);
            double screenX = x * radius;
            double screenY = y * radius;
            // Far side of the globe is hidden.
            if (z * radius < 0.0) {
                return -4052307275421626368L;
            }
            // Adding 0.0F turns -0.0 into +0.0, so equal positions always pack to the same bits.
            xBits = Float.floatToRawIntBits((float) (halfW + screenX) + 0.0F);
            yBits = Float.floatToRawIntBits((float) (halfH - screenY) + 0.0F);
        } else {
            WorldPx centerPx = MapMathKt.project(center.longitude, center.latitude, zoom);
            WorldPx pointPx = MapMathKt.project(point.longitude, point.latitude, zoom);
            // Both points are projected at the same zoom, so dx and dy are pixel offsets from the
            // view center before rotation.
            double dx = pointPx.x - centerPx.x;
            double dy = pointPx.y - centerPx.y;
            if (bearingDeg != 0.0) {
                double bearing = Math.toRadians(bearingDeg);
                double cos = Math.cos(bearing);
                double sin = Math.sin(bearing);
                // Rotation by bearing; positionFromPackedScreenLocation applies its inverse.
                double rotatedX = sin * dy + cos * dx;
                dy = cos * dy + -sin * dx;
                dx = rotatedX;
            }
            if (pitchDeg == 0.0) {
                xBits = Float.floatToRawIntBits((float) (dx + halfW) + 0.0F);
                yBits = Float.floatToRawIntBits((float) (dy + halfH) + 0.0F);
            } else {
                double p = Math.toRadians(pitchDeg);
                double sin = Math.sin(p);
                double cos = Math.cos(p);
                // Example: d = 900 and pitch 30° give depth 1000 for dy = -200, while dy = 1800
                // gives depth 0 and returns the sentinel.
                double depth = this.d - sin * dy;
                // Behind the camera.
                if (depth <= 0.0) {
                    return -4052307275421626368L;
                }
                double screenX = fx * dx / depth * halfW + halfW;
                double screenY = fy * cos * dy / depth * halfH + halfH;
                xBits = Float.floatToRawIntBits((float) screenX + 0.0F);
                yBits = Float.floatToRawIntBits((float) screenY + 0.0F);
            }
        }
        // Pack x and y float bits into one offset value.
        return xBits << 32 | yBits & 0xffffffffL;
    }
}
