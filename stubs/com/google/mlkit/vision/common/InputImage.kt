// Stands for ML Kit's InputImage (com.google.mlkit:vision-common), which no registry here serves:
// holds the bitmap (upright after the given rotation) that a face detector reads.
package com.google.mlkit.vision.common

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import android.net.Uri
import android.provider.MediaStore
import java.io.IOException

class InputImage private constructor(val bitmapInternal: Bitmap, val rotationDegrees: Int) {

    val width: Int get() = bitmapInternal.width
    val height: Int get() = bitmapInternal.height

    companion object {
        @JvmStatic
        fun fromBitmap(bitmap: Bitmap, rotationDegrees: Int): InputImage {
            if (rotationDegrees == 0) return InputImage(bitmap, 0)
            val matrix = Matrix().apply { postRotate(rotationDegrees.toFloat()) }
            return InputImage(
                Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true),
                rotationDegrees
            )
        }

        @JvmStatic
        @Throws(IOException::class)
        @Suppress("DEPRECATION")
        fun fromFilePath(context: Context, imageUri: Uri): InputImage =
            InputImage(MediaStore.Images.Media.getBitmap(context.contentResolver, imageUri), 0)
    }
}
