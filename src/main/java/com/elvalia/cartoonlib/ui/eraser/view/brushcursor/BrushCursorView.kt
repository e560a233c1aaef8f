package com.elvalia.cartoonlib.ui.eraser.view.brushcursor

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import kotlin.math.max
import kotlin.math.min

/**
 * The brush preview shown while the size seek bar is dragged: a circle in the view's centre with
 * the radius the eraser will use (the bitmap fitted into the view, a fifth of its short side
 * times the size, never under 10 px).
 */
class BrushCursorView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : View(context, attrs, defStyle) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        color = Color.argb(128, 255, 255, 255)
    }

    private var bitmap: Bitmap? = null
    private var brushSize = 1f

    init {
        alpha = 0f
    }

    fun setBitmap(bitmap: Bitmap?) {
        this.bitmap = bitmap
        invalidate()
    }

    fun setBrushSize(size: Float) {
        brushSize = size
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        val source = bitmap ?: return
        val scale = min(width.toFloat() / source.width, height.toFloat() / source.height)
        val radius = max(10f, min(source.width, source.height) / 5f * scale * brushSize)
        canvas.drawCircle(width / 2f, height / 2f, radius, paint)
    }
}
