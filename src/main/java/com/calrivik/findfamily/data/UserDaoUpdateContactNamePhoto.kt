/*
 * Updates both the name and the photo of the User row with a matching id in one statement. invoke
 * copies the object together with the connection through create and runs invokeSuspend
 * immediately. invokeSuspend binds the three values, steps once and closes the statement in
 * finally.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package com.calrivik.findfamily.data

import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.functions.Function2

class UserDaoUpdateContactNamePhoto(
    private val name: String,
    private val photo: String?,
    private val id: Long,
    completion: Continuation<Any?>?,
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?>
{
    /**
     * Set by create and cast to SQLiteConnection in invokeSuspend.
     */
    var connectionValue : Any? = null

    override fun create(connection: Any?, completion: Continuation<*>): Continuation<Unit> {
        @Suppress("UNCHECKED_CAST")
        val it = UserDaoUpdateContactNamePhoto(name, photo, id, completion as Continuation<Any?>)
        it.connectionValue = connection
        return it
    }

    override fun invoke(connection: Any?, completion: Any?): Any? {
        @Suppress("UNCHECKED_CAST")
        return (create(connection, completion as Continuation<Unit>) as
                UserDaoUpdateContactNamePhoto).invokeSuspend(Result.success(Unit))
    }

    override fun invokeSuspend(result: Result<Any?>): Any? {
        val _id: Long = id
        val _connection: SQLiteConnection = connectionValue as SQLiteConnection
        result.getOrThrow()
        val _stmt: SQLiteStatement =
            _connection.prepare("UPDATE User SET name = ?, photo = ? WHERE id = ?")
        try {
            var _argIndex: Int = 1
            _stmt.bindText(_argIndex, name)
            _argIndex = 2
            // A null photo binds NULL, which clears any stored photo rather than keeping it.
            if (photo == null) _stmt.bindNull(_argIndex) else _stmt.bindText(_argIndex, photo)
            _argIndex = 3
            _stmt.bindLong(_argIndex, _id)
            // An id that matches no row changes nothing and raises no error, and Unit is returned
            // either way.
            _stmt.step()
        } finally {
            _stmt.close()
        }
        return Unit
    }
}
