package com.calrivik.findfamily

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.calrivik.findfamily.data.FindFamilyRepository
import org.junit.rules.ExternalResource
import org.junit.rules.RuleChain
import org.junit.rules.TestRule

/**
 * The repository of the process is made once, but Robolectric gives each test its own data folder:
 * forget the one of an earlier test, so this test's app and its checks use one database.
 */
fun freshRepository(context: Context): FindFamilyRepository {
    FindFamilyRepository::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
    return FindFamilyRepository.get(context)
}

/** [activityRule] (which starts the app's activity) with a fresh repository made before it. */
fun withFreshRepository(activityRule: TestRule): RuleChain = RuleChain.outerRule(object : ExternalResource() {
    override fun before() {
        freshRepository(ApplicationProvider.getApplicationContext())
    }
}).around(activityRule)
