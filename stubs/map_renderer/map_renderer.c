/*
 * Stand-in for libmap_renderer, the app's Vulkan map renderer, which is not rebuilt here.
 * It takes every JNI call of com.calrivik.library.map.MapNative, keeps the surface, its size and
 * the palette, and draws a plain background in the palette's colour on the surface (through the
 * Surface's own lockCanvas / drawColor / unlockCanvasAndPost) when it starts, resizes or changes
 * palette. It draws no tiles, labels or markers, so picks find nothing.
 * Built by the pom with gcc into target/native; tests find it through java.library.path.
 */
#include <jni.h>
#include <stdint.h>
#include <stdlib.h>

typedef struct {
    jobject surface;
    jint width, height;
    jboolean dark, muted;
} Map;

#define MAP(h) ((Map *)(intptr_t)(h))
#define FN(name) JNICALL Java_com_calrivik_library_map_MapNative_##name

/* The background colours of VectorMap (sea blue, or night blue when dark); muted greys them. */
static jint background(Map *m) {
    if (m->muted) return m->dark ? (jint)0xFF263238 : (jint)0xFFB0BEC5;
    return m->dark ? (jint)0xFF0D1B2A : (jint)0xFF80DEEA;
}

static void draw(JNIEnv *env, Map *m) {
    jclass sc = (*env)->GetObjectClass(env, m->surface);
    jmethodID lock = (*env)->GetMethodID(env, sc, "lockCanvas", "(Landroid/graphics/Rect;)Landroid/graphics/Canvas;");
    jmethodID post = (*env)->GetMethodID(env, sc, "unlockCanvasAndPost", "(Landroid/graphics/Canvas;)V");
    jobject canvas = lock ? (*env)->CallObjectMethod(env, m->surface, lock, NULL) : NULL;
    if ((*env)->ExceptionCheck(env) || !canvas) { (*env)->ExceptionClear(env); return; }
    jclass cc = (*env)->GetObjectClass(env, canvas);
    (*env)->CallVoidMethod(env, canvas, (*env)->GetMethodID(env, cc, "drawColor", "(I)V"), background(m));
    (*env)->CallVoidMethod(env, m->surface, post, canvas);
    if ((*env)->ExceptionCheck(env)) (*env)->ExceptionClear(env);
}

JNIEXPORT jlong FN(create)(JNIEnv *env, jobject self, jobject surface, jstring cachePath, jstring basemapPath,
                           jint width, jint height, jboolean dark, jboolean muted) {
    Map *m = calloc(1, sizeof(Map));
    if (!m) return 0;
    m->surface = (*env)->NewGlobalRef(env, surface);
    m->width = width; m->height = height; m->dark = dark; m->muted = muted;
    draw(env, m);
    return (jlong)(intptr_t)m;
}

JNIEXPORT void FN(destroy)(JNIEnv *env, jobject self, jlong h) {
    (*env)->DeleteGlobalRef(env, MAP(h)->surface);
    free(MAP(h));
}

JNIEXPORT void FN(resize)(JNIEnv *env, jobject self, jlong h, jint width, jint height) {
    MAP(h)->width = width; MAP(h)->height = height;
    draw(env, MAP(h));
}

JNIEXPORT void FN(setPalette)(JNIEnv *env, jobject self, jlong h, jboolean dark, jboolean muted) {
    MAP(h)->dark = dark; MAP(h)->muted = muted;
    draw(env, MAP(h));
}

/* Layers, camera, markers, vehicles and masks: a plain background shows none of them. */
JNIEXPORT void FN(setOnline)(JNIEnv *env, jobject self, jlong h, jboolean online) {}
JNIEXPORT void FN(setLayers)(JNIEnv *env, jobject self, jlong h, jboolean poi, jboolean transit, jstring kinds) {}
JNIEXPORT void FN(setTrafficEnabled)(JNIEnv *env, jobject self, jlong h, jboolean on) {}
JNIEXPORT void FN(setSafetyEnabled)(JNIEnv *env, jobject self, jlong h, jboolean on) {}
JNIEXPORT void FN(setCamera)(JNIEnv *env, jobject self, jlong h, jdouble lat, jdouble lon, jdouble zoom, jdouble bearing) {}
JNIEXPORT void FN(setPitch)(JNIEnv *env, jobject self, jlong h, jdouble pitch) {}
JNIEXPORT void FN(clearUserPuck)(JNIEnv *env, jobject self, jlong h) {}
JNIEXPORT void FN(clearMarkers)(JNIEnv *env, jobject self, jlong h) {}
JNIEXPORT void FN(setMarkers)(JNIEnv *env, jobject self, jlong h, jlongArray ids, jfloatArray coords,
                              jintArray colors, jobjectArray labels) {}
JNIEXPORT void FN(clearVehicles)(JNIEnv *env, jobject self, jlong h) {}
JNIEXPORT void FN(setVehicles)(JNIEnv *env, jobject self, jlong h, jlongArray ids, jfloatArray coords,
                               jintArray colors, jintArray headings) {}
JNIEXPORT void FN(clearRegionMask)(JNIEnv *env, jobject self, jlong h) {}

JNIEXPORT jobjectArray FN(pickLabels)(JNIEnv *env, jobject self, jlong h, jfloat l, jfloat t, jfloat r, jfloat b) {
    return (*env)->NewObjectArray(env, 0, (*env)->FindClass(env, "java/lang/String"), NULL);
}

JNIEXPORT jlong FN(pickAt)(JNIEnv *env, jobject self, jlong h, jfloat x, jfloat y) { return 0; }
