/*
 * Shows a bitmap scaled to fit the view, centred horizontally and pinned to the top, clipped to a
 * rounded rectangle, with an optional watermark and a small remove button drawn over its
 * lower-right corner. Layout flows one way: view size gives displayRect via fitImageToView, and
 * layoutWatermarks places both overlays relative to displayRect, so it must run after the fit. A
 * down touch inside the enlarged button area invokes onFiligranRemoveButtonClicked, and
 * getResultBitmap renders the image plus watermark back at the bitmap's own resolution.
 */
package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.share

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.R
import kotlin.math.min
import app.util.runIfNotRecycled

class RoundedTopImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * Radius in pixels, used for both the x and y corner radii in onDraw.
     */
    private val cornerRadius: Float = context.applicationContext.resources.getDimensionPixelSize(
        R.dimen.savedImageCornerRadius
    ).toFloat()

    private var viewWidth = 0F
    private var viewHeight = 0F

    private val imageMatrix = Matrix()
    private var imageBitmap: Bitmap? = null
    /**
     * Bounds of the source bitmap in its own pixels; stays empty until a bitmap is fitted, which
     * getResultBitmap treats as no result.
     */
    private val imageRect = RectF()
    /**
     * Where the bitmap lands on screen after imageMatrix; the watermark layout, the draw layer and
     * the export scale all use it.
     */
    private val displayRect = RectF()

    private val watermarkMatrix = Matrix()
    private var watermarkBitmap: Bitmap? = null

    private val watermarkRemoveMatrix = Matrix()
    private var watermarkRemoveBitmap: Bitmap? = null

    /**
     * Touch target for the remove button in view coordinates; it is left empty until a remove
     * bitmap is laid out, so contains() is false before then.
     */
    private val clipRect = RectF()

    private val bitmapPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
    }

    private val porterDuffXfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP)
    private val watermarkPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        isFilterBitmap = true
    }

    private fun layoutWatermarks() {
        if (!showWatermark) return
        val wmBitmap = watermarkBitmap
        if (wmBitmap == null || wmBitmap.isRecycled) return
        // Sizes are fractions of the displayed width: for a 1000 px wide image, the watermark is
        // 300 px wide, with a 40 px right margin and a 30 px bottom margin.
        val width = displayRect.width() * 0.3f
        val scale = width / wmBitmap.width
        val marginBottom = displayRect.width() * 0.03f
        val marginRight = displayRect.width() * 0.04f
        watermarkMatrix.apply {
            this.setScale(scale, scale)
            this.postTranslate(
                displayRect.left + displayRect.width() - wmBitmap.width * scale - marginRight,
                displayRect.top + displayRect.height() - wmBitmap.height * scale - marginBottom
            )
        }

        val wmRemoveBitmap = watermarkRemoveBitmap
        if (wmRemoveBitmap != null && !wmRemoveBitmap.isRecycled) {
            // The button is 4% of the width, 40 px for a 1000 px image, and is offset by half its
            // size so its centre sits on the watermark's top-right corner.
            val filigranRemoveWidth = displayRect.width() * 0.04f
            val filigranRemoveScale = filigranRemoveWidth / wmRemoveBitmap.width
            watermarkRemoveMatrix.apply {
                this.setScale(filigranRemoveScale, filigranRemoveScale)
                this.postTranslate(
                    displayRect.right - marginRight - wmRemoveBitmap.width * filigranRemoveScale / 2F,
                    displayRect.bottom - marginBottom - wmBitmap.height * scale - wmRemoveBitmap.height * filigranRemoveScale / 2F
                )
            }

            clipRect.set(
                0F, 0F, wmRemoveBitmap.width.toFloat(), wmRemoveBitmap.height.toFloat()
            )
            watermarkRemoveMatrix.mapRect(clipRect, clipRect)
            // Enlarge the touch area of the remove button on every side
            clipRect.apply {
                // Growing each side by the button's own width makes the hit area three times as
                // wide and tall: a 40 px button gives a 120 px square.
                val deltaW = width()
                left -= deltaW
                right += deltaW
                top -= deltaW
                bottom += deltaW
            }
        }
        invalidate()
    }

    private fun fitImageToView() {
        imageBitmap?.let {
            imageRect.set(0f, 0f, it.width.toFloat(), it.height.toFloat())
            // Fit scale: a 1000x2000 bitmap in a 500x500 view takes min(0.5, 0.25) = 0.25, giving
            // 250x500 with a horizontal offset of (500 - 250) / 2 = 125 and no vertical offset.
            val scale = (viewWidth / it.width).coerceAtMost(viewHeight / it.height)
            imageMatrix.apply {
                setScale(scale, scale)
                postTranslate((viewWidth - it.width * scale) / 2F, 0F)
            }
            imageMatrix.mapRect(displayRect, imageRect)
            invalidate()
        }
    }

    fun getResultBitmap(): Bitmap? {
        val bitmap = imageBitmap
        if (bitmap == null || bitmap.isRecycled) return null
        if (imageRect.width() == 0f || imageRect.height() == 0f) return null
        // Inverse of the display scale: a 1000x500 bitmap shown as 500x250 gives 2, so the output
        // is back at 1000x500.
        val scaleFit = min(
            imageRect.width() / displayRect.width(), imageRect.height() / displayRect.height()
        )
        val canvas = Canvas()
        val result = Bitmap.createBitmap(
            imageRect.width().toInt(), imageRect.height().toInt(), Bitmap.Config.ARGB_8888
        )
        canvas.setBitmap(result)
        val matrix = Matrix().apply {
            // Moves displayRect's corner to the origin before scaling up, so the image matrix
            // followed by this one maps the bitmap onto the whole output; the watermark keeps its
            // on-screen position relative to the image. The remove button and the rounded corners
            // are not drawn here.
            preTranslate(-displayRect.left, -displayRect.top)
            postScale(scaleFit, scaleFit)
        }
        canvas.concat(matrix)

        imageBitmap.runIfNotRecycled {
            canvas.drawBitmap(it, imageMatrix, null)
        }

        if (showWatermark) {
            watermarkBitmap.runIfNotRecycled {
                canvas.drawBitmap(it, watermarkMatrix, watermarkPaint)
            }
        }

        return result
    }

    override fun onDraw(canvas: Canvas) {
        // The white rounded rect acts as a mask; SRC_ATOP keeps the image inside it
        val saveCount = canvas.saveLayer(displayRect, null, Canvas.ALL_SAVE_FLAG)
        // The mask must be drawn with no xfermode, since the same paint kept SRC_ATOP from the
        // previous frame.
        bitmapPaint.xfermode = null
        canvas.drawRoundRect(displayRect, cornerRadius, cornerRadius, bitmapPaint)
        bitmapPaint.xfermode = porterDuffXfermode

        imageBitmap.runIfNotRecycled {
            canvas.drawBitmap(it, imageMatrix, bitmapPaint)
        }
        if (showWatermark) {
            // The watermarks use watermarkPaint, which has no xfermode, so they draw normally over
            // the image inside the layer.
            watermarkBitmap.runIfNotRecycled {
                canvas.drawBitmap(it, watermarkMatrix, watermarkPaint)
            }
            watermarkRemoveBitmap.runIfNotRecycled {
                canvas.drawBitmap(it, watermarkRemoveMatrix, watermarkPaint)
            }
        }
        canvas.restoreToCount(saveCount)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Sizes are read before the fit, and the fit before the watermark layout, since each step
        // uses the one before.
        viewWidth = measuredWidth.toFloat()
        viewHeight = measuredHeight.toFloat()
        fitImageToView()
        layoutWatermarks()
        invalidate()
    }

    private var showWatermark = false
    var onFiligranRemoveButtonClicked: (() -> Unit)? = null

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (event == null) return super.onTouchEvent(event)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // Only the down event is checked, and it is still passed to super, so the return
                // value is whatever View itself reports.
                if (showWatermark && clipRect.contains(event.x, event.y)) {
                    onFiligranRemoveButtonClicked?.invoke()
                }
            }
        }
        return super.onTouchEvent(event)
    }

    fun setImageBitmap(imgBitmap: Bitmap?, showWatermark: Boolean = false) {
        this.imageBitmap = imgBitmap
        this.showWatermark = showWatermark
        // Fitted first so that displayRect is current when layoutWatermarks runs below.
        fitImageToView()
        if (!showWatermark) {
            watermarkBitmap = null
            watermarkRemoveBitmap = null
        } else {
            // Decoded at half resolution through inSampleSize; the overlay's final size comes from
            // the layout scale. Both resources are decoded again on each call with showWatermark
            // true.
            watermarkBitmap = BitmapFactory.decodeResource(
                resources, R.drawable.cartoonlib_watermark, BitmapFactory.Options().apply {
                    inJustDecodeBounds = false; inSampleSize = 2
                })
            watermarkRemoveBitmap = BitmapFactory.decodeResource(
                resources, R.drawable.cartoonlib_watermark_remove
            )

            layoutWatermarks()
        }

        invalidate()
    }
}
