/*
 * Builds Bluetooth LE scan filters, one per listed service UUID. Each filter matches
 * advertisements that carry service data for that UUID whose first byte is exactly 0x40.
 */
package com.calrivik.findfamily.tracker;

import android.bluetooth.le.ScanFilter;
import android.os.ParcelUuid;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public abstract class PoweredOffBle {

    public static final List<ParcelUuid> CANDIDATE_SERVICE_UUIDS = CollectionsKt.listOf(new ParcelUuid[]{new ParcelUuid(UUID.fromString("0000fe2c-0000-1000-8000-00805f9b34fb")), new ParcelUuid(UUID.fromString("0000feaa-0000-1000-8000-00805f9b34fb"))});

    //noinspection SpellCheckingInspection
    public static ArrayList<ScanFilter> scanFilters() {
        final Iterable<ParcelUuid> uuids = PoweredOffBle.CANDIDATE_SERVICE_UUIDS;
        // collectionSizeOrDefault yields the list's size, two here, so the result list needs no
        // resizing.
        final ArrayList<ScanFilter> filters = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(uuids, 10));
        for (final ParcelUuid uuid : uuids) {
            // The mask byte -1 is 0xFF, so all eight bits of the first service-data byte must
            // equal 0x40; later bytes are not checked.
            filters.add(new ScanFilter.Builder().setServiceData(uuid, new byte[]{0x40}, new byte[]{-1}).build());
        }
        return filters;
    }
}
