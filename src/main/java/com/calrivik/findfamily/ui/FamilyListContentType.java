package com.calrivik.findfamily.ui;

import java.util.List;

import kotlin.jvm.functions.Function1;

/**
 * The family list's item content type (LazyList contentType): null for every item.
 * An index beyond the list makes get throw IndexOutOfBoundsException, whatever the kind.
 */
public final class FamilyListContentType implements Function1 {
    public final byte kind;
    public final List items;

    public FamilyListContentType(List list, byte kind) {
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
