package com.calrivik.findfamily.data

import androidx.room3.Entity
import androidx.room3.PrimaryKey
import kotlin.time.Instant

/** A share link that ends at [deleteAt]. Its id stays 0 until the database assigns one. */
@Entity
data class TemporaryLink(
    val name: String,
    val deleteAt: Instant,
    val pqcPublicKey: String,
    val pqcKey: String?,
    val pqcSeed: String?,
    @PrimaryKey(true)
    val id: Long = 0,
)
