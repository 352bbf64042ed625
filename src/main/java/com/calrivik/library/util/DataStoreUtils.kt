/*
 * Keeps app settings in a Preferences DataStore file and decrypts a stored passphrase. Each store
 * lives in settings.preferences_pb under a context's files directory. The companion holds at most
 * two process-wide instances, one backed by normal storage and one by device-protected storage,
 * and seedDeviceProtectedStorage copies whitelisted keys from the normal one into the
 * device-protected one. Typed getters read one snapshot with first(), and setters write inside
 * edit. For the passphrase, getCipherForDecryption must run first and its cipher is then passed to
 * decryptPassphrase.
 */
package com.calrivik.library.util

import android.content.Context
import android.util.Base64
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.byteArrayPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import java.io.File
import java.security.KeyStore
import javax.crypto.Cipher
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec

class DataStoreUtils private constructor(private val context: Context) {

    private val dataStore: DataStore<Preferences> = PreferenceDataStoreFactory.create(
        scope = CoroutineScope(Dispatchers.IO + SupervisorJob()),
        produceFile = {
            File(context.filesDir, "settings.preferences_pb")
        }
    )

    init {
        // keep the preferences loaded in memory from the start
        dataStore.data.stateIn(CoroutineScope(SupervisorJob() + Dispatchers.IO), SharingStarted.Eagerly, emptyPreferences())
    }

    /**
     * Reads the Base64 IV from the "secure_prefs" SharedPreferences and inits an AES/GCM cipher
     * with the AndroidKeyStore entry "db_no_auth_key". It never returns null in practice: a
     * missing IV throws IllegalStateException, a missing key throws at the !! and a non-secret key
     * fails the cast.
     */
    fun getCipherForDecryption(): Cipher? {
        val iv = context.getSharedPreferences("secure_prefs", Context.MODE_PRIVATE).getString("passphrase_iv_no_auth", null)
        if (iv != null) {
            val ivBytes = Base64.decode(iv, Base64.NO_WRAP)
            val cipher = Cipher.getInstance("AES/GCM/NoPadding")
            val keyStore = KeyStore.getInstance("AndroidKeyStore")
            keyStore.load(null)
            val secretKey = keyStore.getKey("db_no_auth_key", null)!! as SecretKey
            // 128 is the GCM tag length in bits. The IV must match the one used at encryption, or
            // doFinal later fails its tag check.
            val spec = GCMParameterSpec(128, ivBytes)
            cipher.init(
                Cipher.DECRYPT_MODE,
                secretKey,
                spec
            )
            return cipher
        } else {
            error("IV not found")
        }
    }
    /**
     * Expects a cipher from getCipherForDecryption. doFinal decrypts and checks the GCM tag in one
     * step, so a changed ciphertext or wrong IV throws instead of returning text. A missing stored
     * value throws IllegalStateException.
     */
    fun decryptPassphrase(cipher: Cipher): String? {
        val encryptedPassphrase = context.getSharedPreferences("secure_prefs", Context.MODE_PRIVATE)
            .getString("encrypted_passphrase_no_auth", null)

        if (encryptedPassphrase != null) {
            val encryptedBytes = Base64.decode(encryptedPassphrase, Base64.NO_WRAP)
            val decryptedBytes = cipher.doFinal(encryptedBytes)
            return String(decryptedBytes, Charsets.UTF_8)
        } else {
            error("Passphrase not found")
        }
    }

