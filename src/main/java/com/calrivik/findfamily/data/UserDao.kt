/*
 * Reads, inserts, upserts and deletes User rows; each set and update method takes the target
 * user's id as its last argument.
 */
package com.calrivik.findfamily.data

import androidx.room3.Dao

/**
 * Data access for User rows. Times given as Long are epoch seconds, the unit the converters store.
 */
@Dao
interface UserDao {
    suspend fun insert(user: User): Long
    suspend fun upsert(value: User): Long
    suspend fun delete(value: User): Int
    suspend fun getAll(): List<User>
    /**
     * Returns null when no row has that id.
     */
    suspend fun getById(id: Long): User?
    suspend fun setPlatform(platform: String, id: Long)
    suspend fun setInboundPairId(pairId: String, id: Long)
    suspend fun setOutboundPairId(pairId: String, id: Long)
    suspend fun setPqcEncryptionKey(key: String, id: Long)
    /**
     * The only setter whose value may be null.
     */
    suspend fun setSharingAutoToggleAt(atEpochSeconds: Long?, id: Long)
    suspend fun setSharingAutoToggleWaypointId(waypointId: Long, id: Long)
    suspend fun updateContactNamePhoto(name: String, photo: String?, id: Long)
    suspend fun updateLocationMeta(locationName: String, lastWaypointId: Long?, lastLocationChangeTime: Long, id: Long)
}
