/*
 * Loads both native libraries once, on first use, and exposes a native bitmap blur.
 */
package com.elvalia.imagenativelib

import android.graphics.Bitmap

object ImageNative {

    init {
        System.loadLibrary("blur-lib")
        System.loadLibrary("mosaic-lib")
    }

    /**
     * Blur Bitmap
     */
    external fun blur(blurBitmap: Bitmap, radius: Int)
}
