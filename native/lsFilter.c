/* opencvlib: the image operations of OpenCVLib.
 *  blendSoftLight(source, target, colour): target = the colour soft-lit over source, source alpha kept.
 *  denoise(result, mask): mask (ALPHA_8) = the cleaned opaque region of the server's result.
 *  getCartoonPath(bitmap): the outer outline of the opaque region as [x0, y0, x1, y1, ...]. */
#include "bitmap_pixels.h"
#include <string.h>

#define OPAQUE 128

static unsigned int soft_light(unsigned int base, unsigned int blend) {
    float a = base / 255.0f, b = blend / 255.0f;
    float v = (1 - 2 * b) * a * a + 2 * b * a; /* pegtop soft light */
    return (unsigned int) (v * 255.0f + 0.5f);
}

JNIEXPORT void JNICALL
Java_com_elvalia_opencvlib_OpenCVLib_blendSoftLight(JNIEnv *env, jobject clazz, jobject source, jobject target, jint color) {
    (void) clazz;
    Pixels p;
    if (!pixels_read(env, source, &p)) return;
    unsigned int cr = ((unsigned int) color >> 16) & 0xff, cg = ((unsigned int) color >> 8) & 0xff, cb = (unsigned int) color & 0xff;
    size_t n = (size_t) p.width * p.height;
    for (size_t i = 0; i < n; i++) {
        unsigned int c = (unsigned int) p.pixels[i];
        p.pixels[i] = (jint) ((c & 0xff000000u)
                | (soft_light((c >> 16) & 0xff, cr) << 16)
                | (soft_light((c >> 8) & 0xff, cg) << 8)
                | soft_light(c & 0xff, cb));
    }
    pixels_write(env, target, p.pixels, p.width, p.height);
    free(p.pixels);
}

/* Labels 4-connected regions of value `want` in mask; returns the label count (labels from 1). */
static int label_regions(const unsigned char *mask, int *labels, int *areas, int w, int h, unsigned char want, int *stack) {
    int count = 0;
    size_t n = (size_t) w * h;
    memset(labels, 0, sizeof(int) * n);
    for (size_t s = 0; s < n; s++) {
        if (mask[s] != want || labels[s]) continue;
        count++;
        int top = 0, area = 0;
        stack[top++] = (int) s;
        labels[s] = count;
        while (top > 0) {
            int i = stack[--top], x = i % w, y = i / w;
            area++;
            int nb[4] = {x > 0 ? i - 1 : -1, x < w - 1 ? i + 1 : -1, y > 0 ? i - w : -1, y < h - 1 ? i + w : -1};
            for (int k = 0; k < 4; k++) {
                int j = nb[k];
                if (j >= 0 && mask[j] == want && !labels[j]) {
                    labels[j] = count;
                    stack[top++] = j;
                }
            }
        }
        areas[count] = area;
    }
    return count;
}

/* Opaque pixels of the bitmap, without specks (regions under 2% of the largest, or every region
 * but the largest when largest_only) and holes (transparent regions not touching the border).
 * Returns NULL on failure. */
static unsigned char *clean_mask(const Pixels *p, int largest_only) {
    int w = p->width, h = p->height;
    size_t n = (size_t) w * h;
    unsigned char *mask = malloc(n > 0 ? n : 1);
    int *labels = malloc(sizeof(int) * n), *stack = malloc(sizeof(int) * n), *areas = malloc(sizeof(int) * (n + 1));
    if (!mask || !labels || !stack || !areas) {
        free(mask); free(labels); free(stack); free(areas);
        return NULL;
    }
    for (size_t i = 0; i < n; i++) mask[i] = (((unsigned int) p->pixels[i] >> 24) >= OPAQUE) ? 1 : 0;

    int count = label_regions(mask, labels, areas, w, h, 1, stack);
    int largest = 0;
    for (int l = 1; l <= count; l++) if (areas[l] > largest) largest = areas[l];
    for (size_t i = 0; i < n; i++) {
        if (mask[i] && (largest_only ? areas[labels[i]] != largest : areas[labels[i]] * 50 < largest)) mask[i] = 0;
    }

    count = label_regions(mask, labels, areas, w, h, 0, stack);
    unsigned char *outside = calloc((size_t) count + 1, 1);
    if (outside) {
        for (int x = 0; x < w; x++) {
            outside[labels[x]] = 1;
            outside[labels[(size_t) (h - 1) * w + x]] = 1;
        }
        for (int y = 0; y < h; y++) {
            outside[labels[(size_t) y * w]] = 1;
            outside[labels[(size_t) y * w + w - 1]] = 1;
        }
        for (size_t i = 0; i < n; i++) if (!mask[i] && !outside[labels[i]]) mask[i] = 1;
        free(outside);
    }
    free(labels); free(stack); free(areas);
    return mask;
}

