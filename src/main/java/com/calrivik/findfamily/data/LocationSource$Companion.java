/*
 * Returns the LocationSource serializer held in a lazy delegate; it is built on the first call and
 * reused afterwards.
 */
package com.calrivik.findfamily.data;

import kotlinx.serialization.KSerializer;

public final class LocationSource$Companion {
    public KSerializer serializer() {
        return (KSerializer) LocationSource.$cachedSerializer$delegate.getValue();
    }
}
