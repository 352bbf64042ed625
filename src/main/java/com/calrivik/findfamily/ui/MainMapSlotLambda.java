/*
 * Zero-argument callback over the view model with three uses, chosen by kind. Kind 0 clears the
 * map selection, kind 1 reports whether location features are unavailable, and any other kind
 * returns the decrypted passphrase from the settings store.
 */
package com.calrivik.findfamily.ui;

import android.content.Context;
import android.location.Geocoder;
import android.location.LocationManager;

import com.calrivik.findfamily.util.FindFamilyViewModel;
import com.calrivik.library.util.DataStoreUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class MainMapSlotLambda implements Function0 {
    public final byte kind;
    public final FindFamilyViewModel model;

    public MainMapSlotLambda(FindFamilyViewModel findFamilyViewModel, byte kind) {
        this.kind = kind;
        this.model = findFamilyViewModel;
    }

    @Override
    public final Object invoke() {
        FindFamilyViewModel findFamilyViewModel = this.model;
        switch (this.kind) {
            case 0:
                findFamilyViewModel.mapState.clearSelection();
                return Unit.INSTANCE;
            case 1: {
                // The service is cast to LocationManager. The result is true unless the network
                // provider is on and a geocoder is present, so a provider that is on with no
                // geocoder still gives true.
                Object object = findFamilyViewModel.application.getSystemService(Context.LOCATION_SERVICE);
                boolean providerEnabled = ((LocationManager) object).isProviderEnabled(LocationManager.NETWORK_PROVIDER);
                boolean present = Geocoder.isPresent();
                // true when network location or geocoding is unavailable
                return !(providerEnabled && present);
            }
            default: {
                // The one settings store of the process, and a fresh decryption cipher on each call.
                DataStoreUtils dataStoreUtils = DataStoreUtils.Companion.getInstance(findFamilyViewModel.application, false);
                // The decrypted value is returned as the callback's result instead of Unit.
                return dataStoreUtils.decryptPassphrase(dataStoreUtils.getCipherForDecryption());
            }
        }
    }
}
