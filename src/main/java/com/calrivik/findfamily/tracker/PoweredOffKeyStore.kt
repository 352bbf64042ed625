package com.calrivik.findfamily.tracker

import com.calrivik.library.util.DataStoreUtils

/**
 * Stores the powered-off keys issued for a subject, as raw bytes in [DataStoreUtils]:
 *
 * - `ff_pof_secret_<subjectId>` — the bootstrap secret.
 * - `ff_pof_priv_<subjectId>`   — the KEM private key.
 * - `ff_pof_epoch_<subjectId>`  — the epoch these keys were issued for, as decimal text; see [epoch].
 */
class PoweredOffKeyStore(val ds: DataStoreUtils) {

    /**
     * An empty stored array counts as absent, same as a missing key.
     */
    suspend fun kemPrivateKey(subjectId: Long): ByteArray? =
        ds.getByteArrayAwait("ff_pof_priv_$subjectId")?.takeIf { it.isNotEmpty() }

    suspend fun secret(subjectId: Long): ByteArray? =
        ds.getByteArrayAwait("ff_pof_secret_$subjectId")?.takeIf { it.isNotEmpty() }

    /** Whether both the secret and the KEM private key are stored for the subject. */
    suspend fun canRead(subjectId: Long): Boolean =
        secret(subjectId) != null && kemPrivateKey(subjectId) != null

    /**
     * All three keys share the subjectId suffix, so each subject's entries stay separate.
     */
    suspend fun save(subjectId: Long, secret: ByteArray, kemPrivateKey: ByteArray, epoch: Long) {
        ds.setByteArray("ff_pof_secret_$subjectId", secret, true)
        ds.setByteArray("ff_pof_priv_$subjectId", kemPrivateKey, true)
        // Stored as decimal text: epoch 42 becomes the bytes of "42", which epoch() parses back.
        ds.setByteArray("ff_pof_epoch_$subjectId", epoch.toString().encodeToByteArray(), true)
    }

    /** The stored epoch, or 0 when missing or not a number. */
    suspend fun epoch(subjectId: Long): Long =
        ds.getByteArrayAwait("ff_pof_epoch_$subjectId")
            ?.toString(Charsets.UTF_8)?.toLongOrNull() ?: 0L
}
