/*
 * Stand-in for libe2ee_pqc, its Java half: e2ee_pqc.c hands each native call of
 * com.calrivik.e2ee.PqcNative to the method of the same name here, and BouncyCastle does the work
 * (ML-KEM-768 and ML-DSA-65, the sets PqcIdentity.fromSeed derives). Key pairs are {public, private}.
 */
package e2ee_pqc;

import java.security.SecureRandom;
import org.bouncycastle.crypto.AsymmetricCipherKeyPair;
import org.bouncycastle.crypto.SecretWithEncapsulation;
import org.bouncycastle.crypto.generators.MLDSAKeyPairGenerator;
import org.bouncycastle.crypto.generators.MLKEMKeyPairGenerator;
import org.bouncycastle.crypto.kems.MLKEMExtractor;
import org.bouncycastle.crypto.kems.MLKEMGenerator;
import org.bouncycastle.crypto.params.MLDSAKeyGenerationParameters;
import org.bouncycastle.crypto.params.MLDSAParameters;
import org.bouncycastle.crypto.params.MLDSAPrivateKeyParameters;
import org.bouncycastle.crypto.params.MLDSAPublicKeyParameters;
import org.bouncycastle.crypto.params.MLKEMKeyGenerationParameters;
import org.bouncycastle.crypto.params.MLKEMParameters;
import org.bouncycastle.crypto.params.MLKEMPrivateKeyParameters;
import org.bouncycastle.crypto.params.MLKEMPublicKeyParameters;
import org.bouncycastle.crypto.signers.MLDSASigner;

/**
 * Builds fresh key pairs from one shared SecureRandom, which also randomizes encapsulation, while
 * decapsulation and signature checks are deterministic; ML-DSA is only checked here, with no
 * signing method.
 */
final class E2eePqc {
    private static final SecureRandom RANDOM = new SecureRandom();

    static byte[][] mlkemKeygen() {
        return mlkemPair(false);
    }

    /** A link's private key is its 64-byte seed, short enough for a link; decaps takes either form. */
    static byte[][] mlkemLinkKeygen() {
        return mlkemPair(true);
    }

    private static byte[][] mlkemPair(boolean seedOnly) {
        MLKEMKeyPairGenerator gen = new MLKEMKeyPairGenerator();
        gen.init(new MLKEMKeyGenerationParameters(RANDOM, MLKEMParameters.ml_kem_768));
        AsymmetricCipherKeyPair kp = gen.generateKeyPair();
        MLKEMPrivateKeyParameters sk = (MLKEMPrivateKeyParameters) kp.getPrivate();
        return new byte[][] {((MLKEMPublicKeyParameters) kp.getPublic()).getEncoded(),
                seedOnly ? sk.getSeed() : sk.getEncoded()};
    }

    /** {KEM ciphertext, shared secret}. */
    static byte[][] mlkemEncaps(byte[] pubKey) {
        SecretWithEncapsulation s = new MLKEMGenerator(RANDOM)
                .generateEncapsulated(new MLKEMPublicKeyParameters(MLKEMParameters.ml_kem_768, pubKey));
        return new byte[][] {s.getEncapsulation(), s.getSecret()};
    }

    static byte[] mlkemDecaps(byte[] kemPrivate, byte[] ciphertext) {
        return new MLKEMExtractor(new MLKEMPrivateKeyParameters(MLKEMParameters.ml_kem_768, kemPrivate))
                .extractSecret(ciphertext);
    }

    static byte[][] mldsaKeygen() {
        MLDSAKeyPairGenerator gen = new MLDSAKeyPairGenerator();
        gen.init(new MLDSAKeyGenerationParameters(RANDOM, MLDSAParameters.ml_dsa_65));
        AsymmetricCipherKeyPair kp = gen.generateKeyPair();
        return new byte[][] {((MLDSAPublicKeyParameters) kp.getPublic()).getEncoded(),
                ((MLDSAPrivateKeyParameters) kp.getPrivate()).getEncoded()};
    }

    static boolean mldsaVerify(byte[] rootPublic, byte[] message, byte[] signature) {
        MLDSASigner signer = new MLDSASigner();
        signer.init(false, new MLDSAPublicKeyParameters(MLDSAParameters.ml_dsa_65, rootPublic));
        signer.update(message, 0, message.length);
        return signer.verifySignature(signature);
    }
}
