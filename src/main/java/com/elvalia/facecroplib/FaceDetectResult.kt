/*
 * Possible face detection outcomes: idle, no faces, every face too small, or face rects with their
 * padded squares and the union square.
 */
package com.elvalia.facecroplib

import android.graphics.RectF

sealed class FaceDetectResult {
    data class Success(val numOfFaces: Int, val originalFaceRectList: List<RectF>, val modifiedFaceSquareList: List<RectF>, val unionFaceSquare: RectF) : FaceDetectResult()
    object Idle : FaceDetectResult()
    object NoFaces : FaceDetectResult()
    data class FaceTooSmall(val numOfFaces: Int) : FaceDetectResult()
}
