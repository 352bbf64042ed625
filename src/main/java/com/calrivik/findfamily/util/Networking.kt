package com.calrivik.findfamily.util

import com.calrivik.library.util.DataStoreUtils

object Networking {
    /** The key store of [com.calrivik.e2ee.PqcIdentity]: text keys kept as UTF-8 bytes in the byte key store. */
    class DataStoreKeyStore(ds: DataStoreUtils) : com.calrivik.findfamily.util.DataStoreKeyStore(ds) {
        suspend fun getKey(name: String): String? = getBytes(name)?.decodeToString()

        suspend fun storeKey(name: String, value: String) = setBytes(name, value.encodeToByteArray(), true)
    }
}
