/*
 * Declares native methods backed by the e2ee_pqc library, which the static initializer loads on
 * first use of the class; all data passes as raw byte arrays, and callers share INSTANCE.
 */
package com.calrivik.e2ee;

@SuppressWarnings("SpellCheckingInspection")
public final class PqcNative {

    static { System.loadLibrary("e2ee_pqc"); }
    public static final PqcNative INSTANCE = new PqcNative();

    public native byte[][] nativeMlkemKeygen();
    public native byte[][] nativeMlkemLinkKeygen();
    public native byte[][] nativeMlkemEncaps(byte[] pubKey);
    public native byte[] nativeMlkemDecaps(byte[] kemPrivate, byte[] ciphertext);

    public native byte[][] nativeMldsaKeygen();
    public native boolean nativeMldsaVerify(byte[] rootPublic, byte[] message, byte[] signature);
}
