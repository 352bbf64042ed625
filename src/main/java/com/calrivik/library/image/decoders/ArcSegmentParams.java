/*
 * Immutable bundle of one arc segment's geometry, radii, rotation and segment angle. Equality and
 * hashing delegate to the nested ArcGeometry and ArcRadii values for those two parts and compare
 * the two doubles directly.
 */
package com.calrivik.library.image.decoders;

/**
 * Container object holding the parameters for a single arc segment.
 */
public final class ArcSegmentParams {

    public final ArcGeometry geometry;

    public final ArcRadii radii;

    public final double rotation;

    public final double segmentAngle;

    public ArcSegmentParams(final ArcGeometry geometry, final ArcRadii radii, final double rotation, final double segmentAngle) {
        this.geometry = geometry;
        this.radii = radii;
        this.rotation = rotation;
        this.segmentAngle = segmentAngle;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ArcSegmentParams)) return false;
        ArcSegmentParams that = (ArcSegmentParams) o;
        // equals and hashCode both call methods on geometry and radii, so those fields must be
        // non-null for either to return. The constructor stores whatever it is given.
        return geometry.equals(that.geometry) &&
                radii.equals(that.radii) &&
                Double.compare(rotation, that.rotation) == 0 &&
                Double.compare(segmentAngle, that.segmentAngle) == 0;
    }

    @Override
    public int hashCode() {
        // Relies on the nested objects' own hashCode, which agrees with their equals, so equal
        // params hash equally.
        int result = geometry.hashCode();
        result = 31 * result + radii.hashCode();
        result = 31 * result + Double.hashCode(rotation);
        result = 31 * result + Double.hashCode(segmentAngle);
        return result;
    }

    @Override
    public String toString() {
        return "ArcSegmentParams(geometry=" + geometry + ", radii=" + radii + ", rotation=" + rotation + ", segmentAngle=" + segmentAngle + ")";
    }
}
