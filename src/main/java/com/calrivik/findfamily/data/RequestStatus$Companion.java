/*
 * Returns the RequestStatus serializer from its lazy delegate; it is created on the first call and
 * then reused.
 */
package com.calrivik.findfamily.data;

import kotlinx.serialization.KSerializer;

public final class RequestStatus$Companion {
    public KSerializer serializer() {
        return (KSerializer) RequestStatus.$cachedSerializer$delegate.getValue();
    }
}
