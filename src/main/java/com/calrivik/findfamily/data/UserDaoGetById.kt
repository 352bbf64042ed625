/*
 * Runs one of three read queries on a SQLiteConnection and maps the rows into entity objects, with
 * classId choosing the query. The object is a two-argument suspend lambda: invoke calls create to
 * get a fresh copy that holds the connection, then runs that copy's invokeSuspend at once with a
 * success result. invokeSuspend prepares the SQL and binds id as the only argument. It resolves
 * every column index by name before stepping, then builds a User, a list of LocationValue or a
 * list of NoShowAlert. The statement is closed in a finally block whether mapping succeeds or
 * throws.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package com.calrivik.findfamily.data

import androidx.room3.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.jvm.functions.Function2
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.Instant
import kotlin.time.toDuration

/**
 * Query body shared by several DAOs, selected by [classId]:
 * 0 = user by id, 1 = location values of a user, 2 = due no-show alerts.
 * [id] is the single bound query argument (a timestamp for the no-show alert query).
 */
class UserDaoGetById(
    private val classId: Byte,
    private val id: Long,
    private val owner: Any,
    completion: Continuation<Any?>?,
) : SuspendLambda(2, completion), Function2<Any?, Any?, Any?>
{
    /**
     * Holds the connection handed to create. invokeSuspend casts it to SQLiteConnection, so it
     * must be set before invokeSuspend runs, and a null or any other object makes that cast throw.
     */
    var connectionValue : Any? = null

    /**
     * Builds a new instance with the same classId, id and owner and stores the first lambda
     * argument as its connection. The three branches are identical, so only classId carries the
     * choice of query into the copy.
     */
    override fun create(connection: Any?, completion: Continuation<*>): Continuation<Unit> {
        @Suppress("UNCHECKED_CAST")
        val continuation = completion as Continuation<Any?>
        when(classId.toInt()) {
            0 -> {
                val it = UserDaoGetById(classId, id, owner, continuation)
                it.connectionValue = connection
                return it
            }
            1 -> {
                val it = UserDaoGetById(classId, id, owner, continuation)
                it.connectionValue = connection
                return it
            }
            else -> {
                val it = UserDaoGetById(classId, id, owner, continuation)
                it.connectionValue = connection
                return it
            }
        }
    }

    /**
     * Runs the lambda synchronously: the copy from create gets a success result, so the
     * result.getOrThrow checks in invokeSuspend pass, and the query's value is returned directly
     * to the caller.
     */
    override fun invoke(connection: Any?, completion: Any?): Any? {
        @Suppress("UNCHECKED_CAST")
        when(classId.toInt()) {
            0 -> return (create(
                connection,
                completion as Continuation<Any?>,
            ) as UserDaoGetById).invokeSuspend(Result.success(Unit))
            1 -> return (create(
                connection,
                completion as Continuation<Any?>,
            ) as UserDaoGetById).invokeSuspend(Result.success(Unit))
            else -> return (create(
                connection,
                completion as Continuation<Any?>,
            ) as UserDaoGetById).invokeSuspend(Result.success(Unit))
        }
    }

    /**
     * Any classId other than 0 or 1 falls to the no-show alert branch, so classId 7, for example,
     * runs that query.
     */
    override fun invokeSuspend(result: Result<Any?>): Any? {
        val _id: Long = id
        val _connection: SQLiteConnection = connectionValue as SQLiteConnection
        when(classId.toInt()) {
            0 -> {
                // Rethrows if a failed result was passed in, before any statement is prepared.
                result.getOrThrow()
                val _stmt: SQLiteStatement = _connection.prepare("SELECT * FROM User WHERE id = ?")
                try {
                    var _argIndex: Int = 1
                    // The single placeholder is position 1, and it takes the user id here.
                    _stmt.bindLong(_argIndex, _id)
                    // Every column index is looked up before the first step, so a renamed or
                    // missing column throws here rather than mid-row, and the finally block still
                    // closes the statement.
                    val _columnIndexOfName: Int = getColumnIndexOrThrow(_stmt, "name")
                    val _columnIndexOfPhoto: Int = getColumnIndexOrThrow(_stmt, "photo")
                    val _columnIndexOfLocationName: Int = getColumnIndexOrThrow(_stmt, "locationName")
                    val _columnIndexOfSendingEnabled: Int =
                        getColumnIndexOrThrow(_stmt, "sendingEnabled")
                    val _columnIndexOfRequestStatus: Int =
                        getColumnIndexOrThrow(_stmt, "requestStatus")
                    val _columnIndexOfLastLocationChangeTime: Int =
                        getColumnIndexOrThrow(_stmt, "lastLocationChangeTime")
                    val _columnIndexOfEncryptionKey: Int =
                        getColumnIndexOrThrow(_stmt, "encryptionKey")
                    val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                    val _columnIndexOfLastWaypointId: Int =
                        getColumnIndexOrThrow(_stmt, "lastWaypointId")
                    val _columnIndexOfPlatform: Int = getColumnIndexOrThrow(_stmt, "platform")
                    val _columnIndexOfSharingAutoToggleAt: Int =
                        getColumnIndexOrThrow(_stmt, "sharingAutoToggleAt")
                    val _columnIndexOfSharingAutoToggleWaypointId: Int =
                        getColumnIndexOrThrow(_stmt, "sharingAutoToggleWaypointId")
                    val _columnIndexOfPqcEncryptionKey: Int =
                        getColumnIndexOrThrow(_stmt, "pqcEncryptionKey")
                    val _columnIndexOfInboundPairId: Int =
                        getColumnIndexOrThrow(_stmt, "inboundPairId")
                    val _columnIndexOfOutboundPairId: Int =
                        getColumnIndexOrThrow(_stmt, "outboundPairId")
                    val _columnIndexOfKind: Int = getColumnIndexOrThrow(_stmt, "kind")
                    val _result: User?
                    if (_stmt.step()) {
                        // name and locationName are read with no null check, unlike the optional
                        // text columns that follow.
                        val _tmpName: String = _stmt.getText(_columnIndexOfName)
                        val _tmpPhoto: String?
                        if (_stmt.isNull(_columnIndexOfPhoto)) {
                            _tmpPhoto = null
                        } else {
                            _tmpPhoto = _stmt.getText(_columnIndexOfPhoto)
                        }
                        val _tmpLocationName: String = _stmt.getText(_columnIndexOfLocationName)
                        val _tmpSendingEnabled: Boolean
                        val _tmp: Int = _stmt.getLong(_columnIndexOfSendingEnabled).toInt()
                        // Any nonzero integer counts as true and only 0 is false, so stored values
                        // 1 and 2 both give true.
                        _tmpSendingEnabled = _tmp != 0
                        // requestStatus is stored as text and turned into the enum by a lookup in
                        // UserDao_Impl; kind near the end uses the matching lookup for UserKind.
                        val _tmpRequestStatus: RequestStatus = UserDao_Impl.__RequestStatus_stringToEnum(_stmt.getText(_columnIndexOfRequestStatus))
                        // The stored long is converted through DefaultConverters.toInstant.
                        // sharingAutoToggleAt below is read differently.
                        val _tmpLastLocationChangeTime: Instant = _stmt.getLong(_columnIndexOfLastLocationChangeTime).let {
                            DefaultConverters.toInstant(it)
                        }
                        val _tmpEncryptionKey: String?
                        if (_stmt.isNull(_columnIndexOfEncryptionKey)) {
                            _tmpEncryptionKey = null
                        } else {
                            _tmpEncryptionKey = _stmt.getText(_columnIndexOfEncryptionKey)
                        }
                        // id is read as a plain long with no null check, unlike lastWaypointId
                        // just below.
                        val _tmpId: Long = _stmt.getLong(_columnIndexOfId)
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
                        val _tmpSharingAutoToggleAt: Instant?
                        val _tmp_1: Long?
                        if (_stmt.isNull(_columnIndexOfSharingAutoToggleAt)) {
                            _tmp_1 = null
                        } else {
                            _tmp_1 = _stmt.getLong(_columnIndexOfSharingAutoToggleAt)
                        }
                        if (_tmp_1 != null) {
                            // The stored value is a count of seconds, so 3600 becomes one hour
                            // after the epoch.
                            _tmpSharingAutoToggleAt = _tmp_1.let {
                                Instant.fromEpochSeconds(it)
                            }
                        } else {
                            _tmpSharingAutoToggleAt = null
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
                        val _tmpKind: UserKind = UserDao_Impl.__UserKind_stringToEnum(_stmt.getText(_columnIndexOfKind))
                        // Arguments are positional and follow the same order as the column lookups
                        // above, so adding or reordering a User constructor parameter needs the
                        // same change here.
                        _result = User(_tmpName,_tmpPhoto,_tmpLocationName,_tmpSendingEnabled,_tmpRequestStatus,_tmpLastLocationChangeTime,_tmpEncryptionKey,_tmpId,_tmpLastWaypointId,_tmpPlatform,_tmpSharingAutoToggleAt,_tmpSharingAutoToggleWaypointId,_tmpPqcEncryptionKey,_tmpInboundPairId,_tmpOutboundPairId,_tmpKind)
                    } else {
                        _result = null
                    }
                    // Returning inside try still runs the finally block, so the statement is
                    // closed before the caller receives the User.
                    return _result
                } finally {
                    _stmt.close()
                }
            }
            1 -> {
                result.getOrThrow()
                val _stmt: SQLiteStatement =
                    _connection.prepare("SELECT * FROM LocationValue WHERE userid = ?")
                try {
                    var _argIndex: Int = 1
                    // The same id is bound to userid here, so the query returns every location
                    // value stored for that user.
                    _stmt.bindLong(_argIndex, _id)
                    val _columnIndexOfUserid: Int = getColumnIndexOrThrow(_stmt, "userid")
                    val _columnIndexOfSpeed: Int = getColumnIndexOrThrow(_stmt, "speed")
                    val _columnIndexOfAcc: Int = getColumnIndexOrThrow(_stmt, "acc")
                    val _columnIndexOfTimestamp: Int = getColumnIndexOrThrow(_stmt, "timestamp")
                    val _columnIndexOfBattery: Int = getColumnIndexOrThrow(_stmt, "battery")
                    val _columnIndexOfReportedAt: Int = getColumnIndexOrThrow(_stmt, "reportedAt")
                    val _columnIndexOfSource: Int = getColumnIndexOrThrow(_stmt, "source")
                    val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                    val _columnIndexOfLat: Int = getColumnIndexOrThrow(_stmt, "lat")
                    val _columnIndexOfLon: Int = getColumnIndexOrThrow(_stmt, "lon")
                    // A user with no rows yields an empty list, not null.
                    val _result: MutableList<LocationValue> = mutableListOf()
                    while (_stmt.step()) {
                        val _item: LocationValue
                        val _tmpUserid: Long
                        _tmpUserid = _stmt.getLong(_columnIndexOfUserid)
                        val _tmpSpeed: Float
                        // speed, acc and battery are read as doubles and narrowed to Float, which
                        // can round values carrying more digits than a Float holds.
                        _tmpSpeed = _stmt.getDouble(_columnIndexOfSpeed).toFloat()
                        val _tmpAcc: Float
                        _tmpAcc = _stmt.getDouble(_columnIndexOfAcc).toFloat()
                        val _tmpTimestamp: Instant
                        _tmpTimestamp = _stmt.getLong(_columnIndexOfTimestamp).let {
                            // timestamp and reportedAt both go through
                            // DefaultConverters.toInstant, the same converter used for
                            // lastLocationChangeTime.
                            DefaultConverters.toInstant(it)
                        }
                        val _tmpBattery: Float
                        _tmpBattery = _stmt.getDouble(_columnIndexOfBattery).toFloat()
                        val _tmpReportedAt: Instant
                        _tmpReportedAt = _stmt.getLong(_columnIndexOfReportedAt).let {
                            DefaultConverters.toInstant(it)
                        }
                        val _tmpSource: LocationSource
                        // source is stored as text and mapped with the LocationSource lookup in
                        // LocationValueDao_Impl.
                        _tmpSource = LocationValueDao_Impl.__LocationSource_stringToEnum(_stmt.getText(_columnIndexOfSource))
                        val _tmpId: Long
                        _tmpId = _stmt.getLong(_columnIndexOfId)
                        val _tmpCoord: Coord
                        val _tmpLat: Double
                        _tmpLat = _stmt.getDouble(_columnIndexOfLat)
                        val _tmpLon: Double
                        _tmpLon = _stmt.getDouble(_columnIndexOfLon)
                        // lat and lon are combined into one Coord, which LocationValue takes in
                        // place of two separate numbers.
                        _tmpCoord = Coord(_tmpLat,_tmpLon)
                        _item =
                            LocationValue(_tmpUserid,_tmpCoord,_tmpSpeed,_tmpAcc,_tmpTimestamp,_tmpBattery,_tmpReportedAt,_tmpSource,_tmpId)
                        _result.add(_item)
                    }
                    return _result
                } finally {
                    // Runs after the list is returned or after a mapping error, so the statement
                    // is never left open.
                    _stmt.close()
                }
            }
            else -> {
                result.getOrThrow()
                // A row is due when expectedAt plus grace divided by 1000 is at or below the bound
                // value, and only rows with fired equal to 0 are kept. For example, expectedAt
                // 1000 and grace 90000 sum to 1090, so a bound value of 1090 or more returns the
                // row. When both columns hold integers, SQLite's integer division drops the
                // remainder, so a grace of 1500 adds 1.
                val _stmt: SQLiteStatement = _connection.prepare("SELECT * FROM NoShowAlert WHERE fired = 0 AND (expectedAt + (grace / 1000)) <= ?")
                try {
                    var _argIndex: Int = 1
                    // The bound value is id, which this branch compares against the sum in the
                    // WHERE clause.
                    _stmt.bindLong(_argIndex, _id)
                    val _columnIndexOfWatchedUserId: Int = getColumnIndexOrThrow(_stmt, "watchedUserId")
                    val _columnIndexOfWaypointId: Int = getColumnIndexOrThrow(_stmt, "waypointId")
                    val _columnIndexOfExpectedAt: Int = getColumnIndexOrThrow(_stmt, "expectedAt")
                    val _columnIndexOfGrace: Int = getColumnIndexOrThrow(_stmt, "grace")
                    val _columnIndexOfFired: Int = getColumnIndexOrThrow(_stmt, "fired")
                    val _columnIndexOfOneShot: Int = getColumnIndexOrThrow(_stmt, "oneShot")
                    val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "id")
                    val _result: MutableList<NoShowAlert> = mutableListOf()
                    // Every matching alert is collected, and an empty list is returned when none
                    // is due.
                    while (_stmt.step()) {
                        val _item: NoShowAlert
                        val _tmpWatchedUserId: Long
                        _tmpWatchedUserId = _stmt.getLong(_columnIndexOfWatchedUserId)
                        val _tmpWaypointId: Long?
                        if (_stmt.isNull(_columnIndexOfWaypointId)) {
                            _tmpWaypointId = null
                        } else {
                            _tmpWaypointId = _stmt.getLong(_columnIndexOfWaypointId)
                        }
                        val _tmpExpectedAt: Instant
                        _tmpExpectedAt = _stmt.getLong(_columnIndexOfExpectedAt).let {
                            DefaultConverters.toInstant(
                                it
                            )
                        }
                        val _tmpGrace: Duration
                        val _tmp_1: Long
                        _tmp_1 = _stmt.getLong(_columnIndexOfGrace)
                        // grace is read as a millisecond count, so 90000 becomes a 90-second
                        // Duration.
                        _tmpGrace = _tmp_1.toDuration(DurationUnit.MILLISECONDS)
                        val _tmpFired: Boolean
                        val _tmp_2: Int
                        _tmp_2 = _stmt.getLong(_columnIndexOfFired).toInt()
                        // Because the query keeps only rows with fired equal to 0, every alert
                        // this branch returns maps fired to false.
                        _tmpFired = _tmp_2 != 0
                        val _tmpOneShot: Boolean
                        val _tmp_3: Int
                        _tmp_3 = _stmt.getLong(_columnIndexOfOneShot).toInt()
                        _tmpOneShot = _tmp_3 != 0
                        val _tmpId: Long
                        _tmpId = _stmt.getLong(_columnIndexOfId)
                        _item =
                            NoShowAlert(_tmpWatchedUserId,_tmpWaypointId,_tmpExpectedAt,_tmpGrace,_tmpFired,_tmpOneShot,_tmpId)
                        _result.add(_item)
                    }
                    return _result
                } finally {
                    _stmt.close()
                }
            }
        }
    }
}
