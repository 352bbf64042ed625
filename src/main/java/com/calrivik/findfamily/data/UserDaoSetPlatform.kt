/*
 * Runs one of four single-column UPDATE statements on the User row with a matching id, with
 * classId choosing the column. invoke makes a fresh copy through create that holds the connection
 * given as the first argument, then calls its invokeSuspend at once with a success result.
 * invokeSuspend binds value as text at position 1 and id at position 2, steps the statement once
 * and closes it in finally. It returns Unit without reporting how many rows changed.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package com.calrivik.findfamily.data

import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.functions.Function2

/**
 * Update body shared by several User updates, selected by [classId]:
 * 0 = platform, 1 = inbound pair id, 2 = outbound pair id, else = PQC encryption key.
 * [value] is the text bound in every case.
 */
class UserDaoSetPlatform(
    private val value: String,
    private val id: Long,
    completion: Continuation<Any?>?,
    private val classId: Byte,
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?>
{
    /**
     * Set by create. invokeSuspend casts it to SQLiteConnection, so it must hold one before any
     * statement is prepared.
     */
    var connectionValue : Any? = null

    /**
     * Each call gets a fresh instance with the same value, id and classId. The branches are
     * identical.
     */
    override fun create(connection: Any?, completion: Continuation<*>): Continuation<Unit> {
        @Suppress("UNCHECKED_CAST")
        val continuation = completion as Continuation<Any?>
        when(classId.toInt()) {
            0 -> {
                val it = UserDaoSetPlatform(value, id, continuation, classId)
                it.connectionValue = connection
                return it
            }
            1 -> {
                val it = UserDaoSetPlatform(value, id, continuation, classId)
                it.connectionValue = connection
                return it
            }
            2 -> {
                val it = UserDaoSetPlatform(value, id, continuation, classId)
                it.connectionValue = connection
                return it
            }
            else -> {
                val it = UserDaoSetPlatform(value, id, continuation, classId)
                it.connectionValue = connection
                return it
            }
        }
    }

    /**
     * Each call builds its own instance through create, so the connection stored by one call is
     * never seen by another.
     */
    override fun invoke(connection: Any?, completion: Any?): Any? {
        @Suppress("UNCHECKED_CAST")
        when(classId.toInt()) {
            0 -> return (create(
                connection,
                completion as Continuation<Unit>,
            ) as UserDaoSetPlatform).invokeSuspend(Result.success(Unit))
            1 -> return (create(
                connection,
                completion as Continuation<Unit>,
            ) as UserDaoSetPlatform).invokeSuspend(Result.success(Unit))
            2 -> return (create(
                connection,
                completion as Continuation<Unit>,
            ) as UserDaoSetPlatform).invokeSuspend(Result.success(Unit))
            else -> return (create(
                connection,
                completion as Continuation<Unit>,
            ) as UserDaoSetPlatform).invokeSuspend(Result.success(Unit))
        }
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        val _id: Long = id
        val _connection: SQLiteConnection = connectionValue as SQLiteConnection
        when(classId.toInt()) {
            0 -> {
                // Rethrows a failed result before anything is prepared; invoke only ever passes
                // success.
                result.getOrThrow()
                val _stmt: SQLiteStatement = _connection.prepare("UPDATE User SET platform = ? WHERE id = ?")
                try {
                    var _argIndex: Int = 1
                    _stmt.bindText(_argIndex, value)
                    _argIndex = 2
                    _stmt.bindLong(_argIndex, _id)
                    // A single step runs the update, and an id that matches no row changes nothing
                    // without raising an error.
                    _stmt.step()
                } finally {
                    _stmt.close()
                }
            }
            1 -> {
                result.getOrThrow()
                // The IS NULL condition lets only the first write land: once inboundPairId is set,
                // later calls leave it unchanged, even with a different value.
                val _stmt: SQLiteStatement = _connection.prepare("UPDATE User SET inboundPairId = ? WHERE id = ? AND inboundPairId IS NULL")
                try {
                    var _argIndex: Int = 1
                    _stmt.bindText(_argIndex, value)
                    _argIndex = 2
                    _stmt.bindLong(_argIndex, _id)
                    _stmt.step()
                } finally {
                    _stmt.close()
                }
            }
            2 -> {
                result.getOrThrow()
                // The same first-write-only rule applies here, to outboundPairId.
                val _stmt: SQLiteStatement = _connection.prepare("UPDATE User SET outboundPairId = ? WHERE id = ? AND outboundPairId IS NULL")
                try {
                    var _argIndex: Int = 1
                    _stmt.bindText(_argIndex, value)
                    _argIndex = 2
                    _stmt.bindLong(_argIndex, _id)
                    _stmt.step()
                } finally {
                    _stmt.close()
                }
            }
            else -> {
                result.getOrThrow()
                // Unlike the pair ids, this update overwrites any key already stored.
                val _stmt: SQLiteStatement = _connection.prepare("UPDATE User SET pqcEncryptionKey = ? WHERE id = ?")
                try {
                    var _argIndex: Int = 1
                    _stmt.bindText(_argIndex, value)
                    _argIndex = 2
                    _stmt.bindLong(_argIndex, _id)
                    _stmt.step()
                } finally {
                    _stmt.close()
                }
            }
        }
        // Unit is returned for every classId, so callers cannot tell whether a row matched.
        return Unit
    }
}
