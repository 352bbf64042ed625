/*
 * Lists five fix origins, with a companion object and a serializer built lazily by
 * EnumSerializerLambda kind 1. PUBLICATION mode lets racing threads compute it, and the first
 * value is kept.
 */
package com.calrivik.findfamily.data;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

/** Where a location fix came from. */
public enum LocationSource {
    LIVE, SHUTDOWN, BATTERY_LOW, NETWORK_SIGHTING, UNKNOWN;

    public static final LocationSource$Companion Companion = new LocationSource$Companion();

    public static final Lazy $cachedSerializer$delegate =
            LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new EnumSerializerLambda((byte) 1));
}
