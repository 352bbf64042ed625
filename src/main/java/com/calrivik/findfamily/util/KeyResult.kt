/*
 * Pairs an integer status with a bundle of raw bytes, which may be null.
 */
package com.calrivik.findfamily.util

data class KeyResult(val status: Int, val bundle: ByteArray?)
