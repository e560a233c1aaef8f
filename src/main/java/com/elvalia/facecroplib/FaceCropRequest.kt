/*
 * Parcelable value holding a file path and three numeric settings, passed as one unit.
 */
package com.elvalia.facecroplib

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class FaceCropRequest(
    val filePath: String,
    val maxBitmapSize: Int,
    val increaseHeightFactor: Float,
    val minFaceWidth: Float,
) : Parcelable
