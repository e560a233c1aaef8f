/*
 * Maps each image format to its dot-prefixed file suffix and MIME type.
 */
package com.elvalia.android_core.bitmapsaver.common

enum class FileExtension(val suffix: String, val mimeType: String) {
    JPEG(".jpg", "image/jpeg"),
    PNG(".png", "image/png"),
}
