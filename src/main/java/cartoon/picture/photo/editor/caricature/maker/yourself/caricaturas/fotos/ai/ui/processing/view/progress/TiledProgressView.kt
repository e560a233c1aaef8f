/*
 * Draws a translucent rounded track and, over it, a left-anchored rounded bar. The bar is painted
 * with a repeating diagonal gradient, half opaque and half semi-transparent, in the loading color.
 * Layout sizes the rects and the stripe tile from the height and starts an endless animator from 0
 * to twice the height. setProgress runs a 200 ms animator from the old fraction to the new one,
 * and both animators report to listeners that are given the view itself.
 */
package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.processing.view.progress

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import progress.ShaderTranslateListener
import progress.WidthAnimatorListener

/**
 * Rounded progress bar filled with sliding diagonal stripes; setProgress animates the filled width.
 */
class TiledProgressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    val shaderMatrix = Matrix()
    val trackRect = Rect()
    val initialProgressRect = Rect()
    val progressRect = RectF()
    var cornerRadius = 0f
    var tileShader: Shader? = null
    val tilePaint = Paint(Paint.ANTI_ALIAS_FLAG)

    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.argb(60, 255, 255, 255) }
    private var loadingColor = Color.WHITE
    private var fraction = 0f
    private var widthAnimator: ValueAnimator? = null
    private var shaderAnimator: ValueAnimator? = null

    fun setLoadingColor(color: Int) {
        loadingColor = color
        updateShader()
        invalidate()
    }

    fun setProgress(progress: Float) {
        widthAnimator?.cancel()
        widthAnimator = ValueAnimator.ofFloat(fraction, progress).apply {
            duration = 200
            addUpdateListener(WidthAnimatorListener(this@TiledProgressView))
            start()
        }
        // fraction jumps to the target at once, so a second call during an animation starts from
        // the first call's target, not from the width on screen. onSizeChanged also reads
        // fraction, so progress set before layout is kept.
        fraction = progress
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        trackRect.set(0, 0, w, h)
        cornerRadius = h / 2f
        initialProgressRect.set(0, 0, h, h)
        // The width runs from h (a circle) at fraction 0 to w at fraction 1. For example, w=300,
        // h=20 and fraction 0.5 give 20 + 0.5*280 = 160.
        progressRect.set(0f, 0f, cornerRadius * 2f + fraction * (w - h), h.toFloat())
        updateShader()
        shaderAnimator?.cancel()
        shaderAnimator = ValueAnimator.ofFloat(0f, h * 2f).apply {
            duration = 600
            repeatCount = ValueAnimator.INFINITE
            interpolator = LinearInterpolator()
            addUpdateListener(ShaderTranslateListener(this@TiledProgressView))
            start()
        }
    }

    override fun onDetachedFromWindow() {
        widthAnimator?.cancel()
        shaderAnimator?.cancel()
        super.onDetachedFromWindow()
    }

    private fun updateShader() {
        // Kept at least 1 so the gradient's end points differ while the view has no height yet.
        // The gradient spans one height along each axis, from (0,0) to (tile,tile).
        val tile = trackRect.height().toFloat().coerceAtLeast(1f)
        tileShader = LinearGradient(
            0f, 0f, tile, tile,
            intArrayOf(loadingColor, loadingColor, Color.argb(160, Color.red(loadingColor), Color.green(loadingColor), Color.blue(loadingColor))),
            floatArrayOf(0f, 0.5f, 0.5f),
            Shader.TileMode.REPEAT
        ).also { it.setLocalMatrix(shaderMatrix) }
        tilePaint.shader = tileShader
    }

    override fun onDraw(canvas: Canvas) {
        canvas.drawRoundRect(RectF(trackRect), cornerRadius, cornerRadius, trackPaint)
        canvas.drawRoundRect(progressRect, cornerRadius, cornerRadius, tilePaint)
    }
}
