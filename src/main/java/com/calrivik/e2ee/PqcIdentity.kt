/*
 * Derives a post-quantum identity, an ML-KEM-768 key pair and an ML-DSA-65 key pair, from one
 * 32-byte seed. loadOrCreate reads the Base64 seed saved under a name in the key store; when there
 * is none, it draws a new seed and saves it first. Either way, fromSeed rebuilds the keys, so only
 * the seed is persisted.
 */
package com.calrivik.e2ee

import com.calrivik.findfamily.util.Networking.DataStoreKeyStore
import org.bouncycastle.crypto.digests.SHAKEDigest
import org.bouncycastle.crypto.params.MLDSAParameters
import org.bouncycastle.crypto.params.MLDSAPrivateKeyParameters
import org.bouncycastle.crypto.params.MLKEMParameters
import org.bouncycastle.crypto.params.MLKEMPrivateKeyParameters
import java.security.SecureRandom
import kotlin.io.encoding.Base64
import kotlin.io.encoding.ExperimentalEncodingApi

class PqcIdentity(
    val publicBundle: ByteArray,
    val kemPrivate: ByteArray,
    dsaPrivate: ByteArray,
) {
    companion object {
        /** Load the persisted identity, or generate and persist a fresh one. */
        suspend fun loadOrCreate(keyStore: DataStoreKeyStore, name: String): PqcIdentity =
            readPersisted(keyStore, name) ?: generateAndStore(keyStore, name)

        @OptIn(ExperimentalEncodingApi::class)
        private suspend fun readPersisted(keyStore: DataStoreKeyStore, name: String): PqcIdentity? {
            // A missing entry returns null, so loadOrCreate falls through to generation; malformed
            // Base64 makes decode throw instead.
            val encodedSeed = keyStore.getKey(name) ?: return null
            return fromSeed(Base64.decode(encodedSeed))
        }

        @OptIn(ExperimentalEncodingApi::class)
        private suspend fun generateAndStore(keyStore: DataStoreKeyStore, name: String): PqcIdentity {
            val seed = ByteArray(32)
            SecureRandom().nextBytes(seed)
            // The seed is stored before the keys are derived; if storeKey throws, no identity is
            // returned.
            keyStore.storeKey(name, Base64.encode(seed))
            return fromSeed(seed)
        }

        /**
         * SHAKE256 of the seed gives the ML-KEM-768 seed (64 bytes) and the ML-DSA-65 seed (32 bytes),
         * so one seed always yields the same key pairs.
         */
        fun fromSeed(seed: ByteArray): PqcIdentity {
            val derived = ByteArray(96)
            // The buffer sets the SHAKE256 output length, so doFinal squeezes exactly 96 bytes; a
            // seed of any length is accepted.
            SHAKEDigest(256).apply { update(seed, 0, seed.size) }.doFinal(derived, 0, derived.size)
            val kem = MLKEMPrivateKeyParameters(MLKEMParameters.ml_kem_768, derived.copyOfRange(0, 64))
            val dsa = MLDSAPrivateKeyParameters(MLDSAParameters.ml_dsa_65, derived.copyOfRange(64, 96))
            return PqcIdentity(Pqc.lenPrefix(kem.publicKey, dsa.publicKey), kem.encoded, dsa.encoded)
        }
    }
}
