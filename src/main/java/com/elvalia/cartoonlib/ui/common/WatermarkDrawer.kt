/*
 * Loads a watermark bitmap and an optional remove icon from resources, positions both relative to
 * a canvas rectangle, and draws them. The calls need an order: loadWatermark fills mainBitmap,
 * overlayBitmap and position, layoutWatermark turns these into mainMatrix, overlayMatrix and
 * overlayRect, and draw paints the bitmaps through those matrices. Calling draw before
 * layoutWatermark paints with identity matrices.
 */
package com.elvalia.cartoonlib.ui.common

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import app.util.runIfNotRecycled
import com.elvalia.cartoonlib.core.data.WatermarkData
import com.elvalia.cartoonlib.core.data.WatermarkPosition

class WatermarkDrawer(val resources: Resources) {

    val mainMatrix = Matrix()
    val overlayMatrix = Matrix()
    val overlayRect = RectF()

    val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        isFilterBitmap = true
    }

    var mainBitmap: Bitmap? = null
        private set
    var overlayBitmap: Bitmap? = null
        private set

    var position: WatermarkPosition = WatermarkPosition.DEFAULT
        private set

    fun loadWatermark(watermarkData: WatermarkData? = null, isRemoved: Boolean) {

        // Only the first call with non-null data decodes anything; later calls return here, so an
        // overlay skipped because isRemoved was false cannot be added by a later call.
        if (watermarkData == null || mainBitmap != null) {
            return
        }

        position = watermarkData.watermarkPosition

        mainBitmap = BitmapFactory.Options().run {
            inJustDecodeBounds = false
            // Decodes at half width and half height, a quarter of the pixels; layoutWatermark
            // scales from the decoded width, so the drawn size is unaffected.
            inSampleSize = 2

            BitmapFactory.decodeResource(resources, watermarkData.watermarkRes, this)
        }

        if (isRemoved) {
            overlayBitmap = BitmapFactory.decodeResource(
                resources,
                watermarkData.watermarkRemoveRes
            )
        }
    }

    fun layoutWatermark(canvasRect: RectF) {
        // Both margins scale with the canvas width, not its height.
        val bottomMargin = canvasRect.width() * position.bottomMarginRatio
        val rightMargin = canvasRect.width() * position.rightMarginRatio

        mainBitmap?.let { mainBitmap ->
            if (!mainBitmap.isRecycled) {
                // Makes the drawn width a fixed share of the canvas: a canvas 1000 wide,
                // widthRadio 0.3 and a bitmap 150 wide give 2, so the watermark is drawn 300 wide.
                val scaleFactor =
                    (canvasRect.width() * position.widthRadio) / mainBitmap.width
                mainMatrix.apply {
                    setScale(scaleFactor, scaleFactor)
                    // Puts the scaled bitmap's bottom-right corner at the margins in from the
                    // canvas's bottom-right corner.
                    postTranslate(
                        canvasRect.right - rightMargin - mainBitmap.width * scaleFactor,
                        canvasRect.bottom - bottomMargin - mainBitmap.height * scaleFactor
                    )
                }

                // The remove icon is centered on the top-right corner of the watermark
                overlayBitmap?.let { overlayBitmap ->
                    if (!overlayBitmap.isRecycled) {
                        val overlayScaleFactor =
                            (canvasRect.width() * position.removeIconWidthRatio) / overlayBitmap.width
                        overlayMatrix.apply {
                            setScale(overlayScaleFactor, overlayScaleFactor)
                            // Subtracting half the scaled icon on each axis puts its centre on
                            // that corner; the y term uses the main scaleFactor, so this has to
                            // follow the main layout.
                            postTranslate(
                                canvasRect.right - rightMargin - overlayBitmap.width * overlayScaleFactor / 2,
                                canvasRect.bottom - bottomMargin - mainBitmap.height * scaleFactor -
                                    overlayBitmap.height * overlayScaleFactor / 2
                            )
                        }

                        overlayRect.run {
                            overlayMatrix.mapRect(
                                this,
                                RectF(
                                    0f,
                                    0f,
                                    overlayBitmap.width.toFloat(),
                                    overlayBitmap.height.toFloat()
                                )
                            )
                            // Grows the icon's mapped bounds by its own width on every side, so an
                            // icon drawn 40 wide yields an overlayRect 120 wide.
                            val expand = width()
                            overlayRect.left -= expand
                            overlayRect.right += expand
                            overlayRect.top -= expand
                            overlayRect.bottom += expand
                        }
                    }
                }
            }
        }
    }

    fun draw(canvas: Canvas, isRemoved: Boolean) {
        // Draws through the matrices from the last layoutWatermark call; the overlay also needs
        // isRemoved here, on top of having been decoded at load time.
        mainBitmap.runIfNotRecycled { buffer ->
            canvas.drawBitmap(
                buffer,
                mainMatrix,
                paint
            )
        }

        if (isRemoved) {
            overlayBitmap.runIfNotRecycled { buffer ->
                canvas.drawBitmap(
                    buffer,
                    overlayMatrix,
                    paint
                )
            }
        }
    }

}
