/*
 * Provides the concrete Room database for five tables (User, Waypoint, LocationValue,
 * TemporaryLink and NoShowAlert). It builds their schema, checks an existing file against that
 * schema, and hands out one DAO object per table. When Room opens a connection it works through
 * the delegate from createOpenDelegate: createAllTables builds tables and indices on a fresh file,
 * onValidateSchema compares each table's live layout with the expected one, and onOpen starts
 * change tracking. The invalidation tracker watches the same five table names that clearAllTables
 * empties. DAO objects are built lazily on first request and then kept for the life of this
 * database instance.
 */
package com.calrivik.findfamily.data

import androidx.room3.InvalidationTracker
import androidx.room3.RoomOpenDelegate
import androidx.room3.migration.AutoMigrationSpec
import androidx.room3.migration.Migration
import androidx.room3.util.TableInfo
import androidx.room3.util.performClear
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import kotlin.reflect.KClass

@Suppress("CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST", "PLATFORM_CLASS_MAPPED_TO_KOTLIN", "REDUNDANT_PROJECTION", "DEPRECATED_IDENTITY_EQUALS")
class FFDatabase_Impl : FFDatabase() {
  /**
   * Built on the first userDao() call and returned unchanged afterwards. Passing this lets the DAO
   * run its statements through this database. Kotlin's default lazy mode is synchronized, so
   * concurrent first calls still produce a single instance.
   */
  private val _userDao: Lazy<UserDao_Impl> = lazy {
    UserDao_Impl(this)
  }

  /**
   * Same one-time lazy creation as _userDao, for the Waypoint table's DAO.
   */
  private val _waypointDao: Lazy<WaypointDao_Impl> = lazy {
    WaypointDao_Impl(this)
  }

  /**
   * Same one-time lazy creation, for the DAO over LocationValue rows.
   */
  private val _locationValueDao: Lazy<LocationValueDao_Impl> = lazy {
    LocationValueDao_Impl(this)
  }

  /**
   * Same one-time lazy creation, for the TemporaryLink DAO.
   */
  private val _temporaryLinkDao: Lazy<TemporaryLinkDao_Impl> = lazy {
    TemporaryLinkDao_Impl(this)
  }

  /**
   * Same one-time lazy creation, for the NoShowAlert DAO.
   */
  private val _noShowAlertDao: Lazy<NoShowAlertDao_Impl> = lazy {
    NoShowAlertDao_Impl(this)
  }

  /**
   * Deletes the rows of exactly the five tables named here while keeping the tables themselves.
   * This list must stay in step with createAllTables and createInvalidationTracker; otherwise a
   * newly added table would keep its rows through a clear.
   */
  public override suspend fun clearAllTables() {
    performClear(this, false, "User", "Waypoint", "LocationValue", "TemporaryLink", "NoShowAlert")
  }

