/*
 * Pairs a possibly null bitmap to scan with a minimum face size value.
 */
package com.elvalia.facecroplib.facedetection

import android.graphics.Bitmap

data class FaceDetectionRequest(
    val bitmap: Bitmap?,
    val minFace: Float
)
