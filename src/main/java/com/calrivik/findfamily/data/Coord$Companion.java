/*
 * Gives callers the shared generated serializer instance for Coord.
 */
package com.calrivik.findfamily.data;

import kotlinx.serialization.KSerializer;

public final class Coord$Companion {
    public KSerializer serializer() {
        return Coord$$serializer.INSTANCE;
    }
}
