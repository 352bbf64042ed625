package com.calrivik.findfamily.data

import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.lazy.LazyListMeasureResult
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.tooling.ComposeStackTrace
import androidx.compose.runtime.tooling.DiagnosticComposeException
import androidx.room3.util.getTotalChangedRows
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import com.calrivik.findfamily.ui.MapView
import com.calrivik.findfamily.ui.SelectedUser
import com.calrivik.findfamily.ui.SelectedWaypoint
import com.calrivik.findfamily.util.FindFamilyViewModel
import com.calrivik.library.map.CameraState
import com.calrivik.library.map.GeoPoint
import com.calrivik.library.network.WebSocketClient
import com.calrivik.library.network.WsSession

@Composable
fun MainMapSlot(
    model: FindFamilyViewModel,
    cameraState: CameraState,
    selectedUserId: Long?,
    selectedUser: User?,
    selectedUserExpanded: Boolean,
    selectedUserLocation: GeoPoint?,
    selectedWaypointId: Long?,
    waypointRange: String,
) {
    // A user is only shown once both the selection and its row are known
    val user = if (selectedUserId != null && selectedUser != null) {
        SelectedUser(selectedUser, selectedUserExpanded, selectedUserLocation)
    } else {
        null
    }
    val waypoint = if (selectedWaypointId != null) {
        val waypoints by model.waypoints.collectAsState()
        // Keyed on the selected id so that a new selection rebuilds the lookup. derivedStateOf
        // reruns the lookup when the waypoint list changes.
        val value by remember(selectedWaypointId) {
            derivedStateOf { waypoints.find { it.id == selectedWaypointId } }
        }
        // A selected id that is no longer in the list shows no waypoint. Range text that does not
        // parse is treated as 0.0.
        value?.let { current ->
            SelectedWaypoint(current, waypointRange.toDoubleOrNull() ?: 0.0) { range -> model.setWaypointRange(range) }
        }
    } else {
        null
    }
    MapView(model, cameraState, { model.selectUser(it) }, { model.clearSelection() }, user, waypoint)
}

@Suppress("DEPRECATION", "NewApi", "UNCHECKED_CAST")
fun <T : Any> getParcelable(bundle: Bundle, key: String?, clazz: Class<T>): T? {
    // From API 34 the typed overload is used. Older releases fall back to the untyped getter and
    // check the type by hand.
    if (Build.VERSION.SDK_INT >= 34) {
        return bundle.getParcelable(key, clazz)
    } else {
        val parcelable = bundle.getParcelable<Parcelable?>(key)
        // A value of the wrong type returns null instead of throwing ClassCastException.
        return if (clazz.isInstance(parcelable)) parcelable as T else null
    }
}
@Suppress("NOTHING_TO_INLINE")
internal inline fun LazyListMeasureResult.getSingleAxisViewportSize(): Int {
    val viewportSize = viewportSize
    // Returns the extent along the scrolling axis: height for vertical lists and width for
    // horizontal ones.
    return if (orientation == Orientation.Vertical) viewportSize.height else viewportSize.width
}
fun String.toUIntOrNull(): UInt? {
    val len: Int = length
    if (len == 0) return null
    val start: Int

    val firstChar: Char = this[0]
    // Only a leading '+' is accepted as a sign. A lone "+" and any '-' return null.
    if (firstChar < '0') {
        if (len == 1 || firstChar != '+') {
            return null
        }
        start = 1
    } else {
        start = 0
    }

    // Cheap bound first; the exact bound for radix 10 is only checked once it is exceeded
    var limitBeforeMul: UInt = 119304647u
    var res: UInt = 0u
    for (index in start until len) {
        // Character.digit also accepts decimal digits from non-Latin scripts. Any other character,
        // including whitespace, makes the whole parse fail.
        val digit: Int = Character.digit(this[index].code, 10)
        if (digit < 0) {
            return null
        }
        // Below this bound, res * 10 + 9 cannot wrap. Past it, the bound is raised once to the
        // exact radix-10 limit, and a second crossing means the value is too large.
        if (res > limitBeforeMul) {
            if (limitBeforeMul != 119304647u) {
                return null
            }
            // 429496729 is 4294967295 / 10 rounded down, so res * 10 is at most 4294967290 and
            // only the added digit can still wrap, which the check below catches.
            limitBeforeMul = 429496729u
            if (res > limitBeforeMul) {
                return null
            }
        }
        val acc: UInt = res * 10u
        res = acc + digit.toUInt()
        // Unsigned addition wraps instead of throwing. For example, 429496729 * 10 + 6 wraps to 0,
        // which is below acc, so "4294967296" returns null.
        if (res < acc) {
            // Overflow
            return null
        }
    }
    return res
}
fun String.toULongOrNull(): ULong? {
    val len: Int = length
    if (len == 0) return null
    val start: Int

    val firstChar: Char = this[0]
    if (firstChar < '0') {
        if (len == 1 || firstChar != '+') {
            return null
        }
        start = 1
    } else {
        start = 0
    }

    // Cheap bound first; the exact bound for radix 10 is only checked once it is exceeded
    var limitBeforeMul: ULong = 512409557603043100uL
    var res: ULong = 0uL
    for (index in start until len) {
        val digit: Int = Character.digit(this[index].code, 10)
        if (digit < 0) {
            return null
        }
        // Same two-step bound as toUIntOrNull. A second crossing means more digits than ULong can
        // hold.
        if (res > limitBeforeMul) {
            if (limitBeforeMul != 512409557603043100uL) {
                return null
            }
            // 1844674407370955161 is 18446744073709551615 / 10 rounded down, so only the final
            // digit can overflow.
            limitBeforeMul = 1844674407370955161uL
            if (res > limitBeforeMul) {
                return null
            }
        }
        val acc: ULong = res * 10uL
        res = acc + digit.toUInt().toULong()
        // Wraparound check. For example, "18446744073709551616" wraps to 0 here and returns null.
        if (res < acc) {
            // Overflow
            return null
        }
    }
    return res
}

