package com.elvalia.cartoonlib.ui.util

import android.graphics.Bitmap
import java.io.ByteArrayOutputStream

/**
 * The bitmap as JPEG bytes, for uploading.
 */
fun Bitmap.toByteArray(): ByteArray =
    ByteArrayOutputStream().use { stream ->
        compress(Bitmap.CompressFormat.JPEG, 100, stream)
        stream.toByteArray()
    }
