/*
 * Stand-in for libe2ee_pqc, the app's native ML-KEM / ML-DSA library, which cannot be had.
 * Each JNI function of com.calrivik.e2ee.PqcNative hands its work on to the static method of the
 * same name in e2ee_pqc.E2eePqc (java/ beside this file), which runs it on BouncyCastle.
 * Built by the pom with gcc into target/native; tests find it through java.library.path.
 */
#include <jni.h>

#define BRIDGE(name, sig)                                                    \
    jclass cls = (*env)->FindClass(env, "e2ee_pqc/E2eePqc");                 \
    jmethodID m = cls ? (*env)->GetStaticMethodID(env, cls, name, sig) : 0;  \
    if (!m) return 0

JNIEXPORT jobjectArray JNICALL
Java_com_calrivik_e2ee_PqcNative_nativeMlkemKeygen(JNIEnv *env, jobject self) {
    BRIDGE("mlkemKeygen", "()[[B");
    return (*env)->CallStaticObjectMethod(env, cls, m);
}

JNIEXPORT jobjectArray JNICALL
Java_com_calrivik_e2ee_PqcNative_nativeMlkemLinkKeygen(JNIEnv *env, jobject self) {
    BRIDGE("mlkemLinkKeygen", "()[[B");
    return (*env)->CallStaticObjectMethod(env, cls, m);
}

JNIEXPORT jobjectArray JNICALL
Java_com_calrivik_e2ee_PqcNative_nativeMlkemEncaps(JNIEnv *env, jobject self, jbyteArray pubKey) {
    BRIDGE("mlkemEncaps", "([B)[[B");
    return (*env)->CallStaticObjectMethod(env, cls, m, pubKey);
}

JNIEXPORT jbyteArray JNICALL
Java_com_calrivik_e2ee_PqcNative_nativeMlkemDecaps(JNIEnv *env, jobject self, jbyteArray kemPrivate,
                                                   jbyteArray ciphertext) {
    BRIDGE("mlkemDecaps", "([B[B)[B");
    return (*env)->CallStaticObjectMethod(env, cls, m, kemPrivate, ciphertext);
}

JNIEXPORT jobjectArray JNICALL
Java_com_calrivik_e2ee_PqcNative_nativeMldsaKeygen(JNIEnv *env, jobject self) {
    BRIDGE("mldsaKeygen", "()[[B");
    return (*env)->CallStaticObjectMethod(env, cls, m);
}

JNIEXPORT jboolean JNICALL
Java_com_calrivik_e2ee_PqcNative_nativeMldsaVerify(JNIEnv *env, jobject self, jbyteArray rootPublic,
                                                   jbyteArray message, jbyteArray signature) {
    BRIDGE("mldsaVerify", "([B[B[B)Z");
    return (*env)->CallStaticBooleanMethod(env, cls, m, rootPublic, message, signature);
}