internal fun Throwable.tryAttachComposeStackTrace(createComposeStacktrace: () -> ComposeStackTrace?): Boolean {
    // An existing diagnostic means a trace was already attached, so a second one is never added.
    val hasDiagnosticException = suppressedExceptions.any { it is DiagnosticComposeException }
    if (hasDiagnosticException) {
        return false
    }
    var caughtException: Throwable? = null
    var madeNewException = false
    try {
        val composeStacktrace = createComposeStacktrace()
        if (composeStacktrace != null) {
            // A trace counts only if it has frames, and, when source information is expected, at
            // least one frame that carries it.
            madeNewException = if (composeStacktrace.hasSourceInformation) {
                composeStacktrace.frames.any { it.sourceInfo != null }
            } else {
                composeStacktrace.frames.isNotEmpty()
            }
            if (madeNewException) {
                caughtException = DiagnosticComposeException(composeStacktrace)
            }
        }
    } catch (t: Throwable) {
        // A failure while building the trace is kept as a suppressed exception instead of
        // replacing the exception being reported.
        caughtException = t
    }

    if (caughtException != null) {
        addSuppressed(caughtException)
    }

    // True means usable frames were found, even if wrapping them in an exception then failed.
    return madeNewException
}

suspend fun webSocket(
    url: String,
    headers: Map<String, String>,
    protocols: List<String>,
    body: suspend (WsSession) -> Unit,
) {
    // Connect runs outside the try, so a failed connect leaves nothing to close.
    val client = WebSocketClient.connect(url, headers, protocols)
    try {
        val session = WsSession(client)
        body(session)
    } finally {
        try {
            // 1000 is the WebSocket normal-closure code. Close errors are swallowed so they never
            // hide an exception thrown by body.
            client.close(1000, "")
        } catch (_: Exception) {
        }
    }
}

// One delete or update statement per entity, chosen by adapterId.
class DeleteOrUpdateAdapter(val adapterId: Byte) {

    /**
     * owner is ignored. Only adapterId selects the statement.
     */
    constructor(owner: Any?, adapterId: Byte) : this(adapterId)

