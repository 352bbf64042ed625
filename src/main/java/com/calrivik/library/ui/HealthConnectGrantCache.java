/*
 * Holds only a single shared INSTANCE, with no fields or methods.
 */
package com.calrivik.library.ui;

public final class HealthConnectGrantCache {
    public static final HealthConnectGrantCache INSTANCE = new HealthConnectGrantCache();
}
