/*
 * Turns detected face rects into a Single result. The result is no faces, faces too small, or
 * padded face squares plus one union square fitted inside the bitmap. Each face rect is padded
 * vertically and then normalized through the CropRectScaler. The union of those squares is
 * normalized again, then shrunk and shifted with the scaler's matrix. setScale and setTranslate
 * overwrite that matrix on each use.
 */
package com.elvalia.facecroplib

import android.graphics.RectF
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe

class FaceSquareEmitter(private val faceRectList: ArrayList<RectF>, private val transformer: CropRectScaler, private val bitmapRectF: RectF, private val minFaceSize: Float, private val paddingRatio: Float) : SingleOnSubscribe<FaceDetectResult> {
    override fun subscribe(emitter: SingleEmitter<FaceDetectResult>) {
        if (faceRectList.isEmpty()) {
            emitter.onSuccess(FaceDetectResult.NoFaces)
            return
        } else if (this.faceRectList.none { faceRect -> faceRect.width() >= minFaceSize || faceRect.height() >= minFaceSize }) {
            emitter.onSuccess(FaceDetectResult.FaceTooSmall(this.faceRectList.size))
            return
        } else {
            val squareList = ArrayList<RectF>()
            for (faceRect in this.faceRectList) {
                val square = RectF(faceRect)
                // Pad the face rect's height equally, top and bottom
                val padding = square.height() * paddingRatio
                square.top -= padding
                square.bottom += padding
                // normalizeAspect is applied to each padded rect before it is stored.
                squareList.add(square.also { this.transformer.normalizeAspect(it) })
            }
            val squareCopyList = ArrayList<RectF>(squareList.size)
            for (square in squareList) {
                squareCopyList.add(square)
            }
            // Aggregate all the face squares into the minimum rect that contains every one of them
            val unionSquare = RectF().also {
                // Android's RectF.union sets an empty rect to the first square, so the empty
                // starting rect never pulls the union toward the origin.
                for (square in squareList) {
                    it.union(square)
                }
            }
            // Normalize the union square, then scale it down and move it until it fits inside the bitmap bounds
            this.transformer.normalizeAspect(unionSquare)
            val unionWidth = unionSquare.width()
            val bitmapWidth = this.bitmapRectF.width()
            val matrix = this.transformer.matrix
            // Scaling about the center keeps the square centered: a 1200-wide union in an 800-wide
            // bitmap scales by about 0.667.
            if (unionWidth > bitmapWidth) {
                val scaleBitmapW: Float = bitmapRectF.width() / unionSquare.width()
                matrix.setScale(scaleBitmapW, scaleBitmapW, unionSquare.centerX(), unionSquare.centerY())
                matrix.mapRect(unionSquare)
            }
            // The height check runs after the width fit, so it acts on the already shrunk square.
            if (unionSquare.height() > bitmapRectF.height()) {
                val scaleBitmapH: Float = bitmapRectF.height() / unionSquare.height()
                matrix.setScale(scaleBitmapH, scaleBitmapH, unionSquare.centerX(), unionSquare.centerY())
                matrix.mapRect(unionSquare)
            }
            val left = unionSquare.left
            val bitmapLeft = bitmapRectF.left
            // Left overflow is corrected first, and the right edge is checked only when the left
            // edge is inside. A square 50 past the left edge shifts right by 50.
            val translateX = if (left < bitmapLeft) bitmapLeft - left else {
                val right = unionSquare.right
                val bitmapRight = bitmapRectF.right
                if (right > bitmapRight) bitmapRight - right else 0.0f
            }
            val top = unionSquare.top
            val bitmapTop = bitmapRectF.top

            val translateY = when {
                unionSquare.top < bitmapRectF.top -> bitmapTop - top
                unionSquare.bottom > bitmapRectF.bottom -> bitmapRectF.bottom - unionSquare.bottom
                else -> 0f
            }
            // setTranslate replaces the earlier scale, so this step applies only the shift.
            matrix.setTranslate(translateX, translateY)
            matrix.mapRect(unionSquare)
            // Emits the original face rect list itself, along with the padded squares and the
            // fitted union.
            emitter.onSuccess(FaceDetectResult.Success(this.faceRectList.size, this.faceRectList, squareList, unionSquare))
        }
    }
}
