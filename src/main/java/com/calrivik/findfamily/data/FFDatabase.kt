/*
 * Declares the Room database with five entity tables at schema version 1 and converts Instant
 * columns through DefaultConverters. Each abstract accessor returns the DAO for one table.
 */
package com.calrivik.findfamily.data

import androidx.room3.ColumnTypeConverters
import androidx.room3.Database
import androidx.room3.RoomDatabase

/** The app's database. Room opens it as [FFDatabase_Impl]. */
@Database(entities = [User::class, Waypoint::class, LocationValue::class, TemporaryLink::class, NoShowAlert::class], version = 1)
@ColumnTypeConverters(DefaultConverters::class)
abstract class FFDatabase : RoomDatabase() {
    abstract fun userDao(): UserDao

    abstract fun waypointDao(): WaypointDao

    abstract fun locationValueDao(): LocationValueDao

    abstract fun temporaryLinkDao(): TemporaryLinkDao

    abstract fun noShowAlertDao(): NoShowAlertDao
}
