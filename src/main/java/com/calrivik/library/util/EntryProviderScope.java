/*
 * Holds one Route together with a mutable NavEntry result slot, which is null until assigned.
 */
package com.calrivik.library.util;

import androidx.navigation3.runtime.NavEntry;

import com.calrivik.findfamily.Route;

public final class EntryProviderScope {
    public final Route route;
    public NavEntry<Route> result;

    public EntryProviderScope(Route route) {
        this.route = route;
    }
}
