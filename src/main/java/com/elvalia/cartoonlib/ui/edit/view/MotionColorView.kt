/*
 * Draws a rounded rectangle in a background colour with one half overlaid in a highlight colour
 * picked by a motion direction. onSizeChanged stores the size and rebuilds the rounded clip path
 * that onDraw clips to; setMotionColorData sets both paints and the direction, then requests a
 * redraw.
 */
package com.elvalia.cartoonlib.ui.edit.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import app.colorstyle.model.MotionColor
import com.elvalia.cartoonlib.ui.edit.japper.model.MotionDirection
import com.elvalia.cartoonlib.R.dimen as Dimens

class MotionColorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private var width = 0f
    private var height = 0f
    private val bounds = RectF()
    private val backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val highlightPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var motionDirection = MotionDirection.LEFT
    private val cornerRadius = resources.getDimensionPixelSize(Dimens.cartoonlib_color_item_corner_radius).toFloat()
    private val clipPath = Path()

    override fun onDraw(canvas: Canvas) {
        // Clipping first rounds the corners of both rectangles drawn below.
        canvas.clipPath(clipPath)
        canvas.drawRect(bounds, backgroundPaint)
        // The highlight colour covers the half opposite to the motion direction.
        when (motionDirection) {
            MotionDirection.LEFT -> {
                // For a 200-pixel-wide view, LEFT highlights x 100 to 200.
                canvas.drawRect(width / 2, 0f, width, height, highlightPaint)
            }
            MotionDirection.RIGHT -> {
                canvas.drawRect(0f, 0f, width / 2, height, highlightPaint)
            }
            else -> Unit
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldW: Int, oldH: Int) {
        super.onSizeChanged(w, h, oldW, oldH)
        width = w.toFloat()
        height = h.toFloat()
        bounds.set(0f, 0f, width, height)
        // Reset drops the previous size's outline so only one rounded rect remains.
        clipPath.reset()
        clipPath.addRoundRect(bounds, cornerRadius, cornerRadius, Path.Direction.CW)
        invalidate()
    }

    fun setMotionColorData(colorData: MotionColor) {
        // Color.parseColor throws IllegalArgumentException on strings it cannot parse.
        backgroundPaint.color = Color.parseColor(colorData.bgColor)
        highlightPaint.color = Color.parseColor(colorData.motionColor)
        // Directions other than LEFT or RIGHT leave only the background.
        motionDirection = colorData.direction
        invalidate()
    }
}
