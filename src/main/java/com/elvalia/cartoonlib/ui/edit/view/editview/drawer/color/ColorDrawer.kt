/*
 * Fills the layer's bounds with a solid color or a linear gradient and draws the cartoon bitmap
 * over it. requestDownload copies the layer bounds, configures the shared paint from the item's
 * color data, and asks the layer to redraw. drawContent then paints the bounds with that paint.
 * Because bounds and paint persist between calls, the last request's settings stay in effect until
 * the next one.
 */
package com.elvalia.cartoonlib.ui.edit.view.editview.drawer.color

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.GradientDrawable
import android.view.MotionEvent
import app.colorstyle.model.GradientColor
import app.colorstyle.model.SingleColor
import app.drawer.CartoonDrawHandler
import app.drawer.DrawLayer
import app.util.runIfNotRecycled
import com.elvalia.cartoonlib.ui.edit.downloader.DownloadResult
import com.elvalia.cartoonlib.ui.edit.japper.model.ColorDrawData
import edititems.DownloadItem
import gradient.angleToOrientation

internal class ColorDrawer(
    invalidator: DrawLayer
) : CartoonDrawHandler<ColorDrawData> {

    private var invalidator: DrawLayer? = invalidator

    /**
     * Default fill used until a request supplies color data.
     */
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#E0E1DD")
    }

    /**
     * Copy of the layer bounds, set by requestDownload; until then it is the empty rect (0, 0, 0,
     * 0), so the fill covers nothing.
     */
    private val bounds = RectF()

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
        // The background fill goes first so the cartoon bitmap is painted on top of it.
        canvas.drawRect(bounds, paint)

        originalBitmap.runIfNotRecycled {
            canvas.drawBitmap(it, cartoonMatrix, null)
        }
    }

    override fun requestDownload(
        viewRect: RectF,
        downloadResult: DownloadResult<DownloadItem<ColorDrawData>>
    ) {

        // copy the invalidator's bounds, if any
        invalidator?.bounds?.let { bounds.set(it) }

        val colorData = downloadResult.item.drawData.colorData

        if (colorData is SingleColor) {
            // Clearing the shader matters because a shader left from an earlier gradient would
            // take precedence over paint.color.
            paint.color = Color.parseColor(colorData.color)
            paint.shader = null
        } else if (colorData is GradientColor) {
            // The points come from the bounds copied above, so the gradient spans the current
            // layer area.
            val orientation = angleToOrientation(colorData.angle)

            // The start lies on the edge or corner the orientation names first, and "right - width
            // / 2" is the horizontal centre. For example, bounds (0, 0, 100, 200) with TOP_BOTTOM
            // start at (50, 0).
            val gradientStartPoint = when (orientation) {
                GradientDrawable.Orientation.TOP_BOTTOM -> PointF(
                    bounds.right - bounds.width() / 2F,
                    bounds.top
                )
                GradientDrawable.Orientation.TR_BL -> PointF(bounds.right, bounds.top)

                GradientDrawable.Orientation.RIGHT_LEFT -> PointF(
                    bounds.right,
                    bounds.bottom - bounds.height() / 2F
                )
                GradientDrawable.Orientation.BR_TL -> PointF(bounds.right, bounds.bottom)

                GradientDrawable.Orientation.BOTTOM_TOP -> PointF(
                    bounds.right - bounds.width() / 2F,
                    bounds.bottom
                )
                GradientDrawable.Orientation.BL_TR -> PointF(bounds.left, bounds.bottom)

                GradientDrawable.Orientation.LEFT_RIGHT -> PointF(
                    bounds.left,
                    bounds.bottom - bounds.height() / 2F
                )
                GradientDrawable.Orientation.TL_BR -> PointF(bounds.left, bounds.top)
            }


            // The end is the edge or corner opposite the start. For the same bounds, TOP_BOTTOM
            // ends at (50, 200), and TL_BR runs from (0, 0) to (100, 200).
            val gradientEndPoint = when (orientation) {
                GradientDrawable.Orientation.TOP_BOTTOM -> PointF(
                    bounds.right - bounds.width() / 2F,
                    bounds.bottom
                )
                GradientDrawable.Orientation.TR_BL -> PointF(bounds.left, bounds.bottom)

                GradientDrawable.Orientation.RIGHT_LEFT -> PointF(
                    bounds.left,
                    bounds.bottom - bounds.height() / 2F
                )
                GradientDrawable.Orientation.BR_TL -> PointF(bounds.left, bounds.top)

                GradientDrawable.Orientation.BOTTOM_TOP -> PointF(
                    bounds.right - bounds.width() / 2F,
                    bounds.top
                )
                GradientDrawable.Orientation.BL_TR -> PointF(bounds.right, bounds.top)

                GradientDrawable.Orientation.LEFT_RIGHT -> PointF(
                    bounds.right,
                    bounds.bottom - bounds.height() / 2F
                )
                GradientDrawable.Orientation.TL_BR -> PointF(bounds.right, bounds.bottom)
            }

            // Color strings are parsed in order; Color.parseColor throws IllegalArgumentException
            // for a string it can't parse.
            val gradientColors = IntArray(colorData.colors.size)
            colorData.colors.forEachIndexed { index, color ->
                gradientColors[index] = Color.parseColor(color)
            }

            // Null positions spread the colors evenly along the line, and CLAMP extends the end
            // colors past it. Android's LinearGradient expects at least two colors in this array.
            paint.shader = LinearGradient(
                gradientStartPoint.x,
                gradientStartPoint.y,
                gradientEndPoint.x,
                gradientEndPoint.y,
                gradientColors,
                null,
                Shader.TileMode.CLAMP
            )
        }

        // Also runs when colorData matches neither type; in that case the paint keeps its previous
        // settings.
        invalidator?.invalidate()
    }

    /**
     * Later invalidate calls become no-ops through the safe call, while paint and bounds keep
     * their last values.
     */
    override fun onDestroy() {
        invalidator = null
    }
}
