/*
 * Decrypts live frames sent to this device with its PQC private key and routes each to the
 * caller's callbacks. handleLiveMsg skips a two-byte header, uses the second byte to pick the UWB
 * or location path, and decodes the plaintext as UTF-8 JSON. A frame that fails to decrypt or
 * parse is logged and dropped, so one bad frame does not end the receive loop.
 */
package com.calrivik.findfamily.util

import android.util.Log
import com.calrivik.e2ee.Pqc
import com.calrivik.findfamily.data.LocationValue
import com.calrivik.findfamily.data.LocationValueCompatible
import com.calrivik.findfamily.uwb.UwbEnvelope
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import javax.crypto.BadPaddingException
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException
import kotlin.text.Charsets

@Throws(
    InvalidAlgorithmParameterException::class,
    InvalidKeyException::class,
    NoSuchAlgorithmException::class,
    BadPaddingException::class,
    IllegalBlockSizeException::class,
    NoSuchPaddingException::class
)
/**
 * Returns the location, the sender's platform and the pair id. The last two are null when the
 * payload lacks them. Any decrypt or JSON failure is thrown to the caller.
 */
fun ByteArray.decryptLocationPqcBytes(): Triple<LocationValue, String?, String?> {
    val identity = Networking.pqcIdentity
    val pt = Pqc.decrypt(identity.kemPrivate, this)
    val payload = Networking.json.decodeFromString<LocationValueCompatible>(pt.toString(Charsets.UTF_8))
    return Triple(payload.toLocationValue(), payload.senderPlatform, payload.pairId)
}

suspend fun ByteArray.handleLiveMsg(
    onFixes: suspend (List<InboundFix>) -> Unit,
    onUwb: suspend (List<UwbEnvelope>) -> Unit
) {
    if (this.size < 2) return
    // Only bit 0 of the second byte counts: 0x01 or 0x03 takes the UWB path, while 0x00 or 0x02
    // takes the location path.
    val isUwb = (this[1].toInt() and 1) != 0
    val body = this.copyOfRange(2, this.size)
    if (isUwb) {
        // Encrypted UWB envelope: decrypt it and hand it to onUwb; a throwing onUwb is swallowed.
        val envelope = runCatching {
            val pt = Pqc.decrypt(Networking.pqcIdentity.kemPrivate, body)
            Networking.json.decodeFromString<UwbEnvelope>(pt.toString(Charsets.UTF_8))
        }.onFailure { Log.i("FF-Networking", "live uwb decrypt fail", it) }.getOrNull()
        if (envelope != null) runCatching { onUwb(listOf(envelope)) }
        return
    }
    val decrypted = runCatching { body.decryptLocationPqcBytes() }
        .onFailure { Log.i("FF-Networking", "live location decrypt fail", it) }.getOrNull() ?: return
    val (loc, platform, pairId) = decrypted
    // Best-effort platform learn: a failure here is swallowed and never blocks delivering the fix below.
    if (platform != null) runCatching {
        Networking.repository.userDao.setPlatform(platform, loc.userid)
    }
    // A throwing onFixes is likewise swallowed.
    runCatching { onFixes(listOf(InboundFix(loc, pairId))) }
}
