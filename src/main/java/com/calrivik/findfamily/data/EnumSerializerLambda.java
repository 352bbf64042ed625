package com.calrivik.findfamily.data;

import kotlin.jvm.functions.Function0;
import kotlinx.serialization.internal.EnumsKt;

/**
 * Builds the serializer of one of the data enums for its $cachedSerializer$delegate, selected by
 * kind: 1 = LocationSource, 3 = RequestStatus, else = UserKind.
 */
final class EnumSerializerLambda implements Function0<Object> {
    private final byte kind;

    EnumSerializerLambda(byte kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 1:
                return EnumsKt.createSimpleEnumSerializer("com.calrivik.findfamily.data.LocationSource", LocationSource.values());
            case 3:
                return EnumsKt.createSimpleEnumSerializer("com.calrivik.findfamily.data.RequestStatus", RequestStatus.values());
            default:
                return EnumsKt.createSimpleEnumSerializer("com.calrivik.findfamily.data.UserKind", UserKind.values());
        }
    }
}