JNIEXPORT void JNICALL
Java_com_elvalia_opencvlib_OpenCVLib_denoise(JNIEnv *env, jobject clazz, jobject original, jobject edited) {
    (void) clazz;
    Pixels p;
    if (!pixels_read(env, original, &p)) return;
    unsigned char *mask = clean_mask(&p, 0);
    if (mask != NULL) {
        size_t n = (size_t) p.width * p.height;
        for (size_t i = 0; i < n; i++) p.pixels[i] = mask[i] ? (jint) 0xff000000u : 0;
        pixels_write(env, edited, p.pixels, p.width, p.height);
        free(mask);
    }
    free(p.pixels);
}

JNIEXPORT jintArray JNICALL
Java_com_elvalia_opencvlib_OpenCVLib_getCartoonPath(JNIEnv *env, jobject clazz, jobject bitmap) {
    (void) clazz;
    Pixels p;
    if (!pixels_read(env, bitmap, &p)) return NULL;
    int w = p.width, h = p.height;
    unsigned char *mask = clean_mask(&p, 1);
    free(p.pixels);
    if (mask == NULL) return NULL;

    /* start: the first opaque pixel in raster order (its upper and left neighbours are empty) */
    int start = -1;
    for (int i = 0; i < w * h; i++) if (mask[i]) { start = i; break; }
    if (start < 0) {
        free(mask);
        return NULL;
    }
    /* Moore-neighbour tracing, clockwise; directions E, SE, S, SW, W, NW, N, NE */
    static const int dx[8] = {1, 1, 0, -1, -1, -1, 0, 1}, dy[8] = {0, 1, 1, 1, 0, -1, -1, -1};
    size_t cap = 1024, len = 0;
    jint *points = malloc(sizeof(jint) * cap);
    int x = start % w, y = start / w, dir = 7, last_dir = -1;
    int sx = x, sy = y, steps = 0, limit = 4 * w * h;
    do {
        int found = 0;
        for (int k = 0; k < 8; k++) {
            int d = (dir + 6 + k) % 8; /* begin from the left-back of the last move */
            int nx = x + dx[d], ny = y + dy[d];
            if (nx >= 0 && ny >= 0 && nx < w && ny < h && mask[ny * w + nx]) {
                if (d != last_dir) { /* keep only the corners, like a simple chain approximation */
                    if (len + 2 > cap) {
                        cap *= 2;
                        jint *grown = realloc(points, sizeof(jint) * cap);
                        if (grown == NULL) break;
                        points = grown;
                    }
                    points[len++] = x;
                    points[len++] = y;
                    last_dir = d;
                }
                x = nx; y = ny; dir = d; found = 1;
                break;
            }
        }
        if (!found) { /* a single isolated pixel */
            if (len == 0) { points[len++] = x; points[len++] = y; }
            break;
        }
    } while ((x != sx || y != sy) && ++steps < limit);
    free(mask);

    jintArray result = (*env)->NewIntArray(env, (jsize) len);
    if (result != NULL) (*env)->SetIntArrayRegion(env, result, 0, (jsize) len, points);
    free(points);
    return result;
}
