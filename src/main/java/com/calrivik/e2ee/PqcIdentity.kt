package com.calrivik.e2ee

import com.calrivik.findfamily.util.Networking.DataStoreKeyStore
import java.security.SecureRandom
import kotlin.io.encoding.Base64
import kotlin.io.encoding.ExperimentalEncodingApi

/**
 * The stored seed is the whole persisted identity. Each load rebuilds the identity by passing it
 * to fromSeed again.
 */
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
            val pemKey = keyStore.getKey(name) ?: return null
            // Base64.decode throws on malformed input rather than returning null, so no new
            // identity is generated then.
            return fromSeed(Base64.decode(pemKey))
        }

        @OptIn(ExperimentalEncodingApi::class)
        private suspend fun generateAndStore(keyStore: DataStoreKeyStore, name: String): PqcIdentity {
            val seed = ByteArray(32)
            SecureRandom().nextBytes(seed)
            // The seed is stored before deriving, so the identity returned matches what later
            // loads rebuild.
            keyStore.storeKey(name, Base64.encode(seed))
            return fromSeed(seed)
        }
    }
}
