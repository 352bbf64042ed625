/*
 * Turns an adapterId byte into one Room delete or update statement for the User, LocationValue,
 * NoShowAlert, TemporaryLink or Waypoint table, and binds an entity's fields to it. Room takes the
 * SQL from createQuery and then calls bind for each entity. Both switch on the same adapterId: 0,
 * 2, 4 and 7 delete by id, 1, 3, 5 and 6 update, and every other value falls to the Waypoint
 * update. Enums are written as text through the DAO implementations' enum-to-string helpers, and
 * nullable fields become SQL NULL.
 */
package com.calrivik.findfamily.data

import androidx.room3.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement

// One delete or update statement per entity, chosen by adapterId.
class DeleteOrUpdateAdapter<T : Any>(val adapterId: Byte) : EntityDeleteOrUpdateAdapter<T>() {

    /**
     * owner is ignored. Only adapterId selects the statement.
     */
    constructor(owner: Any?, adapterId: Byte) : this(adapterId)

    /**
     * Bind indexes must match the placeholder order of createQuery for the same adapterId. A
     * mismatched entity type throws ClassCastException.
     */
    override fun bind(statement: SQLiteStatement, entity: T) {
        // Each branch binds exactly as many values as its query has placeholders: 1 for each
        // delete, and 11, 8, 7, 17 and 6 for the LocationValue, NoShowAlert, TemporaryLink, User
        // and Waypoint updates.
        when (adapterId.toInt()) {
            0 -> {
                val user = entity as User
                statement.bindLong(1, user.id)
            }
            1 -> {
                val value = entity as LocationValue
                statement.bindLong(1, value.userid)
                statement.bindDouble(2, value.speed.toDouble())
                statement.bindDouble(3, value.acc.toDouble())
                statement.bindLong(4, value.timestamp.epochSeconds)
                statement.bindDouble(5, value.battery.toDouble())
                statement.bindLong(6, value.reportedAt.epochSeconds)
                // source is written through the DAO implementation's converter with bindText, so
                // column 7 holds a string rather than a number.
                statement.bindText(7, LocationValueDao_Impl.__LocationSource_enumToString(value.source))
                val id = value.id
                // id is bound twice, once for SET `id` at 8 and once for WHERE at 11, so an update
                // can never move a row to a different id.
                statement.bindLong(8, id)
                // The embedded Coord is split into lat and lon at 9 and 10, after the id, in the
                // same order as the SET list.
                val coord = value.coord
                statement.bindDouble(9, coord.lat)
                statement.bindDouble(10, coord.lon)
                // With id 42 the statement ends in WHERE `id` = 42. An id with no stored row makes
                // the update change nothing, without an error.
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
                // A null waypointId becomes SQL NULL, not 0, so the column stays as nullable as
                // the entity field.
                if (waypointId == null) {
                    statement.bindNull(2)
                } else {
                    statement.bindLong(2, waypointId)
                }
                // Instants are stored as whole epoch seconds, so any sub-second part is lost.
                statement.bindLong(3, alert.expectedAt.epochSeconds)
                // The duration is stored in milliseconds, and booleans are stored as 1 or 0.
                statement.bindLong(4, alert.grace.inWholeMilliseconds)
                // For example, fired = true and oneShot = false bind 1 at index 5 and 0 at index
                // 6, and a 90-second grace at index 4 is stored as 90000.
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
                // The TemporaryLink update binds seven values: name, deleteAt in epoch seconds,
                // three key strings, and then the id for both SET and WHERE.
                val link = entity as TemporaryLink
                val id = link.id
                statement.bindText(1, link.name)
                statement.bindLong(2, link.deleteAt.epochSeconds)
                // pqcPublicKey goes straight to bindText. pqcKey and pqcSeed below are checked
                // first and stored as SQL NULL when absent.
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
                // The User update fills all 17 placeholders. Nine of its fields are checked for
                // null, and each null one is bound as SQL NULL.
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
                // requestStatus here, and kind at index 16, are stored as text through
                // UserDao_Impl's converters.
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
                // The safe call turns a null time into SQL NULL. A set time is stored in epoch
                // seconds, like lastLocationChangeTime.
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
                // Besides 8, any adapterId not listed above, including negative bytes, takes this
                // Waypoint update, the same fallback that createQuery's else uses.
                val waypoint = entity as Waypoint
                statement.bindText(1, waypoint.name)
                // range is bound as a Double unchanged. The embedded coord follows the id as lat
                // at 4 and lon at 5, with the id again at 6 for WHERE.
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
    override fun createQuery(): String = when (adapterId.toInt()) {
        // A delete matches on the primary key alone. An id that is not stored deletes nothing and
        // raises no error.
        0 -> "DELETE FROM `User` WHERE `id` = ?"
        1 -> "UPDATE `LocationValue` SET `userid` = ?,`speed` = ?,`acc` = ?,`timestamp` = ?,`battery` = ?,`reportedAt` = ?,`source` = ?,`id` = ?,`lat` = ?,`lon` = ? WHERE `id` = ?"
        2 -> "DELETE FROM `NoShowAlert` WHERE `id` = ?"
        3 -> "UPDATE `NoShowAlert` SET `watchedUserId` = ?,`waypointId` = ?,`expectedAt` = ?,`grace` = ?,`fired` = ?,`oneShot` = ?,`id` = ? WHERE `id` = ?"
        4 -> "DELETE FROM `TemporaryLink` WHERE `id` = ?"
        5 -> "UPDATE `TemporaryLink` SET `name` = ?,`deleteAt` = ?,`pqcPublicKey` = ?,`pqcKey` = ?,`pqcSeed` = ?,`id` = ? WHERE `id` = ?"
        // Any column added to this list shifts every later bind index in case 6, including the
        // WHERE id at 17.
        6 -> "UPDATE `User` SET `name` = ?,`photo` = ?,`locationName` = ?,`sendingEnabled` = ?,`requestStatus` = ?,`lastLocationChangeTime` = ?,`encryptionKey` = ?,`id` = ?,`lastWaypointId` = ?,`platform` = ?,`sharingAutoToggleAt` = ?,`sharingAutoToggleWaypointId` = ?,`pqcEncryptionKey` = ?,`inboundPairId` = ?,`outboundPairId` = ?,`kind` = ? WHERE `id` = ?"
        7 -> "DELETE FROM `Waypoint` WHERE `id` = ?"
        else -> "UPDATE `Waypoint` SET `name` = ?,`range` = ?,`id` = ?,`lat` = ?,`lon` = ? WHERE `id` = ?"
    }
}
