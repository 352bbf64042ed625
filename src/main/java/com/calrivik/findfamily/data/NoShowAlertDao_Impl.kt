package com.calrivik.findfamily.data

import androidx.room3.EntityUpsertAdapter
import androidx.room3.util.getTotalChangedRows
import androidx.room3.util.performSuspending
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement

@Suppress("CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION",
    "REMOVAL",
)
public class NoShowAlertDao_Impl(
  private val __db: FFDatabase_Impl,
): NoShowAlertDao {
  private val __deleteAdapterOfNoShowAlert: DeleteOrUpdateAdapter<NoShowAlert> =
      DeleteOrUpdateAdapter(2)

  private val __upsertAdapterOfNoShowAlert: EntityUpsertAdapter<NoShowAlert> =
      EntityUpsertAdapter<NoShowAlert>(
      InsertAdapter(3),
      DeleteOrUpdateAdapter(this, 3)
      )

  /**
   * Runs as a write inside a transaction and returns the number of rows deleted.
   */
  public override suspend fun delete(alert: NoShowAlert): Int = performSuspending(__db, false, true) {
    __deleteAdapterOfNoShowAlert.handleAndReturnChanges(it, alert)
  }

  public override suspend fun upsertAlert(alert: NoShowAlert): Long = performSuspending(__db, false, true) {
    __upsertAdapterOfNoShowAlert.upsertAndReturnId(it, alert)
  }

  // Only a still-pending alert is updated, so the returned row count tells whether this call fired it.
  public override suspend fun markFired(id: Long): Int = performSuspending(__db, false, true) {
    val _stmt: SQLiteStatement = it.prepare("UPDATE NoShowAlert SET fired = 1 WHERE id = ? AND fired = 0")
    try {
      _stmt.bindLong(1, id)
      _stmt.step()
      // Returns 0 for an unknown id or an alert that has already fired.
      getTotalChangedRows(it)
    } finally {
      _stmt.close()
    }
  }

  // Flips sendingEnabled for users whose auto-toggle time has passed and clears that time. The
  // time is stored in epoch seconds, so nowMs is compared in seconds.
  public override suspend fun toggleUserSending(nowMs: Long): Int = performSuspending(__db, false, true) {
    // Clearing sharingAutoToggleAt makes each scheduled toggle run only once; if it stayed set,
    // every later call would flip sendingEnabled back again.
    val _stmt: SQLiteStatement = it.prepare("UPDATE User SET sendingEnabled = CASE WHEN sendingEnabled THEN 0 ELSE 1 END, sharingAutoToggleAt = NULL WHERE sharingAutoToggleAt IS NOT NULL AND sharingAutoToggleAt <= ?")
    try {
      // A toggle time equal to the current second already counts as due.
      _stmt.bindLong(1, nowMs / 1000)
      _stmt.step()
      getTotalChangedRows(it)
    } finally {
      _stmt.close()
    }
  }

  // Alerts not yet fired whose expected time plus grace has passed, in epoch seconds.
  public override suspend fun getDue(nowEpochSeconds: Long): List<NoShowAlert> = performSuspending(__db, true, false,
      UserDaoGetById(2, nowEpochSeconds, this, null) as suspend (SQLiteConnection) -> List<NoShowAlert>)
}
