/*
 * Immutable pair of primed midpoint coordinates, compared field by field with Double.compare, so
 * that NaN matches NaN and 0.0 differs from -0.0.
 */
package com.calrivik.library.image.decoders;

/** Holds x' and y' of the arc midpoint. */
public final class ArcMidpointPrime {

    public final double x;

    public final double y;

    public ArcMidpointPrime(final double x, final double y) {
        this.x = x;
        this.y = y;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ArcMidpointPrime)) return false;
        ArcMidpointPrime that = (ArcMidpointPrime) o;
        return Double.compare(x, that.x) == 0 &&
                Double.compare(y, that.y) == 0;
    }

    @Override
    public int hashCode() {
        // Built from the same two fields as equals, in the same order, so equal objects always
        // hash alike.
        int result = Double.hashCode(x);
        result = 31 * result + Double.hashCode(y);
        return result;
    }

    @Override
    public String toString() {
        return "ArcMidpointPrime(x=" + x + ", y=" + y + ")";
    }
}
