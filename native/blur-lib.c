/* imagenativelib: ImageNative.blur(bitmap, radius) blurs an ARGB bitmap in place.
 * Three passes of a separable box blur (close to a Gaussian), on premultiplied colours so that
 * transparent pixels do not darken the edges. */
#include "bitmap_pixels.h"

static void box_pass(float *src, float *dst, int w, int h, int r, int horizontal) {
    int lines = horizontal ? h : w, len = horizontal ? w : h;
    int step = horizontal ? 4 : 4 * w, line_step = horizontal ? 4 * w : 4;
    float scale = 1.0f / (2 * r + 1);
    for (int l = 0; l < lines; l++) {
        float *in = src + (size_t) l * line_step, *out = dst + (size_t) l * line_step;
        float sum[4] = {0, 0, 0, 0};
        /* window of 2r+1 samples, edges repeat the border pixel */
        for (int i = -r; i <= r; i++) {
            int k = i < 0 ? 0 : (i >= len ? len - 1 : i);
            for (int c = 0; c < 4; c++) sum[c] += in[(size_t) k * step + c];
        }
        for (int i = 0; i < len; i++) {
            for (int c = 0; c < 4; c++) out[(size_t) i * step + c] = sum[c] * scale;
            int add = i + r + 1, drop = i - r;
            if (add >= len) add = len - 1;
            if (drop < 0) drop = 0;
            for (int c = 0; c < 4; c++) sum[c] += in[(size_t) add * step + c] - in[(size_t) drop * step + c];
        }
    }
}

JNIEXPORT void JNICALL
Java_com_elvalia_imagenativelib_ImageNative_blur(JNIEnv *env, jobject thiz, jobject bitmap, jint radius) {
    (void) thiz;
    if (radius < 1) return;
    Pixels p;
    if (!pixels_read(env, bitmap, &p)) return;
    int w = p.width, h = p.height;
    size_t n = (size_t) w * h;
    float *a = malloc(sizeof(float) * 4 * n), *b = malloc(sizeof(float) * 4 * n);
    if (a == NULL || b == NULL) {
        free(a); free(b); free(p.pixels);
        return;
    }
    for (size_t i = 0; i < n; i++) {
        unsigned int c = (unsigned int) p.pixels[i];
        float alpha = (c >> 24) / 255.0f;
        a[4 * i] = (float) (c >> 24);
        a[4 * i + 1] = ((c >> 16) & 0xff) * alpha;
        a[4 * i + 2] = ((c >> 8) & 0xff) * alpha;
        a[4 * i + 3] = (c & 0xff) * alpha;
    }
    int r = radius / 2 > 0 ? radius / 2 : 1;
    for (int pass = 0; pass < 3; pass++) {
        box_pass(a, b, w, h, r, 1);
        box_pass(b, a, w, h, r, 0);
    }
    for (size_t i = 0; i < n; i++) {
        float alpha = a[4 * i];
        unsigned int out = 0;
        if (alpha > 0.5f) {
            float un = 255.0f / alpha;
            unsigned int ch[3];
            for (int c = 0; c < 3; c++) {
                float v = a[4 * i + 1 + c] * un + 0.5f;
                ch[c] = v > 255 ? 255 : (unsigned int) v;
            }
            out = ((unsigned int) (alpha + 0.5f) << 24) | (ch[0] << 16) | (ch[1] << 8) | ch[2];
        }
        p.pixels[i] = (jint) out;
    }
    pixels_write(env, bitmap, p.pixels, w, h);
    free(a); free(b); free(p.pixels);
}
