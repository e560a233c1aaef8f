/*
 * Stands for securitylib's native library "scrty", which is not rebuilt: it lets SecurityLib load
 * and answers from what it is given, holding no secret. Plain data is the package name, the key
 * and the token come from the signing-certificate fingerprint, and the certificate pinner trusts
 * nothing (the keystore and its password are not part of this stand-in).
 */
#include <jni.h>
#include <string.h>

static jstring package_name(JNIEnv *env, jobject context) {
    jclass cls = (*env)->GetObjectClass(env, context);
    jmethodID mid = (*env)->GetMethodID(env, cls, "getPackageName", "()Ljava/lang/String;");
    return (jstring) (*env)->CallObjectMethod(env, context, mid);
}

/* The fingerprint's hex digits without the colons, at most max characters. */
static void hex_digits(JNIEnv *env, jstring fingerprint, char *out, size_t max) {
    size_t n = 0;
    out[0] = '\0';
    if (fingerprint == NULL) return;
    const char *fp = (*env)->GetStringUTFChars(env, fingerprint, NULL);
    for (const char *p = fp; *p != '\0' && n < max; p++) {
        if (*p != ':') out[n++] = *p;
    }
    out[n] = '\0';
    (*env)->ReleaseStringUTFChars(env, fingerprint, fp);
}

JNIEXPORT jstring JNICALL
Java_com_elvalia_securitylib_SecurityLib_generatePlainData(JNIEnv *env, jobject thiz, jobject context) {
    return package_name(env, context);
}

/* 32 characters, an AES-256 key length, when the fingerprint has them. */
JNIEXPORT jstring JNICALL
Java_com_elvalia_securitylib_SecurityLib_generateKey(JNIEnv *env, jobject thiz, jobject context, jstring fingerprint) {
    char key[33];
    hex_digits(env, fingerprint, key, 32);
    return (*env)->NewStringUTF(env, key);
}

JNIEXPORT jstring JNICALL
Java_com_elvalia_securitylib_SecurityLib_generateToken(JNIEnv *env, jobject thiz, jobject context, jstring fingerprint) {
    char token[65];
    hex_digits(env, fingerprint, token, 64);
    return (*env)->NewStringUTF(env, token);
}

/* A pinner over the keystore resource it is given, opened with the empty password: the stand-in
 * keystore (res/raw/sketch.bks) holds no certificate, so no TLS host is trusted. */
JNIEXPORT jobject JNICALL
Java_com_elvalia_securitylib_SecurityLib_getRawCertificatePinner(JNIEnv *env, jobject thiz, jobject context, jint sketch, jstring fingerprint) {
    jclass cls = (*env)->FindClass(env, "com/elvalia/securitylib/RawCertificatePinner");
    if (cls == NULL) return NULL;
    jmethodID init = (*env)->GetMethodID(env, cls, "<init>", "(Landroid/content/Context;ILjava/lang/String;)V");
    if (init == NULL) return NULL;
    return (*env)->NewObject(env, cls, init, context, sketch, (*env)->NewStringUTF(env, ""));
}