    /**
     * Bind indexes must match the placeholder order of createQuery for the same adapterId. A
     * mismatched entity type throws ClassCastException.
     */
    fun bind(statement: SQLiteStatement, entity: Any) {
        when (adapterId.toInt()) {
            0 -> {
                val user = entity as User
                statement.bindLong(1, user.id)
            }
            1 -> {
                val value = entity as LocationValue
                statement.bindLong(1, value.userid)
                statement.bindDouble(2, value.speed)
                statement.bindDouble(3, value.acc)
                statement.bindLong(4, value.timestamp.epochSeconds)
                statement.bindDouble(5, value.battery)
                statement.bindLong(6, value.reportedAt.epochSeconds)
                statement.bindText(7, LocationValueDao_Impl.__LocationSource_enumToString(value.source))
                val id = value.id
                // id is bound twice, once for SET `id` at 8 and once for WHERE at 11, so an update
                // can never move a row to a different id.
                statement.bindLong(8, id)
                val coord = value.coord
                statement.bindDouble(9, coord.lat)
                statement.bindDouble(10, coord.lon)
                statement.bindLong(11, id)
            }
            2 -> {
                val alert = entity as NoShowAlert
                statement.bindLong(1, alert.id)
            }
            3 -> {
                val alert = entity as NoShowAlert
                val id = alert.id
                statement.bindLong(1, alert.watchedUserId)
                val waypointId = alert.waypointId
                if (waypointId == null) {
                    statement.bindNull(2)
                } else {
                    statement.bindLong(2, waypointId)
                }
                // Instants are stored as whole epoch seconds, so any sub-second part is lost.
                statement.bindLong(3, alert.expectedAt.epochSeconds)
                // The duration is stored in milliseconds, and booleans are stored as 1 or 0.
                statement.bindLong(4, alert.grace.inWholeMilliseconds)
                statement.bindLong(5, if (alert.fired) 1L else 0L)
                statement.bindLong(6, if (alert.oneShot) 1L else 0L)
                // Index 7 fills SET `id` and index 8 fills WHERE `id`, both with the same id.
                statement.bindLong(7, id)
                statement.bindLong(8, id)
            }
            4 -> {
                val link = entity as TemporaryLink
                statement.bindLong(1, link.id)
            }
            5 -> {
                val link = entity as TemporaryLink
                val id = link.id
                statement.bindText(1, link.name)
                statement.bindLong(2, link.deleteAt.epochSeconds)
                statement.bindText(3, link.pqcPublicKey)
                val pqcKey = link.pqcKey
                if (pqcKey == null) {
                    statement.bindNull(4)
                } else {
                    statement.bindText(4, pqcKey)
                }
                val pqcSeed = link.pqcSeed
                if (pqcSeed == null) {
                    statement.bindNull(5)
                } else {
                    statement.bindText(5, pqcSeed)
                }
                statement.bindLong(6, id)
                statement.bindLong(7, id)
            }
            6 -> {
                val user = entity as User
                val id = user.id
                statement.bindText(1, user.name)
                val photo = user.photo
                if (photo == null) {
                    statement.bindNull(2)
                } else {
                    statement.bindText(2, photo)
                }
                statement.bindText(3, user.locationName)
                statement.bindLong(4, if (user.sendingEnabled) 1L else 0L)
                statement.bindText(5, UserDao_Impl.__RequestStatus_enumToString(user.requestStatus))
                statement.bindLong(6, user.lastLocationChangeTime.epochSeconds)
                val encryptionKey = user.encryptionKey
                if (encryptionKey == null) {
                    statement.bindNull(7)
                } else {
                    statement.bindText(7, encryptionKey)
                }
                // id sits at index 8 to match the column order in the SET list, and it is bound
                // again at 17 for WHERE.
                statement.bindLong(8, id)
                val lastWaypointId = user.lastWaypointId
                if (lastWaypointId == null) {
                    statement.bindNull(9)
                } else {
                    statement.bindLong(9, lastWaypointId)
                }
                val platform = user.platform
                if (platform == null) {
                    statement.bindNull(10)
                } else {
                    statement.bindText(10, platform)
                }
                val sharingAutoToggleAt = user.sharingAutoToggleAt?.epochSeconds
                if (sharingAutoToggleAt == null) {
                    statement.bindNull(11)
                } else {
                    statement.bindLong(11, sharingAutoToggleAt)
                }
                val sharingAutoToggleWaypointId = user.sharingAutoToggleWaypointId
                if (sharingAutoToggleWaypointId == null) {
                    statement.bindNull(12)
                } else {
                    statement.bindLong(12, sharingAutoToggleWaypointId)
                }
                val pqcEncryptionKey = user.pqcEncryptionKey
                if (pqcEncryptionKey == null) {
                    statement.bindNull(13)
                } else {
                    statement.bindText(13, pqcEncryptionKey)
                }
                val inboundPairId = user.inboundPairId
                if (inboundPairId == null) {
                    statement.bindNull(14)
                } else {
                    statement.bindText(14, inboundPairId)
                }
                val outboundPairId = user.outboundPairId
                if (outboundPairId == null) {
                    statement.bindNull(15)
                } else {
                    statement.bindText(15, outboundPairId)
                }
                statement.bindText(16, UserDao_Impl.__UserKind_enumToString(user.kind))
                statement.bindLong(17, id)
            }
            7 -> {
                val waypoint = entity as Waypoint
                statement.bindLong(1, waypoint.id)
            }
            else -> {
                val waypoint = entity as Waypoint
                statement.bindText(1, waypoint.name)
                statement.bindDouble(2, waypoint.range)
                val id = waypoint.id
                statement.bindLong(3, id)
                val coord = waypoint.coord
                statement.bindDouble(4, coord.lat)
                statement.bindDouble(5, coord.lon)
                statement.bindLong(6, id)
            }
        }
    }

