package com.calrivik.findfamily.data;

import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import kotlin.LazyKt;

public enum UserKind {
    PERSON, TRACKER;

    public static final UserKind$Companion Companion = new UserKind$Companion();

    public static final Lazy $cachedSerializer$delegate;

    static {
        // Built on the first serializer() call. PUBLICATION allows parallel initialisation but
        // publishes only one result.
        Lazy cachedSerializerDelegate$lambda = LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION,
                new EnumSerializerLambda((byte) 6));
        $cachedSerializer$delegate = cachedSerializerDelegate$lambda;
    }
}
