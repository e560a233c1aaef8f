/*
 * Works as an RxJava Single source that snaps the crop view's current crop rect to whole pixels
 * inside the bitmap bounds and emits it as a CropResult. A crop that is too small, or wholly
 * outside the bitmap, is emitted untouched as UNMODIFIED. Otherwise each edge is rounded and
 * clamped, the RectF from cropView.cropSizeOriginal is updated in place, and that same object is
 * emitted as MODIFIED.
 */
package com.elvalia.croprectlib.cropview

import android.graphics.RectF
import cropresult.CropResult
import com.elvalia.croprectlib.data.CropRequest
import com.elvalia.croprectlib.data.ModifyState
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import kotlin.math.roundToInt

class CropRectClamper(
    private val cropView: CropView,
    private val cropRequest: CropRequest

) : SingleOnSubscribe<CropResult> {
    override fun subscribe(emitter: SingleEmitter<CropResult>) {
        // A crop counts as too small when either side is at or below 50. For example, a 50x200
        // crop returns early.
        val cropLimit = 50.0f
        val cropSizeOriginal = cropView.cropSizeOriginal

        if (cropSizeOriginal.width() <= cropLimit || cropSizeOriginal.height() <= cropLimit) {
            emitter.onSuccess(
                CropResult(
                    croppedBitmap = null,
                    cropRect = cropSizeOriginal,
                    modifyState = ModifyState.UNMODIFIED
                )
            )
            return
        }

        val clampRect = cropView.bitmapRect

        // crop is really out of bitmap final rect
        if (!RectF.intersects(clampRect, cropSizeOriginal)) {
            emitter.onSuccess(
                CropResult(
                    croppedBitmap = null,
                    cropRect = cropSizeOriginal,
                    modifyState = ModifyState.UNMODIFIED
                )
            )
            return
        }

        // Each edge is rounded to the nearest integer. If the rounded value falls outside the
        // bitmap, the truncated bitmap edge is used instead. For example, left -3.2 rounds to -3,
        // which is below a bitmap left of 0, so 0 is used. A right of 120.4 against a bitmap right
        // of 99.7 becomes 99.
        val cropLeft =
            if (cropSizeOriginal.left.roundToInt()
                    .toFloat() < clampRect.left
            ) clampRect.left.toInt() else cropSizeOriginal.left.roundToInt()
        val cropTop =
            if (cropSizeOriginal.top.roundToInt()
                    .toFloat() < clampRect.top
            ) clampRect.top.toInt() else cropSizeOriginal.top.roundToInt()
        val cropRight =
            if (cropSizeOriginal.right.roundToInt()
                    .toFloat() > clampRect.right
            ) clampRect.right.toInt() else cropSizeOriginal.right.roundToInt()
        val cropBottom =
            if (cropSizeOriginal.bottom.roundToInt()
                    .toFloat() > clampRect.bottom
            ) clampRect.bottom.toInt() else cropSizeOriginal.bottom.roundToInt()


        // This overwrites the RectF read from cropView, so the emitted cropRect and that object
        // hold the same clamped values.
        cropSizeOriginal.set(
            cropLeft.toFloat(),
            cropTop.toFloat(),
            cropRight.toFloat(),
            cropBottom.toFloat()
        )

        if (cropRequest.shouldCropBitmap.not()) {
            emitter.onSuccess(
                CropResult(
                    croppedBitmap = null,
                    cropRect = cropSizeOriginal,
                    modifyState = ModifyState.MODIFIED
                )
            )
            return
        }

        emitter.onSuccess(
            CropResult(
                croppedBitmap = null,
                cropRect = cropSizeOriginal,
                modifyState = ModifyState.MODIFIED
            )
        )
    }
}
