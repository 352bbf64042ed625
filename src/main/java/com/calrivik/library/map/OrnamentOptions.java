/*
 * Field-free value type: all instances are equal, hash to 1231 and print attribution as enabled.
 */
package com.calrivik.library.map;

public final class OrnamentOptions {

    public boolean equals(Object o) {
        return this == o || o instanceof OrnamentOptions;
    }

    public int hashCode() {
        return 1231;
    }

    public String toString() {
        return "OrnamentOptions(isAttributionEnabled=true)";
    }
}
