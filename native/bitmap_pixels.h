/* Reads and writes the ARGB pixels of an android.graphics.Bitmap through its Java methods
 * (getPixels/setPixels), which work on the device and on the host JVM alike. */
#ifndef BITMAP_PIXELS_H
#define BITMAP_PIXELS_H

#include <jni.h>
#include <stdlib.h>

typedef struct {
    jint width;
    jint height;
    jint *pixels; /* width * height colours, 0xAARRGGBB, not premultiplied */
} Pixels;

static int bitmap_size(JNIEnv *env, jobject bitmap, jint *width, jint *height) {
    jclass cls = (*env)->GetObjectClass(env, bitmap);
    jmethodID getWidth = (*env)->GetMethodID(env, cls, "getWidth", "()I");
    jmethodID getHeight = (*env)->GetMethodID(env, cls, "getHeight", "()I");
    if (getWidth == NULL || getHeight == NULL) return 0;
    *width = (*env)->CallIntMethod(env, bitmap, getWidth);
    *height = (*env)->CallIntMethod(env, bitmap, getHeight);
    return !(*env)->ExceptionCheck(env) && *width > 0 && *height > 0;
}

/* Copies the bitmap's pixels; returns 0 (pixels untouched) on failure. */
static int pixels_read(JNIEnv *env, jobject bitmap, Pixels *out) {
    jint w, h;
    if (!bitmap_size(env, bitmap, &w, &h)) return 0;
    jintArray array = (*env)->NewIntArray(env, w * h);
    if (array == NULL) return 0;
    jclass cls = (*env)->GetObjectClass(env, bitmap);
    jmethodID getPixels = (*env)->GetMethodID(env, cls, "getPixels", "([IIIIIII)V");
    (*env)->CallVoidMethod(env, bitmap, getPixels, array, 0, w, 0, 0, w, h);
    if ((*env)->ExceptionCheck(env)) {
        (*env)->DeleteLocalRef(env, array);
        return 0;
    }
    out->width = w;
    out->height = h;
    out->pixels = malloc(sizeof(jint) * (size_t) w * h);
    if (out->pixels == NULL) {
        (*env)->DeleteLocalRef(env, array);
        return 0;
    }
    (*env)->GetIntArrayRegion(env, array, 0, w * h, out->pixels);
    (*env)->DeleteLocalRef(env, array);
    return 1;
}

/* Writes width * height colours into the bitmap (which must be at least that large). */
static void pixels_write(JNIEnv *env, jobject bitmap, const jint *pixels, jint w, jint h) {
    jintArray array = (*env)->NewIntArray(env, w * h);
    if (array == NULL) return;
    (*env)->SetIntArrayRegion(env, array, 0, w * h, pixels);
    jclass cls = (*env)->GetObjectClass(env, bitmap);
    jmethodID setPixels = (*env)->GetMethodID(env, cls, "setPixels", "([IIIIIII)V");
    (*env)->CallVoidMethod(env, bitmap, setPixels, array, 0, w, 0, 0, w, h);
    (*env)->DeleteLocalRef(env, array);
}

#endif
