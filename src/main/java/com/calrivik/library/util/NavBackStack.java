/*
 * Keeps Route keys in a SnapshotStateList so Compose readers observe pushes and pops; the top is
 * the last element.
 */
package com.calrivik.library.util;

import androidx.compose.runtime.snapshots.SnapshotStateList;

import com.calrivik.findfamily.Route;

import java.util.Arrays;

import kotlin.collections.ArraysKt;

public final class NavBackStack {
    public final SnapshotStateList backend;
    public final SnapshotStateList backStack;

    public NavBackStack(Route... initialKeys) {
        // Copies the varargs array first, so later edits to the caller's array do not reach the
        // stack.
        final Route[] elements = Arrays.copyOf(initialKeys, initialKeys.length);
        final SnapshotStateList list = new SnapshotStateList();
        list.addAll(ArraysKt.toList(elements));
        backStack = list;
        // backend and backStack name one list, so add and pop show in both.
        backend = backStack;
    }
    public final void add(Route route) {
        backend.add(route);
    }

    public final void pop() {
        // Popping an empty stack does nothing instead of throwing IndexOutOfBoundsException.
        if (!backend.isEmpty()) {
            backend.remove(backend.size() - 1);
        }
    }
}
