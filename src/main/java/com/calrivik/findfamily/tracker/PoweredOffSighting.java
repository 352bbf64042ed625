/*
 * Holds one sighting's eid bytes and signal strength, with value equality.
 */
package com.calrivik.findfamily.tracker;

import java.util.Arrays;

public final class PoweredOffSighting {
    public final byte[] eid;
    public final int rssi;

    public PoweredOffSighting(final int rssi, final byte[] eid) {
        this.eid = eid;
        this.rssi = rssi;
    }

    @Override
    public boolean equals(Object other) {
        // Compares eid by content rather than by reference, and hashCode hashes the content too.
        // The array is stored as passed, so both follow its current bytes.
        if (other instanceof PoweredOffSighting that) {
            return Arrays.equals(this.eid, that.eid) && this.rssi == that.rssi;
        }
        return false;
    }

    public int hashCode() {
        return Arrays.hashCode(this.eid) * 31 + Integer.hashCode(this.rssi);
    }

    public String toString() {
        return "PoweredOffSighting(eid=" + Arrays.toString(this.eid) + ", rssi=" + this.rssi + ")";
    }
}
