package com.calrivik.findfamily.tracker

import com.calrivik.e2ee.Pqc
import com.calrivik.e2ee.PqcNative

/**
 * Mints a fresh ML-KEM recovery keypair, with the public key packed as `lenPrefix(pk, empty)`.
 */
fun mintRecoveryKeypair(): RecoveryKeypair {
    // A null from native keygen throws instead of returning partial keys.
    val (pk, sk) = PqcNative.INSTANCE.nativeMlkemKeygen() ?: error("ML-KEM keygen failed")
    return RecoveryKeypair(
        Pqc.lenPrefix(pk, ByteArray(0)),
        sk,
    )
}
