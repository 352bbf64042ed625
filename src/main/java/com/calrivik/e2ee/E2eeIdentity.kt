/*
 * Holds an RSA-OAEP key pair with its PEM bytes and opens hybrid-encrypted blobs: unseal reads a
 * length-prefixed RSA-wrapped AES key, unwraps it through decrypt, then runs AES-GCM on the rest.
 */
package com.calrivik.e2ee

import dev.whyoleg.cryptography.algorithms.RSA

import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec

data class E2eeIdentity(
    val publicKeyPem: ByteArray,
    val privateKeyPem : ByteArray,
    private val publicKey: RSA.OAEP.PublicKey,
    private val privateKey: RSA.OAEP.PrivateKey,
) {
    suspend fun decrypt(data: ByteArray) = privateKey.decryptor().decrypt(data)

    suspend fun unseal(data: ByteArray): ByteArray {
        //header: 2 bytes (unsigned big endian) giving wrapped key length, then wrapped key, then cloudIv(12B)+cipher
        val wkLen = ((data[0].toInt() and 0xFF) shl 8) or (data[1].toInt() and 0xFF)
        // For example, header bytes 0x01 0x00 give wkLen 256, so the wrapped key spans bytes 2
        // through 257.
        val wrappedKey = data.copyOfRange(2, 2 + wkLen)
        val rest = data.copyOfRange(2 + wkLen, data.size)
        val aesKeyBytes = decrypt(wrappedKey)
        val cloudIv = rest.copyOfRange(0, 12)
        val body = rest.copyOfRange(12, rest.size)
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        // The 128-bit GCM tag is checked in doFinal, which throws if the body or tag was altered.
        cipher.init(Cipher.DECRYPT_MODE, SecretKeySpec(aesKeyBytes, "AES"), GCMParameterSpec(128, cloudIv))
        return cipher.doFinal(body)
    }
}
