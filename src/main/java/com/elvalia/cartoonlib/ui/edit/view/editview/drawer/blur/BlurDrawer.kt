/*
 * Paints a blurred copy of the layer's bitmap behind the cartoon bitmap. requestDownload reads the
 * blur level from the download result. At level zero it reuses the layer bitmap as it is;
 * otherwise it hands the bitmap to ImageBlur. It then fits the result into the view rect through a
 * shared matrix and asks the layer to redraw. drawContent later paints the overlay with that
 * matrix and the cartoon on top.
 */
package com.elvalia.cartoonlib.ui.edit.view.editview.drawer.blur

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.view.MotionEvent
import app.drawer.CartoonDrawHandler
import app.drawer.DrawLayer
import app.util.runIfNotRecycled
import com.elvalia.cartoonlib.ui.edit.downloader.DownloadResult
import com.elvalia.cartoonlib.ui.edit.japper.model.BlurDrawData
import com.elvalia.imagenativelib.blur.ImageBlur
import edititems.DownloadItem
import kotlin.math.min

internal class BlurDrawer(
    invalidator: DrawLayer,
    private val imageBlur: ImageBlur
) : CartoonDrawHandler<BlurDrawData> {

    /**
     * Nullable so onDestroy can let go of the layer; the safe calls then skip the bitmap lookup
     * and invalidation.
     */
    private var invalidator: DrawLayer? = invalidator

    /**
     * Fit-to-view transform for overlayBitmap, rebuilt on each requestDownload and read by
     * drawContent.
     */
    private val matrix = Matrix()
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    private var overlayBitmap: Bitmap? = null

    override fun handleTouch(motionEvent: MotionEvent): Boolean {
        return false
    }

    override fun isReady(): Boolean {
        return false
    }

    override fun isDrawing(): Boolean {
        return false
    }

    override fun drawContent(canvas: Canvas, originalBitmap: Bitmap?, cartoonMatrix: Matrix) {
        // The overlay is drawn first so the cartoon bitmap drawn next sits on top of it.
        overlayBitmap.runIfNotRecycled {
            canvas.drawBitmap(it, matrix, paint)
        }

        originalBitmap.runIfNotRecycled {
            canvas.drawBitmap(it, cartoonMatrix, null)
        }
    }

    override fun requestDownload(
        viewRect: RectF,
        downloadResult: DownloadResult<DownloadItem<BlurDrawData>>
    ) {

        // Level zero skips ImageBlur and shows the layer bitmap unblurred.
        if (downloadResult.item.drawData.level == 0F) {
            overlayBitmap = invalidator?.bitmap

            overlayBitmap?.run {
                // Fits the whole bitmap inside viewRect and centres it: a 200x200 bitmap in a
                // 1000x500 rect gets scale min(5, 2.5) = 2.5, dx (1000 - 500) / 2 = 250 and dy 0.
                val scale = min(viewRect.width() / width, viewRect.height() / height)
                val dx = (viewRect.width() - width * scale) / 2f
                val dy = (viewRect.height() - height * scale) / 2F
                matrix.setScale(scale, scale)
                matrix.postTranslate(dx, dy)
            }

            invalidator?.invalidate()

            return
        }

        // Maps the level to the integer passed to ImageBlur, e.g. 0.5 * 100 / 4 = 12.5, truncated
        // to 12.
        val level = ((downloadResult.item.drawData.level) * 100) / 4

        // The bitmap handed to the callback replaces the overlay; a redraw is requested only when
        // it is non-null.
        imageBlur.blur(invalidator?.bitmap, level.toInt()) {
            overlayBitmap = it
            overlayBitmap?.run {
                val scale = min(viewRect.width() / width, viewRect.height() / height)
                val dx = (viewRect.width() - width * scale) / 2f
                val dy = (viewRect.height() - height * scale) / 2F
                matrix.setScale(scale, scale)
                matrix.postTranslate(dx, dy)
                invalidator?.invalidate()
            }
        }
    }

    override fun onDestroy() {
        overlayBitmap = null
        invalidator = null
    }


}
