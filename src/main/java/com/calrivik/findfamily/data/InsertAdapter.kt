/*
 * Gives Room an INSERT statement and its binder for LocationValue, NoShowAlert and Waypoint rows.
 * createQuery and bind switch on the same adapterId, so placeholder n in the SQL receives bind
 * index n.
 */
package com.calrivik.findfamily.data

import androidx.room3.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement

/**
 * The insert half of an entity's upsert, chosen by adapterId as in [DeleteOrUpdateAdapter]:
 * 1 = LocationValue, 3 = NoShowAlert, else = Waypoint. The binds follow that adapter's update
 * binds without the WHERE id. An id of 0 becomes NULL through nullif, so the database assigns one.
 */
class InsertAdapter<T : Any>(val adapterId: Byte) : EntityInsertAdapter<T>() {

    /**
     * Any adapterId other than 1 or 3, including 0 or values above 3, selects the Waypoint insert.
     * bind uses the same fallback, so the two stay paired.
     */
    override fun createQuery(): String = when (adapterId.toInt()) {
        // The statement is a plain INSERT with no conflict clause, so a nonzero id that is already
        // stored violates the primary key instead of replacing the row.
        1 -> "INSERT INTO `LocationValue` (`userid`,`speed`,`acc`,`timestamp`,`battery`,`reportedAt`,`source`,`id`,`lat`,`lon`) VALUES (?,?,?,?,?,?,?,nullif(?, 0),?,?)"
        3 -> "INSERT INTO `NoShowAlert` (`watchedUserId`,`waypointId`,`expectedAt`,`grace`,`fired`,`oneShot`,`id`) VALUES (?,?,?,?,?,?,nullif(?, 0))"
        else -> "INSERT INTO `Waypoint` (`name`,`range`,`id`,`lat`,`lon`) VALUES (?,?,nullif(?, 0),?,?)"
    }

    /**
     * Values are bound in the column order of the INSERT list. The id sits at index 8, 7 or 3 in
     * the middle of the list, not last.
     */
    override fun bind(statement: SQLiteStatement, entity: T) {
        when (adapterId.toInt()) {
            1 -> {
                val value = entity as LocationValue
                statement.bindLong(1, value.userid)
                statement.bindDouble(2, value.speed.toDouble())
                statement.bindDouble(3, value.acc.toDouble())
                statement.bindLong(4, value.timestamp.epochSeconds)
                statement.bindDouble(5, value.battery.toDouble())
                statement.bindLong(6, value.reportedAt.epochSeconds)
                statement.bindText(7, LocationValueDao_Impl.__LocationSource_enumToString(value.source))
                // This value feeds nullif(?, 0). For example, a fix with the default id 0 inserts
                // NULL and receives a new key, while id 42 is inserted as 42.
                statement.bindLong(8, value.id)
                statement.bindDouble(9, value.coord.lat)
                statement.bindDouble(10, value.coord.lon)
            }
            3 -> {
                val alert = entity as NoShowAlert
                statement.bindLong(1, alert.watchedUserId)
                val waypointId = alert.waypointId
                if (waypointId == null) {
                    statement.bindNull(2)
                } else {
                    statement.bindLong(2, waypointId)
                }
                statement.bindLong(3, alert.expectedAt.epochSeconds)
                statement.bindLong(4, alert.grace.inWholeMilliseconds)
                statement.bindLong(5, if (alert.fired) 1L else 0L)
                statement.bindLong(6, if (alert.oneShot) 1L else 0L)
                // The id is last for NoShowAlert, so index 7 is the one wrapped in nullif.
                statement.bindLong(7, alert.id)
            }
            else -> {
                val waypoint = entity as Waypoint
                statement.bindText(1, waypoint.name)
                statement.bindDouble(2, waypoint.range)
                // The Waypoint id at 3 passes through nullif, and lat and lon follow it at 4 and
                // 5.
                statement.bindLong(3, waypoint.id)
                statement.bindDouble(4, waypoint.coord.lat)
                statement.bindDouble(5, waypoint.coord.lon)
            }
        }
    }
}
