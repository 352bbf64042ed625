package com.calrivik.findfamily

import android.content.Context
import com.calrivik.findfamily.data.FindFamilyRepository

/**
 * The repository of the process is made once, but Robolectric gives each test its own data folder:
 * forget the one of an earlier test, so this test's app and its checks use one database.
 */
fun freshRepository(context: Context): FindFamilyRepository {
    FindFamilyRepository::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
    return FindFamilyRepository.get(context)
}
