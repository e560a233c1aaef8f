/*
 * Draws a blurred copy of a supplied bitmap scaled to cover the whole view and centered, then
 * darkens everything with a translucent black layer. setBitmap hands the image to the blur
 * processor, whose callback stores the result and rebuilds the draw matrix. onSizeChanged rebuilds
 * the matrix as well, so the fit is correct whether the size or the bitmap arrives first.
 */
package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.processing

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.elvalia.imagenativelib.blur.ImageBlur
import kotlin.math.max
import app.util.runIfNotRecycled

class ProcessingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val overlayPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.BLACK
        // Alpha 140 of 255 gives roughly 55% black over the picture.
        alpha = 140
    }

    private val bitmapPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        isFilterBitmap = true
    }

    private var viewWidth = 0f
    private var viewHeight = 0f
    private val drawMatrix = Matrix()

    private var bitmap: Bitmap? = null
    private val blurProcessor = ImageBlur()

    fun setBitmap(bitmap: Bitmap?) {
        if (bitmap == null) {
            // A null argument leaves any earlier bitmap in place.
            return
        }
        blurProcessor.blur(bitmap, 10) {
            this.bitmap = it
            updateMatrix()
        }
    }

    // Scales the bitmap to fill the view (center crop).
    private fun updateMatrix() {
        // With no bitmap yet, the matrix stays as it is and no redraw is requested.
        val bitmap = bitmap ?: return

        // The larger ratio makes the image cover both sides, e.g. a 1080x1920 view and a 500x500
        // bitmap give scale 3.84, 1920x1920, dx -420, dy 0. Before layout both sizes are 0, so
        // scale is 0 until onSizeChanged runs.
        val scale = max(viewWidth / bitmap.width, viewHeight / bitmap.height)
        val newWidth = bitmap.width * scale
        val newHeight = bitmap.height * scale
        val dx = (viewWidth - newWidth) / 2F
        val dy = (viewHeight - newHeight) / 2F

        // Scale is set first and translation applied after it, so dx and dy are in view pixels.
        drawMatrix.setScale(scale, scale)
        drawMatrix.postTranslate(dx, dy)

        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        // The bitmap is drawn only through runIfNotRecycled, so a null bitmap draws nothing here.
        bitmap.runIfNotRecycled { _bitmap ->
            canvas.drawBitmap(_bitmap, drawMatrix, bitmapPaint)
        }

        // The overlay covers the whole canvas even when no bitmap was drawn.
        canvas.drawPaint(overlayPaint)
    }

    override fun onSizeChanged(width: Int, height: Int, oldWidth: Int, oldHeight: Int) {
        super.onSizeChanged(width, height, oldWidth, oldHeight)
        viewWidth = width.toFloat()
        viewHeight = height.toFloat()
        updateMatrix()
    }
}
