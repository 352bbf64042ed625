/*
 * Returns the UserKind serializer from its lazy delegate, built once and then reused.
 */
package com.calrivik.findfamily.data;

import kotlinx.serialization.KSerializer;

public final class UserKind$Companion {
    public KSerializer serializer() {
        return (KSerializer) UserKind.$cachedSerializer$delegate.getValue();
    }
}
