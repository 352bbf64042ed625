/*
 * Maps between User objects and rows of the `User` SQLite table for UserDao, running every call
 * through performSuspending on the FFDatabase_Impl passed in as __db. Whole-user writes go through
 * three adapters built once in init, and getAll reverses the same column conversions when it
 * reads. RequestStatus and UserKind are stored as their constant names and Booleans as 1 or 0, so
 * the companion converters, the bind methods and the read loop must change together whenever a
 * column or enum constant does. Single-field updates and getById are handed to separate UserDao*
 * classes as suspend blocks that take the connection.
 */
package com.calrivik.findfamily.data

import androidx.room3.EntityDeleteOrUpdateAdapter
import androidx.room3.EntityInsertAdapter
import androidx.room3.EntityUpsertAdapter
import androidx.room3.util.getColumnIndexOrThrow
import androidx.room3.util.performSuspending
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import kotlin.time.Instant

@Suppress("UNCHECKED_CAST", "CAST_NEVER_SUCCEEDS")
public class UserDao_Impl(
  public val __db: FFDatabase_Impl,
) : UserDao {
  /**
   * Used only by insert. Its INSERT OR ABORT binds all sixteen columns, id included, so the
   * caller's id is written as given.
   */
  private val __insertAdapterOfUser: EntityInsertAdapter<User>

  /**
   * Used only by delete. It binds just entity.id, so the other fields of the passed User play no
   * part in which row is removed.
   */
  private val __deleteAdapterOfUser: EntityDeleteOrUpdateAdapter<User>

  /**
   * Used only by upsert. It pairs a plain INSERT with an UPDATE keyed by id, and Room's upsert
   * adapter falls back to the UPDATE when the INSERT hits a uniqueness conflict.
   */
  private val __upsertAdapterOfUser: EntityUpsertAdapter<User>

  /**
   * The three adapter fields are vals without initializers, so each must be assigned exactly once
   * in this block. After that, every call reuses them rather than rebuilding them.
   */
  init {
    // Indexes passed to the bind calls are 1-based and follow the column list in createQuery.
    // Inserting or moving a column means renumbering every later bind in all three full-row bind
    // methods here.
    this.__insertAdapterOfUser = object : EntityInsertAdapter<User>() {
      protected override fun createQuery(): String =
          "INSERT OR ABORT INTO `User` (`name`,`photo`,`locationName`,`sendingEnabled`,`requestStatus`,`lastLocationChangeTime`,`encryptionKey`,`id`,`lastWaypointId`,`platform`,`sharingAutoToggleAt`,`sharingAutoToggleWaypointId`,`pqcEncryptionKey`,`inboundPairId`,`outboundPairId`,`kind`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: User) {
        statement.bindText(1, entity.name)
        if (entity.photo == null) {
          statement.bindNull(2)
        } else {
          statement.bindText(2, entity.photo)
        }
        statement.bindText(3, entity.locationName)
        // SQLite has no boolean type, so true is stored as 1 and false as 0. getAll reads any
        // nonzero value back as true.
        val _tmp: Int = if (entity.sendingEnabled) 1 else 0
        statement.bindLong(4, _tmp.toLong())
        // The enum goes in as its constant name, for example AWAITING_REQUEST as
        // "AWAITING_REQUEST", which __RequestStatus_stringToEnum turns back into the constant on
        // read.
        statement.bindText(5, __RequestStatus_enumToString(entity.requestStatus))
        // Stored as the Long returned by DefaultConverters.fromInstant and decoded in getAll with
        // DefaultConverters.toInstant, so the two calls must change together.
        statement.bindLong(6, DefaultConverters.fromInstant(entity.lastLocationChangeTime))
        if (entity.encryptionKey == null) {
          statement.bindNull(7)
        } else {
          statement.bindText(7, entity.encryptionKey)
        }
        // id is non-null and always bound, so the database never chooses the id for this row.
        statement.bindLong(8, entity.id)
        if (entity.lastWaypointId == null) {
          statement.bindNull(9)
        } else {
          statement.bindLong(9, entity.lastWaypointId)
        }
        if (entity.platform == null) {
          statement.bindNull(10)
        } else {
          statement.bindText(10, entity.platform)
        }
        val _tmpSharingAutoToggleAt: Instant? = entity.sharingAutoToggleAt
        // epochSeconds rounds toward the earlier second, so an Instant half a second before the
        // epoch is stored as -1 and reads back as exactly -1 s.
        val _tmp_1: Long? = _tmpSharingAutoToggleAt?.epochSeconds
        if (_tmp_1 == null) {
          statement.bindNull(11)
        } else {
          statement.bindLong(11, _tmp_1)
        }
        if (entity.sharingAutoToggleWaypointId == null) {
          statement.bindNull(12)
        } else {
          statement.bindLong(12, entity.sharingAutoToggleWaypointId)
        }
        if (entity.pqcEncryptionKey == null) {
          statement.bindNull(13)
        } else {
          statement.bindText(13, entity.pqcEncryptionKey)
        }
        if (entity.inboundPairId == null) {
          statement.bindNull(14)
        } else {
          statement.bindText(14, entity.inboundPairId)
        }
        if (entity.outboundPairId == null) {
          statement.bindNull(15)
        } else {
          statement.bindText(15, entity.outboundPairId)
        }
        // UserKind is stored by constant name, PERSON or TRACKER, through the companion converter.
        statement.bindText(16, __UserKind_enumToString(entity.kind))
      }
    }
    // The statement matches on id only. handleAndReturnChanges yields the number of rows removed,
    // so delete returns 0 when no stored user has that id.
    this.__deleteAdapterOfUser = object : EntityDeleteOrUpdateAdapter<User>() {
      protected override fun createQuery(): String = "DELETE FROM `User` WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: User) {
        statement.bindLong(1, entity.id)
      }
    }
    // The first adapter binds exactly as the insert adapter above, but with a plain INSERT. The
    // second is the UPDATE that runs when that INSERT conflicts.
    this.__upsertAdapterOfUser = EntityUpsertAdapter<User>(object : EntityInsertAdapter<User>() {
      protected override fun createQuery(): String =
          "INSERT INTO `User` (`name`,`photo`,`locationName`,`sendingEnabled`,`requestStatus`,`lastLocationChangeTime`,`encryptionKey`,`id`,`lastWaypointId`,`platform`,`sharingAutoToggleAt`,`sharingAutoToggleWaypointId`,`pqcEncryptionKey`,`inboundPairId`,`outboundPairId`,`kind`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: User) {
        statement.bindText(1, entity.name)
        if (entity.photo == null) {
          statement.bindNull(2)
        } else {
          statement.bindText(2, entity.photo)
        }
        statement.bindText(3, entity.locationName)
        val _tmp: Int = if (entity.sendingEnabled) 1 else 0
        statement.bindLong(4, _tmp.toLong())
        statement.bindText(5, __RequestStatus_enumToString(entity.requestStatus))
        statement.bindLong(6, DefaultConverters.fromInstant(entity.lastLocationChangeTime))
        if (entity.encryptionKey == null) {
          statement.bindNull(7)
        } else {
          statement.bindText(7, entity.encryptionKey)
        }
        statement.bindLong(8, entity.id)
        if (entity.lastWaypointId == null) {
          statement.bindNull(9)
        } else {
          statement.bindLong(9, entity.lastWaypointId)
        }
        if (entity.platform == null) {
          statement.bindNull(10)
        } else {
          statement.bindText(10, entity.platform)
        }
        val _tmpSharingAutoToggleAt: Instant? = entity.sharingAutoToggleAt
        // Only whole seconds are kept. An Instant at 12.750 s past the epoch is stored as 12 and
        // reads back as 12.000, as lastLocationChangeTime is through DefaultConverters.
        val _tmp_1: Long? = _tmpSharingAutoToggleAt?.epochSeconds
        if (_tmp_1 == null) {
          statement.bindNull(11)
        } else {
          statement.bindLong(11, _tmp_1)
        }
        if (entity.sharingAutoToggleWaypointId == null) {
          statement.bindNull(12)
        } else {
          statement.bindLong(12, entity.sharingAutoToggleWaypointId)
        }
        if (entity.pqcEncryptionKey == null) {
          statement.bindNull(13)
        } else {
          statement.bindText(13, entity.pqcEncryptionKey)
        }
        if (entity.inboundPairId == null) {
          statement.bindNull(14)
        } else {
          statement.bindText(14, entity.inboundPairId)
        }
        if (entity.outboundPairId == null) {
          statement.bindNull(15)
        } else {
          statement.bindText(15, entity.outboundPairId)
        }
        statement.bindText(16, __UserKind_enumToString(entity.kind))
      }
    }, object : EntityDeleteOrUpdateAdapter<User>() {
      // Rewrites all sixteen columns of the row whose id matches. Every field of the passed User
      // replaces the stored value, including nullable fields that are null, which are written as
      // NULL.
      protected override fun createQuery(): String =
          "UPDATE `User` SET `name` = ?,`photo` = ?,`locationName` = ?,`sendingEnabled` = ?,`requestStatus` = ?,`lastLocationChangeTime` = ?,`encryptionKey` = ?,`id` = ?,`lastWaypointId` = ?,`platform` = ?,`sharingAutoToggleAt` = ?,`sharingAutoToggleWaypointId` = ?,`pqcEncryptionKey` = ?,`inboundPairId` = ?,`outboundPairId` = ?,`kind` = ? WHERE `id` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: User) {
        statement.bindText(1, entity.name)
        if (entity.photo == null) {
          statement.bindNull(2)
        } else {
          statement.bindText(2, entity.photo)
        }
        statement.bindText(3, entity.locationName)
        val _tmp: Int = if (entity.sendingEnabled) 1 else 0
        statement.bindLong(4, _tmp.toLong())
        statement.bindText(5, __RequestStatus_enumToString(entity.requestStatus))
        statement.bindLong(6, DefaultConverters.fromInstant(entity.lastLocationChangeTime))
        if (entity.encryptionKey == null) {
          statement.bindNull(7)
        } else {
          statement.bindText(7, entity.encryptionKey)
        }
        statement.bindLong(8, entity.id)
        if (entity.lastWaypointId == null) {
          statement.bindNull(9)
        } else {
          statement.bindLong(9, entity.lastWaypointId)
        }
        if (entity.platform == null) {
          statement.bindNull(10)
        } else {
          statement.bindText(10, entity.platform)
        }
        val _tmpSharingAutoToggleAt: Instant? = entity.sharingAutoToggleAt
        val _tmp_1: Long? = _tmpSharingAutoToggleAt?.epochSeconds
        if (_tmp_1 == null) {
          statement.bindNull(11)
        } else {
          statement.bindLong(11, _tmp_1)
        }
        if (entity.sharingAutoToggleWaypointId == null) {
          statement.bindNull(12)
        } else {
          statement.bindLong(12, entity.sharingAutoToggleWaypointId)
        }
        if (entity.pqcEncryptionKey == null) {
          statement.bindNull(13)
        } else {
          statement.bindText(13, entity.pqcEncryptionKey)
        }
        if (entity.inboundPairId == null) {
          statement.bindNull(14)
        } else {
          statement.bindText(14, entity.inboundPairId)
        }
        if (entity.outboundPairId == null) {
          statement.bindNull(15)
        } else {
          statement.bindText(15, entity.outboundPairId)
        }
        statement.bindText(16, __UserKind_enumToString(entity.kind))
        // id is bound twice: at 8 for SET `id` = ? and at 17 for WHERE `id` = ?. For a User with
        // id 42, the row keyed 42 is updated and keeps id 42.
        statement.bindLong(17, entity.id)
      }
    })
  }

  /**
   * Every write here passes false, true to performSuspending, and the two reads pass true, false.
   * In Room's signature, the first flag marks a read-only connection and the second wraps the
   * block in a transaction.
   */
  public override suspend fun delete(value: User): Int = performSuspending(__db, false, true) { _connection ->
    __deleteAdapterOfUser.handleAndReturnChanges(_connection, value)
  }

  /**
   * Returns the value from upsertAndReturnId. That value comes from the INSERT when it succeeds;
   * when the id already exists, the UPDATE path runs instead.
   */
  public override suspend fun upsert(value: User): Long = performSuspending(__db, false, true) { _connection ->
    __upsertAdapterOfUser.upsertAndReturnId(_connection, value)
  }

  // OR ABORT: a user whose id is already stored is not replaced, the insert fails.
  public override suspend fun insert(user: User): Long = performSuspending(__db, false, true) { _connection ->
    __insertAdapterOfUser.insertAndReturnId(_connection, user)
  }

  /**
   * Read-only and outside a transaction, like getAll. The query runs in UserDaoGetById, cast to a
   * suspend block taking the connection.
   */
  public override suspend fun getById(id: Long): User? = performSuspending(__db, true, false,
      UserDaoGetById(0, id, this, null) as suspend (SQLiteConnection) -> User?)

  /**
   * setPlatform and the next three setters all build UserDaoSetPlatform, differing only in the
   * last constructor argument, 0 to 3. Keep each number matched to its setter when adding or
   * reordering them.
   */
  public override suspend fun setPlatform(platform: String, id: Long): Unit = performSuspending(__db, false, true,
      UserDaoSetPlatform(platform, id, null, 0) as suspend (SQLiteConnection) -> Unit)

  // The pair ids are set once: a stored one is kept.
  public override suspend fun setInboundPairId(pairId: String, id: Long): Unit = performSuspending(__db, false, true,
      UserDaoSetPlatform(pairId, id, null, 1) as suspend (SQLiteConnection) -> Unit)

  /**
   * Same class as setInboundPairId, with 2 rather than 1 as the last argument.
   */
  public override suspend fun setOutboundPairId(pairId: String, id: Long): Unit = performSuspending(__db, false, true,
      UserDaoSetPlatform(pairId, id, null, 2) as suspend (SQLiteConnection) -> Unit)

  /**
   * Same class again, with last argument 3. The key string is passed through as the first
   * argument.
   */
  public override suspend fun setPqcEncryptionKey(key: String, id: Long): Unit = performSuspending(__db, false, true,
      UserDaoSetPlatform(key, id, null, 3) as suspend (SQLiteConnection) -> Unit)

  // Each of the two automatic-toggle triggers clears the other.
  public override suspend fun setSharingAutoToggleAt(atEpochSeconds: Long?, id: Long): Unit = performSuspending(__db, false, true,
      UserDaoSetSharingAutoToggleAt(atEpochSeconds, id, null, 0) as suspend (SQLiteConnection) -> Unit)

  /**
   * Shares UserDaoSetSharingAutoToggleAt with setSharingAutoToggleAt. It passes the waypoint id
   * where that one passes epoch seconds, and 1 instead of 0 as the last argument. Unlike
   * atEpochSeconds, waypointId cannot be null.
   */
  public override suspend fun setSharingAutoToggleWaypointId(waypointId: Long, id: Long): Unit = performSuspending(__db, false, true,
      UserDaoSetSharingAutoToggleAt(waypointId, id, null, 1) as suspend (SQLiteConnection) -> Unit)

  /**
   * photo is nullable while name is not, matching how the adapters above treat the photo and name
   * columns.
   */
  public override suspend fun updateContactNamePhoto(name: String, photo: String?, id: Long): Unit = performSuspending(__db, false, true,
      UserDaoUpdateContactNamePhoto(name, photo, id, null) as suspend (SQLiteConnection) -> Unit)

  /**
   * Unlike the other setters, this calls an updateLocationMeta function on the connection itself.
   * lastLocationChangeTime arrives already as a Long, so the caller supplies the stored form
   * rather than an Instant.
   */
  public override suspend fun updateLocationMeta(locationName: String, lastWaypointId: Long?, lastLocationChangeTime: Long, id: Long): Unit =
      performSuspending(__db, false, true) { it.updateLocationMeta(locationName, lastWaypointId, lastLocationChangeTime, id) }

  public override suspend fun getAll(): List<User> {
    // SELECT * does not fix a column order in this code, so the indexes below are looked up by
    // name. There is no ORDER BY, so rows come back in whatever order SQLite returns them.
    val _sql: String = "SELECT * FROM User"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Each lookup throws if its column is missing from the result. A table lacking any of
        // these sixteen columns therefore fails here, before any row is read.
        val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
        val _columnIndexOfPhoto: Int = getColumnIndexOrThrow(_stmt, "photo")
        val _columnIndexOfLocationName: Int = getColumnIndexOrThrow(_stmt, "locationName")
        val _columnIndexOfSendingEnabled: Int = getColumnIndexOrThrow(_stmt, "sendingEnabled")
        val _columnIndexOfRequestStatus: Int = getColumnIndexOrThrow(_stmt, "requestStatus")
        val _columnIndexOfLastLocationChange: Int = getColumnIndexOrThrow(_stmt,
            "lastLocationChangeTime")
        val _columnIndexOfEncryptionKey: Int = getColumnIndexOrThrow(_stmt, "encryptionKey")
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
        val _columnIndexOfLastWaypointId: Int = getColumnIndexOrThrow(_stmt, "lastWaypointId")
        val _columnIndexOfPlatform: Int = getColumnIndexOrThrow(_stmt, "platform")
        val _columnIndexOfSharingAutoToggleAt: Int = getColumnIndexOrThrow(_stmt,
            "sharingAutoToggleAt")
        val _columnIndexOfSharingAutoToggleWaypointId: Int = getColumnIndexOrThrow(_stmt,
            "sharingAutoToggleWaypointId")
        val _columnIndexOfPqcEncryptionKey: Int = getColumnIndexOrThrow(_stmt, "pqcEncryptionKey")
        val _columnIndexOfInboundPairId: Int = getColumnIndexOrThrow(_stmt, "inboundPairId")
        val _columnIndexOfOutboundPairId: Int = getColumnIndexOrThrow(_stmt, "outboundPairId")
        val _columnIndexOfKind: Int = getColumnIndexOrThrow(_stmt, "kind")
        // On an empty table the loop never runs and this list is returned empty.
        val _result: MutableList<User> = mutableListOf()
        // step() moves to the next row and returns false after the last one, which ends the loop.
        while (_stmt.step()) {
          val _item: User
          val _tmpName: String
          _tmpName = _stmt.getText(_columnIndexOfName)
          val _tmpPhoto: String?
          if (_stmt.isNull(_columnIndexOfPhoto)) {
            _tmpPhoto = null
          } else {
            _tmpPhoto = _stmt.getText(_columnIndexOfPhoto)
          }
          val _tmpLocationName: String
          _tmpLocationName = _stmt.getText(_columnIndexOfLocationName)
          val _tmpSendingEnabled: Boolean
          // Any nonzero integer maps to true, so a stored 2 also reads as enabled.
          _tmpSendingEnabled = _stmt.getLong(_columnIndexOfSendingEnabled).toInt() != 0
          val _tmpRequestStatus: RequestStatus
          // A stored name that __RequestStatus_stringToEnum does not list throws
          // IllegalStateException. That aborts the whole getAll call, not just this row.
          _tmpRequestStatus = __RequestStatus_stringToEnum(_stmt.getText(_columnIndexOfRequestStatus))
          val _tmpLastLocationChange: Instant
          _tmpLastLocationChange = DefaultConverters.toInstant(_stmt.getLong(_columnIndexOfLastLocationChange))
          val _tmpEncryptionKey: String?
          if (_stmt.isNull(_columnIndexOfEncryptionKey)) {
            _tmpEncryptionKey = null
          } else {
            _tmpEncryptionKey = _stmt.getText(_columnIndexOfEncryptionKey)
          }
          val _tmpId: Long
          _tmpId = _stmt.getLong(_columnIndexOfId)
          val _tmpLastWaypointId: Long?
          if (_stmt.isNull(_columnIndexOfLastWaypointId)) {
            _tmpLastWaypointId = null
          } else {
            _tmpLastWaypointId = _stmt.getLong(_columnIndexOfLastWaypointId)
          }
          val _tmpPlatform: String?
          if (_stmt.isNull(_columnIndexOfPlatform)) {
            _tmpPlatform = null
          } else {
            _tmpPlatform = _stmt.getText(_columnIndexOfPlatform)
          }
          val _tmpSharingAutoToggleAt: Long?
          if (_stmt.isNull(_columnIndexOfSharingAutoToggleAt)) {
            _tmpSharingAutoToggleAt = null
          } else {
            _tmpSharingAutoToggleAt = _stmt.getLong(_columnIndexOfSharingAutoToggleAt)
          }
          val _tmp: Instant?
          if (_tmpSharingAutoToggleAt != null) {
            // The second argument sets the nanoseconds to zero, so a stored 1700 becomes exactly
            // 1700 seconds past the epoch.
            _tmp = Instant.fromEpochSeconds(_tmpSharingAutoToggleAt, 0)
          } else {
            _tmp = null
          }
          val _tmpSharingAutoToggleWaypointId: Long?
          if (_stmt.isNull(_columnIndexOfSharingAutoToggleWaypointId)) {
            _tmpSharingAutoToggleWaypointId = null
          } else {
            _tmpSharingAutoToggleWaypointId = _stmt.getLong(_columnIndexOfSharingAutoToggleWaypointId)
          }
          val _tmpPqcEncryptionKey: String?
          if (_stmt.isNull(_columnIndexOfPqcEncryptionKey)) {
            _tmpPqcEncryptionKey = null
          } else {
            _tmpPqcEncryptionKey = _stmt.getText(_columnIndexOfPqcEncryptionKey)
          }
          val _tmpInboundPairId: String?
          if (_stmt.isNull(_columnIndexOfInboundPairId)) {
            _tmpInboundPairId = null
          } else {
            _tmpInboundPairId = _stmt.getText(_columnIndexOfInboundPairId)
          }
          val _tmpOutboundPairId: String?
          if (_stmt.isNull(_columnIndexOfOutboundPairId)) {
            _tmpOutboundPairId = null
          } else {
            _tmpOutboundPairId = _stmt.getText(_columnIndexOfOutboundPairId)
          }
          val _tmpKind: UserKind
          _tmpKind = __UserKind_stringToEnum(_stmt.getText(_columnIndexOfKind))
          // Arguments are positional and must follow User's constructor order. _tmp carries
          // sharingAutoToggleAt in the eleventh slot.
          _item = User(_tmpName,_tmpPhoto,_tmpLocationName,_tmpSendingEnabled,_tmpRequestStatus,_tmpLastLocationChange,_tmpEncryptionKey,_tmpId,_tmpLastWaypointId,_tmpPlatform,_tmp,_tmpSharingAutoToggleWaypointId,_tmpPqcEncryptionKey,_tmpInboundPairId,_tmpOutboundPairId,_tmpKind)
          _result.add(_item)
        }
        _result
      } finally {
        // Closing in finally releases the prepared statement even when a column lookup or enum
        // conversion throws.
        _stmt.close()
      }
    }
  }

  companion object {
    /**
     * The when has no else branch, so adding a RequestStatus constant fails to compile until that
     * constant gets a name here.
     */
    public fun __RequestStatus_enumToString(_value: RequestStatus): String = when (_value) {
      RequestStatus.MUTUAL_CONNECTION -> "MUTUAL_CONNECTION"

      RequestStatus.AWAITING_REQUEST -> "AWAITING_REQUEST"

      RequestStatus.AWAITING_RESPONSE -> "AWAITING_RESPONSE"
    }

    /**
     * Must accept every string that enumToString can write. Because of the else branch, a constant
     * added only above compiles, is written fine, and then throws here when read back.
     */
    public fun __RequestStatus_stringToEnum(_value: String): RequestStatus = when (_value) {
      "AWAITING_RESPONSE" -> RequestStatus.AWAITING_RESPONSE

      "AWAITING_REQUEST" -> RequestStatus.AWAITING_REQUEST

      "MUTUAL_CONNECTION" -> RequestStatus.MUTUAL_CONNECTION

      else -> error("Can't convert value to enum, unknown value: " + _value)
    }

    /**
     * An exhaustive when like the RequestStatus converter: a new UserKind constant needs a branch
     * here before the code compiles.
     */
    public fun __UserKind_enumToString(_value: UserKind): String = when (_value) {
      UserKind.PERSON -> "PERSON"

      UserKind.TRACKER -> "TRACKER"
    }

    /**
     * Unknown text in the kind column throws here, which fails the getAll that reads it.
     */
    public fun __UserKind_stringToEnum(_value: String): UserKind = when (_value) {
      "PERSON" -> UserKind.PERSON

      "TRACKER" -> UserKind.TRACKER

      else -> error("Can't convert value to enum, unknown value: " + _value)
    }
  }
}
