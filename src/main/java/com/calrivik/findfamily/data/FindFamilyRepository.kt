package com.calrivik.findfamily.data

import android.content.Context
import androidx.room3.Room

/** The app's data, kept in [database]. */
class FindFamilyRepository(private val database: FFDatabase) {
    val userDao: UserDao = database.userDao()

    val temporaryLinkStore: TemporaryLinkDao = database.temporaryLinkDao()

    val locationValueDao: LocationValueDao = database.locationValueDao()

    val waypointDao: WaypointDao = database.waypointDao()

    suspend fun getAllUsers(): List<User> = userDao.getAll()

    /** The newest stored fix of each user that has one, read once. */
    suspend fun latestLocationsOnce(): List<LocationValue> = getAllUsers().mapNotNull { user ->
        database.locationValueDao().getForUser(user.id).maxByOrNull { it.timestamp }
    }

    companion object {
        @Volatile
        private var instance: FindFamilyRepository? = null

        /** The one repository of the process, over the database file opened on first use. */
        fun get(context: Context): FindFamilyRepository = instance ?: synchronized(this) {
            instance ?: FindFamilyRepository(openDatabase(context)).also { instance = it }
        }

        fun openDatabase(context: Context): FFDatabase =
            Room.databaseBuilder(context.applicationContext, FFDatabase::class.java, "findfamily.db").build()
    }
}

/** A temporary link store's upsert: [TemporaryLinkDao.insert] updates a link whose id is stored. */
suspend fun TemporaryLinkDao.upsert(link: TemporaryLink): Long = insert(link)
