/*
 * Immutable latitude/longitude pair with value equality, serialized through its generated
 * serializer.
 */
package com.calrivik.findfamily.data;

import kotlinx.serialization.Serializable;
import kotlinx.serialization.internal.PluginExceptionsKt;

@Serializable(with = Coord$$serializer.class)
public final class Coord {

    public static final Coord$Companion Companion = new Coord$Companion();

    public final double lat;
    public final double lon;

    /** Used by the generated serializer; {@code seen} marks which fields were decoded. */
    public Coord(int seen, double lat, double lon) {
        // Both low bits must be set, one per field, and any higher bits in seen are ignored. If a
        // field is missing, the exception names it using the descriptor.
        if (3 != (seen & 3)) {
            PluginExceptionsKt.throwMissingFieldException(seen, 3, Coord$$serializer.INSTANCE.getDescriptor());
            throw null;
        }
        this.lat = lat;
        this.lon = lon;
    }

    public Coord(double lat, double lon) {
        this.lat = lat;
        this.lon = lon;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Coord)) {
            return false;
        }
        Coord that = (Coord) other;
        // Unlike ==, Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0.
        // hashCode below follows the same rule, so equal coords hash alike.
        if (Double.compare(lat, that.lat) != 0) {
            return false;
        }
        return Double.compare(lon, that.lon) == 0;
    }

    @Override
    public int hashCode() {
        return Double.hashCode(lon) + Double.hashCode(lat) * 31;
    }

    @Override
    public String toString() {
        return "Coord(lat=" + lat + ", lon=" + lon + ")";
    }
}
