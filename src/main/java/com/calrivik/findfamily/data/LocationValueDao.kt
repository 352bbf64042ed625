package com.calrivik.findfamily.data

import androidx.room3.Dao

/** Data access for LocationValue rows. [deleteBefore] takes epoch seconds. */
@Dao
interface LocationValueDao {
    suspend fun upsert(value: LocationValue): Long
    suspend fun getForUser(userid: Long): List<LocationValue>
    suspend fun deleteBefore(timestamp: Long)
}
