package com.calrivik.findfamily.util

import com.calrivik.library.util.DataStoreUtils

/**
 * Thin wrapper that forwards every call to DataStoreUtils under the same key name.
 */
class DataStoreKeyStore(val ds: DataStoreUtils) {
    suspend fun getBytes(keyName: String): ByteArray? {
        return ds.getByteArrayAwait(keyName)
    }

    suspend fun setBytes(keyName: String, value: ByteArray, requiresDeviceUnlock: Boolean) {
        ds.setByteArray(keyName, value, requiresDeviceUnlock)
    }
}
