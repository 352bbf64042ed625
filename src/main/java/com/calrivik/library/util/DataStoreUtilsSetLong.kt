/*
 * Gives two private helpers, one that writes a long preference and can skip keys already present,
 * and one that hands a key and value to UwbSessionManager.
 */
package com.calrivik.library.util

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.longPreferencesKey

import com.calrivik.findfamily.util.UwbSessionManager

import kotlinx.coroutines.CoroutineScope

private fun MutablePreferences.setLongEdit(onlyIfAbsent: Boolean, key: String, value: Long) {
    if (onlyIfAbsent) {
        // With onlyIfAbsent set, an existing value is kept even if it differs from value.
        if (longPreferencesKey(key) in asMap()) return
    }
    this[longPreferencesKey(key)] = value
}

private suspend fun setLongInit(scope: CoroutineScope, key: String, value: Long) {
    UwbSessionManager.runInitiatorSession(scope, value, key)
}
