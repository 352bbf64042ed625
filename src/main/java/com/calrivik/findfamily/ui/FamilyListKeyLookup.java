package com.calrivik.findfamily.ui;

import java.util.List;

import kotlin.jvm.functions.Function1;

/**
 * An index beyond the list makes get throw IndexOutOfBoundsException, whatever the kind.
 */
public final class FamilyListKeyLookup implements Function1 {
    public final byte kind;
    public final List items;

    public FamilyListKeyLookup(List list, byte kind) {
        this.kind = kind;
        this.items = list;
    }

    @Override
    public final Object invoke(Object object) {
        // Every variant only reads the item at the index and yields no value
        int n = ((Number) object).intValue();
        this.items.get(n);
        return null;
    }
}
