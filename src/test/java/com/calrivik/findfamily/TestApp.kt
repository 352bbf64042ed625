package com.calrivik.findfamily

import com.calrivik.findfamily.data.FindFamilyRepository
import org.junit.rules.ExternalResource

/** Drops the process-wide repository before a test, so each test opens the database of its own app. */
fun freshRepository() = object : ExternalResource() {
    override fun before() {
        FindFamilyRepository::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
    }
}
