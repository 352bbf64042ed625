package com.calrivik.findfamily.data;

import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import kotlin.ResultKt;

import kotlinx.datetime.UtcOffsetJvmKt$$ExternalSyntheticLambda0;

public enum UserKind {
    PERSON, TRACKER;

    public static final UserKind$Companion Companion = new UserKind$Companion();

    public static final Lazy $cachedSerializer$delegate;

    static {
        // Built on the first serializer() call. PUBLICATION allows parallel initialisation but
        // publishes only one result.
        Lazy cachedSerializerDelegate$lambda = ResultKt.lazy(LazyThreadSafetyMode.PUBLICATION,
                new UtcOffsetJvmKt$$ExternalSyntheticLambda0((byte) 6));
        $cachedSerializer$delegate = cachedSerializerDelegate$lambda;
    }
}
