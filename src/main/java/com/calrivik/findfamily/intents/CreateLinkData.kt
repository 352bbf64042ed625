/*
 * Serializable request holding a link's name and its lifetime in milliseconds.
 */
package com.calrivik.findfamily.intents

import kotlinx.serialization.Serializable

@Serializable
data class CreateLinkData(val name: String, val expiryMillis: Long)
