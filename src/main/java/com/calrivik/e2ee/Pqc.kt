package com.calrivik.e2ee

import java.nio.ByteBuffer
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * Post-quantum sealing of live payloads. A public bundle is `lenPrefix(ML-KEM public key, ML-DSA
 * public key)`. A sealed payload is: 2 bytes (unsigned big endian) giving the ML-KEM ciphertext
 * length, that ciphertext, then a 12-byte IV and the AES-256-GCM body keyed by the KEM shared secret.
 */
object Pqc {
    /** Each part as 4 bytes (big endian) of length, then its bytes. */
    fun lenPrefix(a: ByteArray, b: ByteArray): ByteArray =
        ByteBuffer.allocate(8 + a.size + b.size).putInt(a.size).put(a).putInt(b.size).put(b).array()

    /** Seals [plaintext] to the ML-KEM key, the first part of [publicBundle]. */
    fun encrypt(publicBundle: ByteArray, plaintext: ByteArray): ByteArray {
        val bundle = ByteBuffer.wrap(publicBundle)
        val kemPublic = ByteArray(bundle.int).also { bundle.get(it) }
        val (kemCiphertext, secret) = PqcNative.INSTANCE.nativeMlkemEncaps(kemPublic)
        val iv = ByteArray(12).also { SecureRandom().nextBytes(it) }
        val body = aesGcm(Cipher.ENCRYPT_MODE, secret, iv).doFinal(plaintext)
        return ByteBuffer.allocate(2 + kemCiphertext.size + iv.size + body.size)
            .putShort(kemCiphertext.size.toShort()).put(kemCiphertext).put(iv).put(body).array()
    }

    /** Opens what [encrypt] sealed; throws on a short, altered or foreign payload (GCM tag check). */
    fun decrypt(kemPrivate: ByteArray, ciphertext: ByteArray): ByteArray {
        val buf = ByteBuffer.wrap(ciphertext)
        val kemCiphertext = ByteArray(buf.short.toInt() and 0xFFFF).also { buf.get(it) }
        val iv = ByteArray(12).also { buf.get(it) }
        val body = ByteArray(buf.remaining()).also { buf.get(it) }
        val secret = PqcNative.INSTANCE.nativeMlkemDecaps(kemPrivate, kemCiphertext)
        return aesGcm(Cipher.DECRYPT_MODE, secret, iv).doFinal(body)
    }

    private fun aesGcm(mode: Int, key: ByteArray, iv: ByteArray): Cipher =
        Cipher.getInstance("AES/GCM/NoPadding").apply { init(mode, SecretKeySpec(key, "AES"), GCMParameterSpec(128, iv)) }
}
