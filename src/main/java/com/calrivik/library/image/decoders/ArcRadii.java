/*
 * Immutable pair of ellipse radii along x and y, with value equality over both fields.
 */
package com.calrivik.library.image.decoders;

/** Radii of the ellipse. */
public final class ArcRadii {

    public final double x;

    public final double y;

    public ArcRadii(final double x, final double y) {
        this.x = x;
        this.y = y;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ArcRadii)) return false;
        ArcRadii arcRadii = (ArcRadii) o;
        // Double.compare treats two NaN radii as equal and 0.0 and -0.0 as different, which stays
        // consistent with the hash built from Double.hashCode below.
        return Double.compare(x, arcRadii.x) == 0 &&
                Double.compare(y, arcRadii.y) == 0;
    }

    @Override
    public int hashCode() {
        int result = Double.hashCode(x);
        result = 31 * result + Double.hashCode(y);
        return result;
    }

    @Override
    public String toString() {
        return "ArcRadii(x=" + x + ", y=" + y + ")";
    }
}
