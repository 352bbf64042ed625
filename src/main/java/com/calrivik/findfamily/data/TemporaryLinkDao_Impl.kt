/*
 * Stores TemporaryLink rows in SQLite for a Room database: it inserts or updates them, deletes
 * them by id and reads them all back. insert and delete run through performSuspending as write
 * calls inside a transaction, and each uses a prebuilt adapter that binds the entity's fields in
 * column order. getAll runs read-only and rebuilds the entities one row at a time. deleteAt is
 * written as a Long through DefaultConverters.fromInstant and read back through toInstant, so the
 * two must stay inverse.
 */
package com.calrivik.findfamily.data

import androidx.room3.EntityDeleteOrUpdateAdapter
import androidx.room3.EntityInsertAdapter
import androidx.room3.EntityUpsertAdapter
import androidx.room3.util.getColumnIndexOrThrow
import androidx.room3.util.performSuspending
import androidx.sqlite.SQLiteStatement
import kotlin.time.Instant

/**
 * Implements TemporaryLinkDao by holding the database and reusing the adapters for every call.
 */
@Suppress("UNCHECKED_CAST")
class TemporaryLinkDao_Impl(
  db: FFDatabase_Impl,
) : TemporaryLinkDao {
  private val __defaultConverters: DefaultConverters = DefaultConverters

  private val __db: FFDatabase_Impl = db

  // Inserts the link, or updates the existing row when the insert conflicts.
  private val __upsertAdapterOfTemporaryLink: EntityUpsertAdapter<TemporaryLink> =
      EntityUpsertAdapter<TemporaryLink>(object : EntityInsertAdapter<TemporaryLink>() {
        // nullif binds NULL in place of an id of 0, while any other id such as 7 is stored as
        // given.
        protected override fun createQuery(): String = "INSERT INTO `TemporaryLink` (`name`,`deleteAt`,`pqcPublicKey`,`pqcKey`,`pqcSeed`,`id`) VALUES (?,?,?,?,?,nullif(?, 0))"

        protected override fun bind(statement: SQLiteStatement, entity: TemporaryLink) {
          statement.bindText(1, entity.name)
          // The Instant is stored as a Long. getAll turns it back with toInstant.
          val _tmpDeleteAt: Long = __defaultConverters.fromInstant(entity.deleteAt)
          statement.bindLong(2, _tmpDeleteAt)
          statement.bindText(3, entity.pqcPublicKey)
          val _tmpPqcKey: String? = entity.pqcKey
          // pqcKey and pqcSeed are the only nullable columns, so they bind NULL when absent. name
          // and pqcPublicKey are always bound as text.
          if (_tmpPqcKey == null) {
            statement.bindNull(4)
          } else {
            statement.bindText(4, _tmpPqcKey)
          }
          val _tmpPqcSeed: String? = entity.pqcSeed
          if (_tmpPqcSeed == null) {
            statement.bindNull(5)
          } else {
            statement.bindText(5, _tmpPqcSeed)
          }
          statement.bindLong(6, entity.id)
        }
      }, object : EntityDeleteOrUpdateAdapter<TemporaryLink>() {
        // The id is bound twice, to SET and to WHERE, with the same value. The update therefore
        // targets the row with the entity's own id and leaves that id unchanged.
        protected override fun createQuery(): String = "UPDATE `TemporaryLink` SET `name` = ?,`deleteAt` = ?,`pqcPublicKey` = ?,`pqcKey` = ?,`pqcSeed` = ?,`id` = ? WHERE `id` = ?"

        protected override fun bind(statement: SQLiteStatement, entity: TemporaryLink) {
          statement.bindText(1, entity.name)
          val _tmpDeleteAt: Long = __defaultConverters.fromInstant(entity.deleteAt)
          statement.bindLong(2, _tmpDeleteAt)
          statement.bindText(3, entity.pqcPublicKey)
          val _tmpPqcKey: String? = entity.pqcKey
          if (_tmpPqcKey == null) {
            statement.bindNull(4)
          } else {
            statement.bindText(4, _tmpPqcKey)
          }
          val _tmpPqcSeed: String? = entity.pqcSeed
          if (_tmpPqcSeed == null) {
            statement.bindNull(5)
          } else {
            statement.bindText(5, _tmpPqcSeed)
          }
          statement.bindLong(6, entity.id)
          // The seventh placeholder is the WHERE id. Dropping it would leave the query's last
          // parameter unbound.
          statement.bindLong(7, entity.id)
        }
      })

  /**
   * Deletion matches only on id, so the other fields of the passed link are ignored.
   */
  private val __deleteAdapterOfTemporaryLink: EntityDeleteOrUpdateAdapter<TemporaryLink> =
      object : EntityDeleteOrUpdateAdapter<TemporaryLink>() {
        protected override fun createQuery(): String = "DELETE FROM `TemporaryLink` WHERE `id` = ?"

        protected override fun bind(statement: SQLiteStatement, entity: TemporaryLink) {
          statement.bindLong(1, entity.id)
        }
      }


  /**
   * Runs as a write inside a transaction and returns the id reported by the upsert adapter.
   */
  public override suspend fun insert(link: TemporaryLink): Long = performSuspending(__db, false, true) { _connection ->
    __upsertAdapterOfTemporaryLink.upsertAndReturnId(_connection, link)
  }

  /**
   * Returns the number of rows removed, which is 0 when no row has the link's id.
   */
  public override suspend fun delete(link: TemporaryLink): Int = performSuspending(__db, false, true) { _connection ->
    var _result: Int = 0
    _result += __deleteAdapterOfTemporaryLink.handleAndReturnChanges(_connection, link)
    _result
  }

  public override suspend fun getAll(): List<TemporaryLink> {
    val _sql: String = "SELECT * FROM TemporaryLink"
    // Runs as a read-only call without a transaction.
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Column positions are looked up once by name before stepping. A missing column throws
        // instead of reading wrong data.
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfDeleteAt: Int = getColumnIndexOrThrow(_stmt, "deleteAt")
        val _columnIndexOfPqcPublicKey: Int = getColumnIndexOrThrow(_stmt, "pqcPublicKey")
        val _columnIndexOfPqcKey: Int = getColumnIndexOrThrow(_stmt, "pqcKey")
        val _columnIndexOfPqcSeed: Int = getColumnIndexOrThrow(_stmt, "pqcSeed")
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _result: MutableList<TemporaryLink> = mutableListOf()
        // Each step yields one row. An empty table returns an empty list.
        while (_stmt.step()) {
          val _item: TemporaryLink
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpDeleteAt: Instant
          val _tmp: Long
          _tmp = _stmt.getLong(_columnIndexOfDeleteAt)
          _tmpDeleteAt = __defaultConverters.toInstant(_tmp)
          val _tmpPqcPublicKey: String
          _tmpPqcPublicKey = _stmt.getText(_columnIndexOfPqcPublicKey)
          val _tmpPqcKey: String?
          if (_stmt.isNull(_columnIndexOfPqcKey)) {
            _tmpPqcKey = null
          } else {
            _tmpPqcKey = _stmt.getText(_columnIndexOfPqcKey)
          }
          val _tmpPqcSeed: String?
          if (_stmt.isNull(_columnIndexOfPqcSeed)) {
            _tmpPqcSeed = null
          } else {
            _tmpPqcSeed = _stmt.getText(_columnIndexOfPqcSeed)
          }
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          // The constructor arguments follow the order name, deleteAt, pqcPublicKey, pqcKey,
          // pqcSeed, id.
          _item = TemporaryLink(_tmpName,_tmpDeleteAt,_tmpPqcPublicKey,_tmpPqcKey,_tmpPqcSeed,_tmpId)
          _result.add(_item)
        }
        _result
      } finally {
        // Closing in finally releases the statement even when reading a row throws.
        _stmt.close()
      }
    }
  }
}
