/*
 * Process-wide flag for whether the GPS fallback is in use, starting false; writers set the
 * mutable flow, and readers observe its read-only view.
 */
package com.calrivik.findfamily.util;

import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public abstract class LocationProviderStatus {
    public static final MutableStateFlow<Boolean> _usingGpsFallback = StateFlowKt.MutableStateFlow(false);

    public static final StateFlow<Boolean> usingGpsFallback = FlowKt.asStateFlow(_usingGpsFallback);
}
