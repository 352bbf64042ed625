/*
 * Passes named byte-array reads and writes straight to the given DataStoreUtils; it is open, so
 * subclasses may override either method.
 */
package com.calrivik.findfamily.util

import com.calrivik.library.util.DataStoreUtils

open class DataStoreKeyStore(val ds: DataStoreUtils) {
    suspend fun getBytes(keyName: String): ByteArray? {
        return ds.getByteArrayAwait(keyName)
    }

    /**
     * The overwrite flag is forwarded unchanged, so its effect is decided by DataStoreUtils.
     */
    suspend fun setBytes(keyName: String, value: ByteArray, overwrite: Boolean) {
        ds.setByteArray(keyName, value, overwrite)
    }
}
