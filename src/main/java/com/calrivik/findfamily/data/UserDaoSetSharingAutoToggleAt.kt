/*
 * Writes one of the two auto-toggle columns of a User row and clears the other in the same UPDATE,
 * with classId choosing which column gets the value. invoke creates a copy holding the connection
 * through create and runs its invokeSuspend right away with a success result. Each statement sets
 * one column and sets the other to NULL, so after either update the row has at most one of
 * sharingAutoToggleAt and sharingAutoToggleWaypointId non-null.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package com.calrivik.findfamily.data

import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.functions.Function2

/**
 * Update body shared by two User updates, selected by [classId]:
 * 0 = auto-toggle time, else = auto-toggle waypoint id (passed in [atEpochSeconds]).
 */
class UserDaoSetSharingAutoToggleAt(
    private val atEpochSeconds: Long?,
    private val id: Long,
    completion: Continuation<Any?>?,
    private val classId: Byte,
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?>
{
    /**
     * Set by create. invokeSuspend casts it to SQLiteConnection before preparing the statement.
     */
    var connectionValue : Any? = null

    /**
     * Copies atEpochSeconds, id and classId into a new instance bound to the given connection;
     * both branches do the same.
     */
    override fun create(connection: Any?, completion: Continuation<*>): Continuation<Unit> {
        @Suppress("UNCHECKED_CAST")
        val continuation = completion as Continuation<Any?>
        when(classId.toInt()) {
            0 -> {
                val it = UserDaoSetSharingAutoToggleAt(atEpochSeconds, id, continuation, classId)
                it.connectionValue = connection
                return it
            }
            else -> {
                val it = UserDaoSetSharingAutoToggleAt(atEpochSeconds, id, continuation, classId)
                it.connectionValue = connection
                return it
            }
        }
    }

    override fun invoke(connection: Any?, completion: Any?): Any? {
        @Suppress("UNCHECKED_CAST")
        when(classId.toInt()) {
            0 -> return (create(
                connection,
                completion as Continuation<Unit>,
            ) as UserDaoSetSharingAutoToggleAt).invokeSuspend(Result.success(Unit))
            else -> return (create(
                connection,
                completion as Continuation<Unit>,
            ) as UserDaoSetSharingAutoToggleAt).invokeSuspend(Result.success(Unit))
        }
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        val _id: Long = id
        val _connection: SQLiteConnection = connectionValue as SQLiteConnection
        when(classId.toInt()) {
            0 -> {
                result.getOrThrow()
                // The value is stored as seconds, which the read query turns back with
                // Instant.fromEpochSeconds, so 3600 means one hour after the epoch.
                val _stmt: SQLiteStatement = _connection.prepare("UPDATE User SET sharingAutoToggleAt = ?, sharingAutoToggleWaypointId = NULL WHERE id = ?")
                try {
                    var _argIndex: Int = 1
                    // A null time binds NULL, so this call clears both auto-toggle columns.
                    if (atEpochSeconds == null) _stmt.bindNull(_argIndex) else _stmt.bindLong(_argIndex, atEpochSeconds)
                    _argIndex = 2
                    _stmt.bindLong(_argIndex, _id)
                    _stmt.step()
                } finally {
                    _stmt.close()
                }
            }
            else -> {
                result.getOrThrow()
                val _stmt: SQLiteStatement = _connection.prepare("UPDATE User SET sharingAutoToggleWaypointId = ?, sharingAutoToggleAt = NULL WHERE id = ?")
                try {
                    var _argIndex: Int = 1
                    // The waypoint id arrives through atEpochSeconds and must be non-null. A null
                    // value throws here, before step, and finally still closes the statement.
                    _stmt.bindLong(_argIndex, atEpochSeconds!!)
                    _argIndex = 2
                    _stmt.bindLong(_argIndex, _id)
                    _stmt.step()
                } finally {
                    _stmt.close()
                }
            }
        }
        // Unit is returned whether or not a row with that id exists.
        return Unit
    }
}