    /**
     * Delete statements bind only the id. Update statements rewrite every column and also match on
     * id.
     */
    fun createQuery(): String = when (adapterId.toInt()) {
        0 -> "DELETE FROM `User` WHERE `id` = ?"
        1 -> "UPDATE `LocationValue` SET `userid` = ?,`speed` = ?,`acc` = ?,`timestamp` = ?,`battery` = ?,`reportedAt` = ?,`source` = ?,`id` = ?,`lat` = ?,`lon` = ? WHERE `id` = ?"
        2 -> "DELETE FROM `NoShowAlert` WHERE `id` = ?"
        3 -> "UPDATE `NoShowAlert` SET `watchedUserId` = ?,`waypointId` = ?,`expectedAt` = ?,`grace` = ?,`fired` = ?,`oneShot` = ?,`id` = ? WHERE `id` = ?"
        4 -> "DELETE FROM `TemporaryLink` WHERE `id` = ?"
        5 -> "UPDATE `TemporaryLink` SET `name` = ?,`deleteAt` = ?,`pqcPublicKey` = ?,`pqcKey` = ?,`pqcSeed` = ?,`id` = ? WHERE `id` = ?"
        6 -> "UPDATE `User` SET `name` = ?,`photo` = ?,`locationName` = ?,`sendingEnabled` = ?,`requestStatus` = ?,`lastLocationChangeTime` = ?,`encryptionKey` = ?,`id` = ?,`lastWaypointId` = ?,`platform` = ?,`sharingAutoToggleAt` = ?,`sharingAutoToggleWaypointId` = ?,`pqcEncryptionKey` = ?,`inboundPairId` = ?,`outboundPairId` = ?,`kind` = ? WHERE `id` = ?"
        7 -> "DELETE FROM `Waypoint` WHERE `id` = ?"
        else -> "UPDATE `Waypoint` SET `name` = ?,`range` = ?,`id` = ?,`lat` = ?,`lon` = ? WHERE `id` = ?"
    }

    fun handle(connection: SQLiteConnection, entity: Any?): Unit {
        // A null entity is a no-op, and no statement is prepared.
        if (entity == null) {
            return
        }
        // use closes the statement even if binding or step throws.
        connection.prepare(createQuery()).use { statement ->
            bind(statement, entity)
            statement.step()
        }
    }

    fun handleAndReturnChanges(connection: SQLiteConnection, entity: Any?): Int {
        if (entity == null) {
            return 0
        }
        connection.prepare(createQuery()).use { statement ->
            bind(statement, entity)
            statement.step()
        }
        // The change count is read from the connection after the statement has been stepped and
        // closed.
        return getTotalChangedRows(connection)
    }
}
