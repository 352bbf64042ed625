package com.calrivik.findfamily.util

import com.calrivik.findfamily.data.LocationValue
import com.calrivik.library.util.DataStoreUtils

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
}
