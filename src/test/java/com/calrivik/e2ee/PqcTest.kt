/*
 * Exercises the post-quantum layer: a stored identity reloads to the same keys, Pqc.encrypt output
 * opens only with the recipient's KEM private key and only while unaltered, native ML-DSA
 * verification agrees with Bouncy Castle signatures, and a minted recovery keypair round-trips.
 * All four tests use one fixed JSON message as plaintext.
 */
package com.calrivik.e2ee

import com.calrivik.findfamily.tracker.mintRecoveryKeypair
import com.calrivik.findfamily.util.Networking
import com.calrivik.library.util.DataStoreUtils
import kotlinx.coroutines.runBlocking
import org.bouncycastle.crypto.params.MLDSAParameters
import org.bouncycastle.crypto.params.MLDSAPrivateKeyParameters
import org.bouncycastle.crypto.signers.MLDSASigner
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import kotlin.io.encoding.Base64

/** Under Robolectric, as the app loads PqcNative (the stand-in libe2ee_pqc from stubs/). */
@RunWith(RobolectricTestRunner::class)
class PqcTest {
    private val message = """{"lat":52.1,"lon":4.3}""".encodeToByteArray()

    @Test
    fun identityIsPersistedAndLoadedAgain() = runBlocking {
        val keyStore = Networking.DataStoreKeyStore(DataStoreUtils.getInstance(RuntimeEnvironment.getApplication(), false))
        val created = PqcIdentity.loadOrCreate(keyStore, "pqc_identity")
        // The first call stores a Base64 text of 32 bytes under the given name; the second call
        // finds it and must give the same public bundle and KEM private key.
        assertEquals(32, Base64.decode(keyStore.getKey("pqc_identity")!!).size)
        val loaded = PqcIdentity.loadOrCreate(keyStore, "pqc_identity")
        assertArrayEquals(created.publicBundle, loaded.publicBundle)
        assertArrayEquals(created.kemPrivate, loaded.kemPrivate)
        // Sealing with one identity and opening with the other proves the reloaded keys work
        // together, not just that they compare equal.
        assertArrayEquals(message, Pqc.decrypt(loaded.kemPrivate, Pqc.encrypt(created.publicBundle, message)))
    }

    @Test
    fun onlyTheRecipientOpensAnUnalteredPayload() {
        val alice = PqcIdentity.fromSeed(ByteArray(32) { 1 })
        val bob = PqcIdentity.fromSeed(ByteArray(32) { 2 })
        val sealed = Pqc.encrypt(bob.publicBundle, message)
        assertArrayEquals(message, Pqc.decrypt(bob.kemPrivate, sealed))
        // Every failure case must throw rather than return wrong bytes: the wrong recipient, one
        // flipped bit at offset 10, 20 bytes from the end or in the last byte, and a payload cut
        // to 2 bytes.
        assertThrows(Exception::class.java) { Pqc.decrypt(alice.kemPrivate, sealed) }
        for (i in listOf(10, sealed.size - 20, sealed.size - 1)) {
            val tampered = sealed.copyOf().also { it[i] = (it[i].toInt() xor 1).toByte() }
            assertThrows(Exception::class.java) { Pqc.decrypt(bob.kemPrivate, tampered) }
        }
        assertThrows(Exception::class.java) { Pqc.decrypt(bob.kemPrivate, sealed.copyOf(2)) }
    }

    @Test
    fun mldsaVerifyAcceptsAGoodSignatureOnly() {
        // The keys come from native code but the signature comes from Bouncy Castle at ML-DSA-65,
        // so this checks that the two agree; appending one zero byte to the message must make
        // verify return false, not throw.
        val (public, private) = PqcNative.INSTANCE.nativeMldsaKeygen()
        val signer = MLDSASigner().apply { init(true, MLDSAPrivateKeyParameters(MLDSAParameters.ml_dsa_65, private)) }
        signer.update(message, 0, message.size)
        val signature = signer.generateSignature()
        assertTrue(PqcNative.INSTANCE.nativeMldsaVerify(public, message, signature))
        assertFalse(PqcNative.INSTANCE.nativeMldsaVerify(public, message + 0, signature))
    }

    @Test
    fun recoveryKeypairOpensWhatIsSealedToIt() {
        val keypair = mintRecoveryKeypair()
        assertArrayEquals(message, Pqc.decrypt(keypair.kemPrivate, Pqc.encrypt(keypair.publicBundle, message)))
    }
}
