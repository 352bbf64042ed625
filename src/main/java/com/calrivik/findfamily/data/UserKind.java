/*
 * Two user kinds with a lazily created serializer. Under PUBLICATION mode, racing threads may each
 * build one, but only one value is kept.
 */
package com.calrivik.findfamily.data;

import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import kotlin.LazyKt;

public enum UserKind {
    PERSON, TRACKER;

    public static final UserKind$Companion Companion = new UserKind$Companion();

    public static final Lazy $cachedSerializer$delegate;

    static {
        $cachedSerializer$delegate = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION,
                new EnumSerializerLambda((byte) 6));
    }
}
