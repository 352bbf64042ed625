package com.calrivik.findfamily.util

import com.calrivik.findfamily.data.LocationValue
import com.calrivik.e2ee.Pqc
import com.calrivik.e2ee.PqcNative
import com.calrivik.library.util.DataStoreUtils
import kotlin.io.encoding.Base64

object Networking {
    /** This device's user id. A placeholder on this branch: the live-connection branch writes the real one. */
    val userid: Long = 0L

    /**
     * Hands this device's [location] to every connected person whose sharing is on. A placeholder
     * on this branch: the live-connection branch writes the body.
     */
    suspend fun sendLocation(location: LocationValue) {}

    /** The key store of [com.calrivik.e2ee.PqcIdentity]: text keys kept as UTF-8 bytes in the byte key store. */
    class DataStoreKeyStore(ds: DataStoreUtils) : com.calrivik.findfamily.util.DataStoreKeyStore(ds) {
        suspend fun getKey(name: String): String? = getBytes(name)?.decodeToString()

        suspend fun storeKey(name: String, value: String) = setBytes(name, value.encodeToByteArray(), true)
    }

    /**
     * A new ML-KEM link key for a temporary link: its seed (base64url, no padding) travels in the
     * link's fragment, and its public bundle, `lenPrefix(public key, empty)` in base64, stays with
     * the link's row.
     */
    fun generatePqcLinkKey(): PqcLinkKey {
        val (publicKey, seed) = PqcNative.INSTANCE.nativeMlkemLinkKeygen()
        return PqcLinkKey(
            Base64.UrlSafe.withPadding(Base64.PaddingOption.ABSENT).encode(seed),
            Base64.encode(Pqc.lenPrefix(publicKey, ByteArray(0))),
        )
    }
}