  /**
   * Returns the delegate Room calls while opening the file. It decides whether to create, validate
   * or drop tables, and it hooks change tracking into each opened connection.
   */
  protected override fun createOpenDelegate(): RoomOpenDelegate {
    // Version 1 of FFDatabase. The identity hash is stored on create and checked on every open.
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(1, "151a7b82db49554f9be0e8a0250a900d", "151a7b82db49554f9be0e8a0250a900d") {
      // IF NOT EXISTS turns each statement into a no-op for a table or index that is already
      // there. The column names, types and NOT NULL flags written here must match the expectations
      // in onValidateSchema, or the next open fails validation.
      public override suspend fun createAllTables(connection: SQLiteConnection) {
        // AUTOINCREMENT makes SQLite hand out ids above any id ever used, so a deleted row's id is
        // not given to a new User. Columns without NOT NULL, such as photo or encryptionKey, may
        // hold null.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `User` (`name` TEXT NOT NULL, `photo` TEXT, `locationName` TEXT NOT NULL, `sendingEnabled` INTEGER NOT NULL, `requestStatus` TEXT NOT NULL, `lastLocationChangeTime` INTEGER NOT NULL, `encryptionKey` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `lastWaypointId` INTEGER, `platform` TEXT, `sharingAutoToggleAt` INTEGER, `sharingAutoToggleWaypointId` INTEGER, `pqcEncryptionKey` TEXT, `inboundPairId` TEXT, `outboundPairId` TEXT, `kind` TEXT NOT NULL)")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `Waypoint` (`name` TEXT NOT NULL, `range` REAL NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `lat` REAL NOT NULL, `lon` REAL NOT NULL)")
        // LocationValue declares no foreign key, so SQLite does not check that userid names an
        // existing User row.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `LocationValue` (`userid` INTEGER NOT NULL, `speed` REAL NOT NULL, `acc` REAL NOT NULL, `timestamp` INTEGER NOT NULL, `battery` REAL NOT NULL, `reportedAt` INTEGER NOT NULL, `source` TEXT NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `lat` REAL NOT NULL, `lon` REAL NOT NULL)")
        // Both composite indices lead with userid. They serve lookups that fix one user and then
        // range or sort by timestamp, or by reportedAt in the next index.
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_LocationValue_userid_timestamp` ON `LocationValue` (`userid`, `timestamp`)")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_LocationValue_userid_reportedAt` ON `LocationValue` (`userid`, `reportedAt`)")
        // A separate single-column index covers filters on timestamp alone, which the composite
        // indices cannot serve because userid comes first in them.
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_LocationValue_timestamp` ON `LocationValue` (`timestamp`)")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `TemporaryLink` (`name` TEXT NOT NULL, `deleteAt` INTEGER NOT NULL, `pqcPublicKey` TEXT NOT NULL, `pqcKey` TEXT, `pqcSeed` TEXT, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `NoShowAlert` (`watchedUserId` INTEGER NOT NULL, `waypointId` INTEGER, `expectedAt` INTEGER NOT NULL, `grace` INTEGER NOT NULL, `fired` INTEGER NOT NULL, `oneShot` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)")
        // No foreign key links watchedUserId or waypointId to their tables, so removing a User or
        // Waypoint leaves its alerts in place unless other code deletes them.
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_NoShowAlert_watchedUserId` ON `NoShowAlert` (`watchedUserId`)")
      }

      // Dropping a table in SQLite also drops its indices, so no DROP INDEX statements are needed.
      // IF EXISTS keeps this from failing on a file where a table is absent.
      public override suspend fun dropAllTables(connection: SQLiteConnection) {
        connection.execSQL("DROP TABLE IF EXISTS `User`")
        connection.execSQL("DROP TABLE IF EXISTS `Waypoint`")
        connection.execSQL("DROP TABLE IF EXISTS `LocationValue`")
        connection.execSQL("DROP TABLE IF EXISTS `TemporaryLink`")
        connection.execSQL("DROP TABLE IF EXISTS `NoShowAlert`")
      }

      // Left empty, so a newly created file starts with no rows in any table.
      public override suspend fun onCreate(connection: SQLiteConnection) {
      }

      // Registers this connection with the tracker built by createInvalidationTracker, so later
      // writes to the five tables can be noticed by observers.
      public override suspend fun onOpen(connection: SQLiteConnection) {
        internalInitInvalidationTracker(connection)
      }

      // No extra work runs after migrations.
      public override suspend fun onPostMigrate(connection: SQLiteConnection) {
      }

      // No extra work runs before migrations.
      public override suspend fun onPreMigrate(connection: SQLiteConnection) {
      }

      // Checks tables in a fixed order (User, Waypoint, LocationValue, TemporaryLink, NoShowAlert)
      // and returns at the first one whose live layout differs. The success result is reached only
      // when all five match.
      public override suspend fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
        val _columnsUser: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // TableInfo.Column arguments are name, type affinity, notNull, primary-key position,
        // default value and origin. For name that reads as TEXT, required, not part of the key
        // (0), and no default.
        _columnsUser.put("name", TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUser.put("photo", TableInfo.Column("photo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUser.put("locationName", TableInfo.Column("locationName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUser.put("sendingEnabled", TableInfo.Column("sendingEnabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUser.put("requestStatus", TableInfo.Column("requestStatus", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUser.put("lastLocationChangeTime", TableInfo.Column("lastLocationChangeTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUser.put("encryptionKey", TableInfo.Column("encryptionKey", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // Position 1 marks id as the first and only primary-key column. A value of 0 elsewhere
        // means the column is outside the key.
        _columnsUser.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUser.put("lastWaypointId", TableInfo.Column("lastWaypointId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUser.put("platform", TableInfo.Column("platform", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUser.put("sharingAutoToggleAt", TableInfo.Column("sharingAutoToggleAt", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUser.put("sharingAutoToggleWaypointId", TableInfo.Column("sharingAutoToggleWaypointId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUser.put("pqcEncryptionKey", TableInfo.Column("pqcEncryptionKey", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUser.put("inboundPairId", TableInfo.Column("inboundPairId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUser.put("outboundPairId", TableInfo.Column("outboundPairId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsUser.put("kind", TableInfo.Column("kind", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // Empty sets mean the expected User layout has no foreign keys and no indices.
        val _foreignKeysUser: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesUser: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoUser: TableInfo = TableInfo("User", _columnsUser, _foreignKeysUser, _indicesUser)
        // Reads the layout that actually exists in the opened file, for comparison with the
        // expected layout built above.
        val _existingUser: TableInfo = TableInfo.read(connection, "User")
        // A false result stops the open. The message names the table and its entity class, then
        // prints the expected and found layouts one after the other for comparison.
        if (!_infoUser.equals(_existingUser)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |User(com.calrivik.findfamily.data.User).
              | Expected:
              |""".trimMargin() + _infoUser + """
              |
              | Found:
              |""".trimMargin() + _existingUser)
        }
        // The Waypoint check follows the same build-read-compare steps as User, with no indices
        // and no foreign keys expected.
        val _columnsWaypoint: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsWaypoint.put("name", TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsWaypoint.put("range", TableInfo.Column("range", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsWaypoint.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsWaypoint.put("lat", TableInfo.Column("lat", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsWaypoint.put("lon", TableInfo.Column("lon", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysWaypoint: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesWaypoint: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoWaypoint: TableInfo = TableInfo("Waypoint", _columnsWaypoint, _foreignKeysWaypoint, _indicesWaypoint)
        val _existingWaypoint: TableInfo = TableInfo.read(connection, "Waypoint")
        if (!_infoWaypoint.equals(_existingWaypoint)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |Waypoint(com.calrivik.findfamily.data.Waypoint).
              | Expected:
              |""".trimMargin() + _infoWaypoint + """
              |
              | Found:
              |""".trimMargin() + _existingWaypoint)
        }
        // userid, timestamp and reportedAt are declared INTEGER and required, which matches the
        // CREATE TABLE statement for LocationValue.
        val _columnsLocationValue: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsLocationValue.put("userid", TableInfo.Column("userid", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLocationValue.put("speed", TableInfo.Column("speed", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLocationValue.put("acc", TableInfo.Column("acc", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLocationValue.put("timestamp", TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLocationValue.put("battery", TableInfo.Column("battery", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLocationValue.put("reportedAt", TableInfo.Column("reportedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLocationValue.put("source", TableInfo.Column("source", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLocationValue.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLocationValue.put("lat", TableInfo.Column("lat", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLocationValue.put("lon", TableInfo.Column("lon", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysLocationValue: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesLocationValue: MutableSet<TableInfo.Index> = mutableSetOf()
        // Each Index lists its name, a uniqueness flag (false, so duplicates are allowed), its
        // columns in order and their sort directions. Column order matters: (userid, timestamp) is
        // not equal to (timestamp, userid).
        _indicesLocationValue.add(TableInfo.Index("index_LocationValue_userid_timestamp", false, listOf("userid", "timestamp"), listOf("ASC", "ASC")))
        _indicesLocationValue.add(TableInfo.Index("index_LocationValue_userid_reportedAt", false, listOf("userid", "reportedAt"), listOf("ASC", "ASC")))
        _indicesLocationValue.add(TableInfo.Index("index_LocationValue_timestamp", false, listOf("timestamp"), listOf("ASC")))
        val _infoLocationValue: TableInfo = TableInfo("LocationValue", _columnsLocationValue, _foreignKeysLocationValue, _indicesLocationValue)
        val _existingLocationValue: TableInfo = TableInfo.read(connection, "LocationValue")
        if (!_infoLocationValue.equals(_existingLocationValue)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |LocationValue(com.calrivik.findfamily.data.LocationValue).
              | Expected:
              |""".trimMargin() + _infoLocationValue + """
              |
              | Found:
              |""".trimMargin() + _existingLocationValue)
        }
        // TemporaryLink requires pqcPublicKey, while pqcKey and pqcSeed may be null, as in its
        // CREATE TABLE statement.
        val _columnsTemporaryLink: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsTemporaryLink.put("name", TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTemporaryLink.put("deleteAt", TableInfo.Column("deleteAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTemporaryLink.put("pqcPublicKey", TableInfo.Column("pqcPublicKey", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTemporaryLink.put("pqcKey", TableInfo.Column("pqcKey", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTemporaryLink.put("pqcSeed", TableInfo.Column("pqcSeed", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTemporaryLink.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysTemporaryLink: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesTemporaryLink: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoTemporaryLink: TableInfo = TableInfo("TemporaryLink", _columnsTemporaryLink, _foreignKeysTemporaryLink, _indicesTemporaryLink)
        val _existingTemporaryLink: TableInfo = TableInfo.read(connection, "TemporaryLink")
        if (!_infoTemporaryLink.equals(_existingTemporaryLink)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |TemporaryLink(com.calrivik.findfamily.data.TemporaryLink).
              | Expected:
              |""".trimMargin() + _infoTemporaryLink + """
              |
              | Found:
              |""".trimMargin() + _existingTemporaryLink)
        }
        // waypointId is the only nullable NoShowAlert column. The others, fired and oneShot
        // included, are required INTEGER values.
        val _columnsNoShowAlert: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsNoShowAlert.put("watchedUserId", TableInfo.Column("watchedUserId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsNoShowAlert.put("waypointId", TableInfo.Column("waypointId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsNoShowAlert.put("expectedAt", TableInfo.Column("expectedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsNoShowAlert.put("grace", TableInfo.Column("grace", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsNoShowAlert.put("fired", TableInfo.Column("fired", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsNoShowAlert.put("oneShot", TableInfo.Column("oneShot", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsNoShowAlert.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysNoShowAlert: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesNoShowAlert: MutableSet<TableInfo.Index> = mutableSetOf()
        // The expected index must match the one created in createAllTables by name, columns and
        // direction, or the open fails.
        _indicesNoShowAlert.add(TableInfo.Index("index_NoShowAlert_watchedUserId", false, listOf("watchedUserId"), listOf("ASC")))
        val _infoNoShowAlert: TableInfo = TableInfo("NoShowAlert", _columnsNoShowAlert, _foreignKeysNoShowAlert, _indicesNoShowAlert)
        val _existingNoShowAlert: TableInfo = TableInfo.read(connection, "NoShowAlert")
        if (!_infoNoShowAlert.equals(_existingNoShowAlert)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |NoShowAlert(com.calrivik.findfamily.data.NoShowAlert).
              | Expected:
              |""".trimMargin() + _infoNoShowAlert + """
              |
              | Found:
              |""".trimMargin() + _existingNoShowAlert)
        }
        // Reached only after all five tables matched, so the open goes ahead with no error
        // message.
        return RoomOpenDelegate.ValidationResult(true, null)
      }
    }
    return _openDelegate
  }

  /**
   * An empty shadow-table map and an empty view map mean only the five plain tables are tracked.
   * These names must match the real table names for change notices to fire.
   */
  protected override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "User", "Waypoint", "LocationValue", "TemporaryLink", "NoShowAlert")
  }

  /**
   * Returns an empty set, so the builder does not have to supply any AutoMigrationSpec instances.
   */
  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    return _autoMigrationSpecsSet
  }

  /**
   * Returns an empty list, so no automatic migration steps are added.
   */
  public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  /**
   * Each DAO maps to an empty list, so no column type converter classes need to be registered for
   * any of the five DAOs.
   */
  public override fun getRequiredColumnTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    _typeConvertersMap.put(UserDao::class, emptyList())
    _typeConvertersMap.put(WaypointDao::class, emptyList())
    _typeConvertersMap.put(LocationValueDao::class, emptyList())
    _typeConvertersMap.put(TemporaryLinkDao::class, emptyList())
    _typeConvertersMap.put(NoShowAlertDao::class, emptyList())
    return _typeConvertersMap
  }

  /**
   * As with column converters, every DAO maps to an empty list, so no return-type converter
   * classes are required.
   */
  public override fun getRequiredDaoReturnTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _reTypeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    _reTypeConvertersMap.put(UserDao::class, emptyList())
    _reTypeConvertersMap.put(WaypointDao::class, emptyList())
    _reTypeConvertersMap.put(LocationValueDao::class, emptyList())
    _reTypeConvertersMap.put(TemporaryLinkDao::class, emptyList())
    _reTypeConvertersMap.put(NoShowAlertDao::class, emptyList())
    return _reTypeConvertersMap
  }

  /**
   * Returns the instance from _userDao. Every call yields the same object for this database.
   */
  public override fun userDao(): UserDao = _userDao.value

  /**
   * Returns the single lazily built Waypoint DAO.
   */
  public override fun waypointDao(): WaypointDao = _waypointDao.value

  /**
   * Returns the single lazily built LocationValue DAO.
   */
  public override fun locationValueDao(): LocationValueDao = _locationValueDao.value

  /**
   * Returns the single lazily built TemporaryLink DAO.
   */
  public override fun temporaryLinkDao(): TemporaryLinkDao = _temporaryLinkDao.value

  /**
   * Returns the single lazily built NoShowAlert DAO.
   */
  public override fun noShowAlertDao(): NoShowAlertDao = _noShowAlertDao.value
}
