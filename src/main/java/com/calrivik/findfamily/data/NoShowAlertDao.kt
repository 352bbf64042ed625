package com.calrivik.findfamily.data

import androidx.room3.Dao

/** Data access for NoShowAlert rows, and the due automatic sharing toggles of users. */
@Dao
interface NoShowAlertDao {
    suspend fun upsertAlert(alert: NoShowAlert): Long
    suspend fun delete(alert: NoShowAlert): Int
    suspend fun markFired(id: Long): Int
    suspend fun toggleUserSending(nowMs: Long): Int
    suspend fun getDue(nowEpochSeconds: Long): List<NoShowAlert>
}
