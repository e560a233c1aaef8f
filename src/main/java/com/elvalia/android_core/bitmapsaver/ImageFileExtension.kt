/*
 * Pairs each supported image format with its dot-prefixed file suffix.
 */
package com.elvalia.android_core.bitmapsaver

enum class ImageFileExtension(val extensionName: String) {
    PNG(".png"),
    JPG(".jpg")
}