    /**
     * Returns how many entries were written. With whitelist [a, b], source {a, b, c}, target {a}
     * and overwrite false, only b is copied and the result is 1.
     */
    internal suspend fun copyFrom(dataStore: DataStoreUtils, whitelist: ArrayList<String>, overwrite: Boolean): Int {
        if(whitelist.isEmpty()) return 0
        val names = whitelist.toSet()
        val theirPrefs = dataStore.dataStore.data.first()
        // Skips the edit, and with it a file write, when no whitelisted key exists in the source.
        if(theirPrefs.asMap().keys.none { it.name in names }) return 0
        var written = 0
        this.dataStore.edit { mutablePrefs ->
            written = 0
            for ((key, value) in theirPrefs.asMap()) {
                if (key.name !in names) continue
                @Suppress("UNCHECKED_CAST")
                val anyKey = key as Preferences.Key<Any>
                if (!overwrite && anyKey in mutablePrefs) continue
                mutablePrefs[anyKey] = value
                written++
            }
        }
        return written
    }

    /**
     * Each flow emits the stored value, or null when the key is absent.
     */
    private fun getByteArray(key: Preferences.Key<ByteArray>) = dataStore.data.map { it[key] }

    private fun getString(key: Preferences.Key<String>) = dataStore.data.map { it[key] }

    private fun getLong(key: Preferences.Key<Long>) = dataStore.data.map { it[key] }

    private fun getBoolean(key: Preferences.Key<Boolean>) = dataStore.data.map { it[key] }

    /**
     * first() takes the current snapshot and ends collection. Absent keys give null, except the
     * boolean, which falls back to defaultValue.
     */
    suspend fun getByteArrayAwait(name: String) = getByteArray(byteArrayPreferencesKey(name)).first()
    suspend fun getStringAwait(name: String) = getString(stringPreferencesKey(name)).first()
    suspend fun getLongAwait(name: String) = getLong(longPreferencesKey(name)).first()
    suspend fun getBooleanAwait(name: String, defaultValue: Boolean) = getBoolean(booleanPreferencesKey(name)).first() ?: defaultValue

    suspend fun setString(key: String, value: String) {
        dataStore.edit {
            it[stringPreferencesKey(key)] = value
        }
    }

    /**
     * With overwrite false, an existing value is kept and the new one is dropped.
     */
    suspend fun setLong(key: String, value: Long, overwrite: Boolean) {
        dataStore.edit {
            val prefKey = longPreferencesKey(key)
            if (overwrite || prefKey !in it) it[prefKey] = value
        }
    }

    suspend fun setBoolean(key: String, value: Boolean) {
        dataStore.edit {
            it[booleanPreferencesKey(key)] = value
        }
    }

    suspend fun setByteArray(key: String, value: ByteArray, overwrite: Boolean) {
        dataStore.edit {
            val prefKey = byteArrayPreferencesKey(key)
            if (overwrite || prefKey !in it) it[prefKey] = value
        }
    }


    companion object {
        @Volatile
        private var instance: DataStoreUtils? = null

        @Volatile
        private var deviceProtectedInstance: DataStoreUtils? = null

        /**
         * Always makes sure the device-protected instance exists, even when the normal one is
         * requested.
         */
        fun getInstance(context: Context, deviceProtected: Boolean): DataStoreUtils {
            deviceProtectedInstance = getOrCreate(context, true)
            return getOrCreate(context, deviceProtected)
        }

        /**
         * Copies from the normal store into the device-protected store and returns the count from
         * copyFrom.
         */
        suspend fun seedDeviceProtectedStorage(context: Context, whitelist: ArrayList<String>, overwrite: Boolean): Int =
            getOrCreate(context, true).copyFrom(getOrCreate(context, false), whitelist, overwrite)

        private fun getOrCreate(context: Context, deviceProtected: Boolean): DataStoreUtils {
            if(deviceProtected) {
                if (deviceProtectedInstance == null) {
                    synchronized(this) {
                        if (deviceProtectedInstance == null) {
                            deviceProtectedInstance =
                                DataStoreUtils(context.createDeviceProtectedStorageContext())
                        }
                    }
                }
                return deviceProtectedInstance!!
            } else {
                if (instance == null) {
                    synchronized(this) {
                        if (instance == null) {
                            instance = DataStoreUtils(context)
                        }
                    }
                }
                return instance!!
            }
        }

    }
}
