/*
 * Shows a source bitmap scaled to fit the view, with an overlay bitmap drawn on top through the
 * same matrix. When the user is not pro, a watermark and its remove button are drawn as well.
 * imageMatrix fits the source into the view, and inverseMatrix is applied to the canvas first to
 * zoom the drawing onto the crop set by setCropRect; clipRect holds that crop in imageMatrix
 * space. A size change or a new source refits the image and resets the crop, then lays out the
 * watermark again. A long press hides the overlay until the finger lifts, and getResultBitmap
 * renders the source and overlay inside the crop at source resolution.
 */
package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.edit.artisan

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.animation.LinearInterpolator

import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.R

import app.util.runIfNotRecycled

import kotlin.math.min

class ArtisanView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    var sourceBitmap: Bitmap? = null
        internal set
    internal var magicBitmap: Bitmap? = null
    /**
     * Set by a long press; the next ACTION_UP clears it and shows the overlay again.
     */
    private var magicPending = false
    private var showMagic: Boolean = true
        set(value) {
            field = value
            invalidate()
        }
    /**
     * The first setMagicBitmap call with a non-null bitmap clears this, so the animator starts
     * only once unless it is set again.
     */
    internal var animationPending: Boolean = true
    private val bitmapPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    internal val magicPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val imageMatrix = Matrix()
    private val mappedRect = RectF()
    val sourceRect = RectF()
    private val viewRect = RectF()

    private val watermarkBitmap: Bitmap?
    private val watermarkMatrix = Matrix()
    private val watermarkPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { this.isFilterBitmap = true }
    private val removeButtonMatrix = Matrix()
    private val removeButtonBitmap: Bitmap?
    private val removeButtonRect = RectF()

    /**
     * Identity after a refit and the crop zoom after setCropRect; it also turns the remove button
     * rect into touch coordinates.
     */
    private val inverseMatrix = Matrix()
    private val clipRect = RectF()
    /**
     * Crop in source bitmap pixels; its size is the size of the bitmap getResultBitmap returns.
     */
    val croppedRect = RectF()
    private val alphaAnimator: ValueAnimator
    private val gestureDetector: GestureDetector

    var onFiligranRemoveButtonClicked: (() -> Unit)? = null
    private var isAppPro: Boolean = false

    init {
        val options = BitmapFactory.Options().apply {
            inJustDecodeBounds = false
            // Decodes the watermark at half size; the layout scales from the decoded width, so
            // only sharpness changes, not size on screen.
            inSampleSize = 2
        }

        watermarkBitmap = BitmapFactory.decodeResource(resources, R.drawable.cartoonlib_watermark, options)
        removeButtonBitmap = BitmapFactory.decodeResource(resources, R.drawable.cartoonlib_watermark_remove)
        alphaAnimator = ValueAnimator.ofInt(255, 0).apply {
            interpolator = LinearInterpolator()
            duration = 250
            addUpdateListener(ArtisanAlphaUpdateListener(this@ArtisanView))
        }

        gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
            override fun onLongPress(e: MotionEvent) {
                showMagic = false
                magicPending = true
                super.onLongPress(e)
            }

            // Returning true claims the gesture, so the detector keeps getting events and can
            // report a long press.
            override fun onDown(e: MotionEvent): Boolean {
                return true
            }
        })
    }

    private fun updateWatermarkLayout() {
        val bitmap = watermarkBitmap ?: return
        if (bitmap.isRecycled) return
        // Sizes follow the crop width: with clipRect 1000 wide, the watermark is 300 wide, 40 from
        // the right edge and 30 from the bottom.
        val bottomMargin = 0.03f * clipRect.width()
        val rightMargin = 0.04f * clipRect.width()
        val scale = 0.3f * clipRect.width() / bitmap.width
        watermarkMatrix.apply {
            setScale(scale, scale)
            val left = clipRect.left + clipRect.width() - bitmap.width * scale - rightMargin
            val top = clipRect.top + clipRect.height() - bitmap.height * scale - bottomMargin
            postTranslate(left, top)
        }

        val removeBitmap = removeButtonBitmap
        if (removeBitmap != null && !removeBitmap.isRecycled) {
            val scale2 = .04f * clipRect.width() / removeBitmap.width
            removeButtonMatrix.apply {
                setScale(scale2, scale2)
                // Centers the button on the watermark's top-right corner: a 40-wide button with a
                // 40 margin spans from right-60 to right-20.
                val left = clipRect.right - rightMargin - removeBitmap.width * scale2 / 2f
                val top = clipRect.bottom - bottomMargin - bitmap.height * scale - removeBitmap.height * scale2 / 2f
                postTranslate(left, top)
            }
            removeButtonMatrix.mapRect(removeButtonRect, RectF(0f, 0f, removeBitmap.width.toFloat(), removeBitmap.height.toFloat()))
            // Touches arrive in view coordinates, so the rect goes through the crop zoom;
            // setCropRect must set inverseMatrix before calling this.
            inverseMatrix.mapRect(removeButtonRect)
            removeButtonRect.apply {
                val inc = width() // enlarge the touch area of the remove button
                // Growing each side by the width makes the area three times the button width, and
                // its height the button height plus twice the width.
                left -= inc
                right += inc
                top -= inc
                bottom += inc
            }
        }

        invalidate()
    }

    private fun fitImageToView() {
        sourceBitmap?.let {
            sourceRect.set(0f, 0f, it.width.toFloat(), it.height.toFloat())
            croppedRect.set(sourceRect)
            // With a 1080x1920 view and a 2000x1000 bitmap, the scale is min(0.54, 1.92) = 0.54,
            // giving a 1080x540 image with a top offset of (1920-540)/2 = 690.
            val scale = min(viewRect.width() / sourceRect.width(), viewRect.height() / sourceRect.height())
            val left = (viewRect.width() - sourceRect.width() * scale) / 2
            val top = (viewRect.height() - sourceRect.height() * scale) / 2
            imageMatrix.apply {
                setScale(scale, scale)
                postTranslate(left, top)
            }
            imageMatrix.mapRect(mappedRect, sourceRect)
            clipRect.set(mappedRect)
            inverseMatrix.reset() // identity matrix
            invalidate()
        }
        // Runs even with no source bitmap, using the last clipRect.
        updateWatermarkLayout()
    }

    fun getResultBitmap(): Bitmap? {
        // Returns null until a bitmap has been fitted or a non-empty crop set.
        if (croppedRect.width() == 0f || croppedRect.height() == 0f) return null
        // clipRect is croppedRect mapped by imageMatrix, so this ratio undoes the fit scale;
        // translating by the clip corner first puts the crop's top-left at the output origin.
        val scale = min(croppedRect.width() / clipRect.width(), croppedRect.height() / clipRect.height())
        val canvas = Canvas()
        val bitmap = Bitmap.createBitmap(croppedRect.width().toInt(), croppedRect.height().toInt(), Bitmap.Config.ARGB_8888)
        canvas.setBitmap(bitmap)
        val cropMatrix = Matrix()
        cropMatrix.preTranslate(-clipRect.left, -clipRect.top)
        cropMatrix.postScale(scale, scale)
        canvas.concat(cropMatrix)
        // The watermark is left out, and the overlay is drawn with magicPaint's current alpha.
        sourceBitmap?.runIfNotRecycled {
            canvas.drawBitmap(it, imageMatrix, bitmapPaint)
        }
        magicBitmap?.runIfNotRecycled {
            canvas.drawBitmap(it, imageMatrix, magicPaint)
        }
        return bitmap
    }


    override fun onDraw(canvas: Canvas) {
        // The crop zoom has to come first so that clipping and bitmaps work in imageMatrix space.
        canvas.concat(inverseMatrix)
        canvas.clipRect(clipRect)
        sourceBitmap?.runIfNotRecycled { canvas.drawBitmap(it, imageMatrix, bitmapPaint) }
        if (showMagic) magicBitmap?.runIfNotRecycled { canvas.drawBitmap(it, imageMatrix, magicPaint) }
        if (!isAppPro) {
            watermarkBitmap?.runIfNotRecycled { canvas.drawBitmap(it, watermarkMatrix, watermarkPaint) }
            removeButtonBitmap?.runIfNotRecycled { canvas.drawBitmap(it, removeButtonMatrix, watermarkPaint) }
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        viewRect.set(0f, 0f, w.toFloat(), h.toFloat())
        fitImageToView()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        event ?: return super.onTouchEvent(event)
        // Ends the long-press preview; this lift is not passed to the gesture detector.
        if (magicPending && event.actionMasked == MotionEvent.ACTION_UP) {
            showMagic = true
            magicPending = false
            return super.onTouchEvent(event)
        }

        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // A hit on the enlarged remove area fires the callback and never reaches the
                // gesture detector, so that touch cannot start a long press.
                if (!isAppPro && removeButtonRect.contains(event.x, event.y)) {
                    onFiligranRemoveButtonClicked?.invoke()
                } else if (gestureDetector.onTouchEvent(event)) {
                    return true
                }
            }
            else -> {
                if (gestureDetector.onTouchEvent(event)) {
                    return true
                }
            }
        }

        return super.onTouchEvent(event)
    }

    fun setCropRect(croppedRect: RectF) {
        this@ArtisanView.croppedRect.set(croppedRect)
        // With a 1000x1000 view and a crop from (100,200) to (600,450), the scale is min(2, 4) =
        // 2, left is -200 and top is -400 + 250 = 100, so the crop fills the width and is centered
        // vertically.
        val scale = min(viewRect.width() / croppedRect.width(), viewRect.height() / croppedRect.height())
        val left =
            -croppedRect.left * scale + // converting the left corner of cropped rect into zero
                    (viewRect.width() - croppedRect.width() * scale) / 2 // center the cropped rect horizontally in the view
        val top =
            -croppedRect.top * scale + // converting the top corner of cropped rect into zero
                    (viewRect.height() - croppedRect.height() * scale) / 2  // center the cropped rect vertically in the view
        // onDraw still draws through imageMatrix, so after this inversion the net transform on
        // source pixels is only the scale and the offset.
        imageMatrix.invert(inverseMatrix)
        inverseMatrix.postScale(scale, scale)
        inverseMatrix.postTranslate(left, top)
        clipRect.set(croppedRect)
        imageMatrix.mapRect(clipRect)
        updateWatermarkLayout()
        invalidate()
    }

    fun setImgBitmap(bitmap: Bitmap?) {
        sourceBitmap = bitmap
        fitImageToView()
        invalidate()
    }

    fun setIsAppPro(isAppPro: Boolean) {
        // Pro hides the watermark and remove button and turns off the remove-button hit test.
        this.isAppPro = isAppPro
        invalidate()
    }

    fun setMagicAlpha(alpha: Int) {
        magicPaint.alpha = alpha
        invalidate()
    }

    fun setMagicBitmap(magic: Bitmap?) {
        // A null bitmap clears the overlay and resets magicPaint to full alpha.
        magicBitmap = magic
        // Only the first non-null bitmap fades in, its alpha going from 0 to 255 over 250 ms; later
        // calls set 255 at once.
        if (magic != null && animationPending) {
            animationPending = false
            alphaAnimator.start()
        } else {
            magicPaint.alpha = 255
            invalidate()
        }
    }
}
