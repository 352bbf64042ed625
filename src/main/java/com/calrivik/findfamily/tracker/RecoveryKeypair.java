/*
 * Holds a public bundle and a kemPrivate byte array, storing both arrays as passed in.
 */
package com.calrivik.findfamily.tracker;

public final class RecoveryKeypair {
    public final byte[] publicBundle;
    public final byte[] kemPrivate;

    public RecoveryKeypair(final byte[] publicBundle, final byte[] kemPrivate) {
        this.publicBundle = publicBundle;
        this.kemPrivate = kemPrivate;
    }
}
