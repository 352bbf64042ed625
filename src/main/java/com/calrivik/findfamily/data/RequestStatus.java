/*
 * Three request states with a lazily created serializer. PUBLICATION mode lets racing first calls
 * each build one, but all callers then get the single published value.
 */
package com.calrivik.findfamily.data;

import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import kotlin.LazyKt;

public enum RequestStatus {
    MUTUAL_CONNECTION, AWAITING_REQUEST, AWAITING_RESPONSE;

    public static final RequestStatus$Companion Companion = new RequestStatus$Companion();

    public static final Lazy $cachedSerializer$delegate;

    static {
        $cachedSerializer$delegate = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION,
                new EnumSerializerLambda((byte) 3));
    }
}
