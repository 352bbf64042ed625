/*
 * Stores, removes and lists the expiring share links; insert returns the new row id.
 */
package com.calrivik.findfamily.data

import androidx.room3.Dao

/** Data access for TemporaryLink rows. */
@Dao
interface TemporaryLinkDao {
    suspend fun insert(link: TemporaryLink): Long
    suspend fun delete(link: TemporaryLink): Int
    suspend fun getAll(): List<TemporaryLink>
}
