/*
 * One process-wide switch, false until some code sets it.
 */
package com.calrivik.library.log

/**
 * Volatile, so a write shows at once on every thread.
 */
@Volatile
@JvmField
var devEnabled = false
