/*
 * Makes a new bitmap: a copy of the cartoon with the stored eraser strokes cut out. If the edit
 * view scale is above 1, it first rescales the eraser and redo paths and their stroke widths in
 * place, and pre-concatenates an inverse scale onto the edit view matrix. This changes shared
 * toonAppData, so each call scales them again. Then the strokes are drawn into an alpha mask, and
 * the mask is punched out of the cartoon with DST_OUT. It returns null when there is no eraser
 * data or no strokes.
 */
package com.elvalia.cartoonlib.ui.process

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import app.util.runIfNotRecycled

fun ErasedCartoonCreator.createErasedBitmap(cartoonBitmap: Bitmap): Bitmap? =
    with(toonAppData) {
        val scale = editViewData?.scale ?: 1f

        if (scale > 1f) {
            // Example: a 1000 px wide cartoon with scale 2 gives a ratio of 500. A null scale or
            // one of 1 or less skips this whole block.
            val resizeRatio = cartoonBitmap.width / scale

            /**
             * Scale Matrix.
             */
            val scaleMatrix = Matrix()
            scaleMatrix.setScale(resizeRatio, resizeRatio)

            /**
             * Scale paths to fit the cartoon bitmap.
             */
            eraserResultData?.eraserData?.apply {
                currentDrawingDataList.apply {
                    forEach {
                        it.path.transform(scaleMatrix)
                        // For a uniform scale, mapRadius multiplies by the ratio, so a width of
                        // 0.01 becomes 5 with a ratio of 500.
                        it.strokeWidth = scaleMatrix.mapRadius(it.strokeWidth)
                    }
                }

                currentRedoDrawingDataList.apply {
                    forEach {
                        it.path.transform(scaleMatrix)
                        it.strokeWidth = scaleMatrix.mapRadius(it.strokeWidth)
                    }
                }
            }

            /**
             * Apply the inverse scale to the edit view matrix.
             */
            editViewData?.matrix?.apply {
                val inverse = Matrix()
                val inverseRatio = 1f / resizeRatio
                inverse.setScale(inverseRatio, inverseRatio)
                // The inverse is 1/500 = 0.002 here. preConcat applies it before the matrix's
                // existing transform.
                preConcat(inverse)
            }
        }

        // The in-place scaling above has already run, even when this returns null.
        val eraserData = eraserResultData?.eraserData ?: return null
        val drawings = eraserData.currentDrawingDataList
        if (drawings.isEmpty()) {
            return null
        } else {
            val eraserBitmapCanvas = Canvas()
            // An ALPHA_8 mask keeps only coverage. It starts fully transparent, so only the
            // stroked pixels are marked.
            val eraserMaskBitmap = Bitmap.createBitmap(
                cartoonBitmap.width,
                cartoonBitmap.height,
                Bitmap.Config.ALPHA_8
            )
            eraserBitmapCanvas.setBitmap(eraserMaskBitmap)

            val eraserBitmapBrush = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                isDither = true
                style = Paint.Style.STROKE
                strokeCap = Paint.Cap.ROUND
                strokeJoin = Paint.Join.ROUND
            }

            drawings.forEach {
                eraserBitmapBrush.strokeWidth = it.strokeWidth
                eraserBitmapCanvas.drawPath(it.path, eraserBitmapBrush)
            }

            val canvas = Canvas()

            val bitmap = Bitmap.createBitmap(
                cartoonBitmap.width,
                cartoonBitmap.height,
                Bitmap.Config.ARGB_8888
            )

            val eraserPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT)
            }

            canvas.setBitmap(bitmap)
            val sc = canvas.saveLayer(null, null, Canvas.ALL_SAVE_FLAG)

            cartoonBitmap.runIfNotRecycled {
                canvas.drawBitmap(it, 0f, 0f, null)
            }

            eraserMaskBitmap.runIfNotRecycled {
                // DST_OUT clears cartoon pixels where the mask is opaque. Anti-aliased mask edges
                // only partly clear pixels, which gives the cut soft borders.
                canvas.drawBitmap(it, 0f, 0f, eraserPaint)
            }

            canvas.restoreToCount(sc)

            // The input cartoonBitmap is only read; all drawing goes into this new ARGB bitmap.
            return bitmap
        }
    }
