/*
 * Tests that E2eeIdentity.unseal opens a payload built here by hand, an RSA-OAEP-wrapped AES key
 * followed by an AES-GCM body, and throws once a single bit of that payload changes.
 */
package com.calrivik.e2ee

import dev.whyoleg.cryptography.BinarySize.Companion.bits
import dev.whyoleg.cryptography.CryptographyProvider
import dev.whyoleg.cryptography.algorithms.RSA
import dev.whyoleg.cryptography.algorithms.SHA256
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.nio.ByteBuffer
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec

/** Under Robolectric: outside it, the first touch of android.os.Build (kotlin.random) breaks later Robolectric tests. */
@RunWith(RobolectricTestRunner::class)
class E2eeIdentityTest {
    @Test
    fun unsealOpensASealedPayloadAndRejectsAChangedOne() = runBlocking {
        val keys = CryptographyProvider.Default.get(RSA.OAEP).keyPairGenerator(2048.bits, SHA256).generateKey()
        val identity = E2eeIdentity(
            keys.publicKey.encodeToByteArray(RSA.PublicKey.Format.PEM),
            keys.privateKey.encodeToByteArray(RSA.PrivateKey.Format.PEM),
            keys.publicKey,
            keys.privateKey,
        )
        val aesKey = ByteArray(32).also { SecureRandom().nextBytes(it) }
        val iv = ByteArray(12).also { SecureRandom().nextBytes(it) }
        val wrappedKey = keys.publicKey.encryptor().encrypt(aesKey)
        val body = Cipher.getInstance("AES/GCM/NoPadding")
            .apply { init(Cipher.ENCRYPT_MODE, SecretKeySpec(aesKey, "AES"), GCMParameterSpec(128, iv)) }
            .doFinal("backup".encodeToByteArray())
        // Layout: the wrapped key's length as a big-endian 2-byte short, the wrapped key, the
        // 12-byte IV, then the ciphertext with its 16-byte tag; a 2048-bit key wraps to 256 bytes
        // and "backup" is 6, so the total is 2 + 256 + 12 + 22 = 292 bytes.
        val sealed = ByteBuffer.allocate(2 + wrappedKey.size + 12 + body.size)
            .putShort(wrappedKey.size.toShort()).put(wrappedKey).put(iv).put(body).array()
        assertArrayEquals("backup".encodeToByteArray(), identity.unseal(sealed))
        // The last byte lies in the GCM tag, so flipping its lowest bit must fail authentication.
        val changed = sealed.copyOf().also { it[it.size - 1] = (it[it.size - 1].toInt() xor 1).toByte() }
        // The runnable given to assertThrows is not a coroutine, so the call gets its own
        // runBlocking.
        assertThrows(Exception::class.java) { runBlocking { identity.unseal(changed) } }
        // JUnit needs a test method to return void; without this line the block's value would be
        // the exception from assertThrows.
        Unit
    }
}
