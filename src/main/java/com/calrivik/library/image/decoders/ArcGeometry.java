/*
 * Immutable value holding an ellipse centre plus the start and sweep angles of one arc segment.
 * Equality, hashing and the text form are all built from these four fields.
 */
package com.calrivik.library.image.decoders;

/**
 * Holds the geometry describing the ellipse and angles for a specific arc segment.
 */
public final class ArcGeometry {

    public final double centerX;

    public final double centerY;

    public final double startAngle;

    public final double sweepAngle;

    public ArcGeometry(final double centerX, final double centerY, final double startAngle, final double sweepAngle) {
        this.centerX = centerX;
        this.centerY = centerY;
        this.startAngle = startAngle;
        this.sweepAngle = sweepAngle;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ArcGeometry)) return false;
        ArcGeometry that = (ArcGeometry) o;
        // Double.compare rather than == makes NaN equal to NaN and 0.0 unequal to -0.0, matching
        // Double.hashCode so that equal objects hash alike.
        return Double.compare(centerX, that.centerX) == 0 &&
                Double.compare(centerY, that.centerY) == 0 &&
                Double.compare(startAngle, that.startAngle) == 0 &&
                Double.compare(sweepAngle, that.sweepAngle) == 0;
    }

    @Override
    public int hashCode() {
        // Folds the four field hashes in declaration order with multiplier 31, so moving a value
        // from one field to another generally changes the result.
        int result = Double.hashCode(centerX);
        result = 31 * result + Double.hashCode(centerY);
        result = 31 * result + Double.hashCode(startAngle);
        result = 31 * result + Double.hashCode(sweepAngle);
        return result;
    }

    @Override
    public String toString() {
        return "ArcGeometry(centerX=" + centerX + ", centerY=" + centerY + ", startAngle=" + startAngle + ", sweepAngle=" + sweepAngle + ")";
    }
}
