/*
 * Paints a two-color motion backdrop, then the layer's stroked path and a bitmap on top.
 * requestDownload must run first: it reads the layer bounds and a MotionColor, sets all three
 * paint colors, sizes rect from the direction and asks the layer to redraw. drawContent fills the
 * canvas with the background color and covers rect with the motion color in view space, then draws
 * the path and bitmap under cartoonMatrix. Touch is never consumed, and onDestroy releases the
 * layer.
 */
package com.elvalia.cartoonlib.ui.edit.view.editview.drawer.motion

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.CornerPathEffect
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.view.MotionEvent
import com.elvalia.cartoonlib.ui.edit.japper.model.MotionDirection as Direction
import app.colorstyle.model.MotionColor
import com.elvalia.cartoonlib.ui.edit.downloader.DownloadResult
import com.elvalia.cartoonlib.ui.edit.japper.model.ColorDrawData
import app.drawer.CartoonDrawHandler
import app.drawer.DrawLayer
import edititems.DownloadItem
import app.util.runIfNotRecycled

class MotionDrawer(invalidator: DrawLayer) : CartoonDrawHandler<ColorDrawData> {

    /**
     * Nullable so onDestroy can drop it; every use goes through ?., so after release no path is
     * drawn and requests return early.
     */
    private var invalidator: DrawLayer? = invalidator

    override fun isDrawing(): Boolean = false

    override fun isReady(): Boolean = false

    /**
     * Covers the whole canvas; stays white until requestDownload applies bgColor.
     */
    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG).also {
        it.color = Color.WHITE
    }

    /**
     * With FILL_AND_STROKE at width 30 the path grows by 15 units on each side in cartoon
     * coordinates, with corners rounded by the 15f corner effect.
     */
    private val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG).also {
        it.style = Paint.Style.FILL_AND_STROKE
        it.strokeCap = Paint.Cap.ROUND
        it.strokeJoin = Paint.Join.ROUND
        it.pathEffect = CornerPathEffect(15f)
        it.strokeWidth = 30f
    }

    private val backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    /**
     * Stays empty until the first requestDownload, so drawRect paints nothing before then.
     */
    private val rect = RectF()

    override fun drawContent(canvas: Canvas, bitmap: Bitmap?, cartoonMatrix: Matrix) {

        // Draw background
        canvas.drawPaint(fillPaint)
        // Drawn before concat, so rect stays fixed to the view while the path and bitmap follow
        // cartoonMatrix.
        canvas.drawRect(rect, backgroundPaint)

        // Draw path and bitmap in cartoon coordinates
        canvas.save()
        canvas.concat(cartoonMatrix)
        invalidator?.path?.let {
            canvas.drawPath(it, strokePaint)
        }

        bitmap.runIfNotRecycled {
            canvas.drawBitmap(it, 0f, 0f, null)
        }
        // Pairs with save so the cartoon matrix does not apply to later drawing on this canvas.
        canvas.restore()
    }

    override fun handleTouch(event: MotionEvent): Boolean {
        return false
    }

    override fun requestDownload(
        viewRect: RectF,
        downloadResult: DownloadResult<DownloadItem<ColorDrawData>>
    ) {

        // Leaves every paint and rect unchanged when the layer is released or has no bounds, or
        // the color data is not a MotionColor.
        val bounds = invalidator?.bounds ?: return
        val colorData = downloadResult.item.drawData.colorData as? MotionColor ?: return

        // parseColor throws on a string it cannot read; a failure on a later line leaves the
        // earlier paints already changed and skips invalidate.
        fillPaint.color = Color.parseColor(colorData.bgColor)
        backgroundPaint.color = Color.parseColor(colorData.motionColor)
        strokePaint.color = Color.parseColor(colorData.motionColor)


        rect.set(bounds)
        // Example with bounds 0..400 wide: RIGHT keeps 0..200, LEFT keeps 200..400, and any other
        // direction leaves rect equal to bounds so the motion color covers it all.
        when (colorData.direction) {
            Direction.RIGHT -> {
                rect.right = bounds.centerX()
            }

            Direction.LEFT -> {
                rect.left = bounds.centerX()
            }

            else -> {

            }

        }
        invalidator?.invalidate()
    }

    override fun onDestroy() {
        invalidator = null
    }
}
