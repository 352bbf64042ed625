package com.calrivik.library.util;

import androidx.compose.runtime.StaticProvidableCompositionLocal;

import kotlinx.datetime.UtcOffsetJvmKt$$ExternalSyntheticLambda0;

public abstract class NavigationResultsKt {
    /**
     * This is a static local, so providing a new value recomposes everything below, not just
     * readers.
     */
    public static final StaticProvidableCompositionLocal LocalNavResultRegistry = new StaticProvidableCompositionLocal(new UtcOffsetJvmKt$$ExternalSyntheticLambda0((byte) 23), (byte) 0);
}
