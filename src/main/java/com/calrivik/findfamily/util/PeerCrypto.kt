/*
 * Lists the four statuses that a PeerKeyCheck can carry.
 */
package com.calrivik.findfamily.util

enum class PeerCrypto { PQC, NEEDS_UPDATE, UNKNOWN, KEY_MISMATCH }
