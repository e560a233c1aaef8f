/*
 * Fits a bitmap into the view, keeping its aspect ratio and centring it, and places overlays
 * relative to that fitted area: an optional circular thumbnail at the lower left, and, unless pro,
 * a watermark with a small remove icon at the lower right. onSizeChanged records the view bounds
 * and re-runs setMileTiaDrawData, which computes the fit matrix, the fitted rect, the watermark
 * and icon matrices and the icon's touch area, then calls updateLayout to place the thumbnail. A
 * press in the touch area calls onFiligranRemoveButtonClicked while not pro. getResultBitmap
 * redraws the image and thumbnail, without the watermark, at the bitmap's own pixel size.
 */
package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.edit.miletia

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

import kotlin.math.max
import kotlin.math.min

import app.util.runIfNotRecycled

class MileTiaView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * Kept so onSizeChanged can fit the same data again to the new size.
     */
    private var drawData: MileTiaDrawData? = null

    private var appPro: Boolean = false

    /**
     * Width of the white ring drawn around the thumbnail circle.
     */
    private val miniStrokeWidth =
        context.applicationContext.resources.getDimensionPixelSize(R.dimen.miniImageStrokeWidth).toFloat()

    /**
     * Used both for the main image and for the opaque circle that masks the thumbnail.
     */
    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val fitMatrix = Matrix()
    /**
     * The fitted image in view coordinates; every overlay is placed relative to it. It stays empty
     * until a bitmap is set.
     */
    private val viewRect = RectF()
    /**
     * The bitmap's pixel bounds, which also set the size of getResultBitmap's output.
     */
    private val imageRect = RectF()
    /**
     * The view's full bounds, set in onSizeChanged.
     */
    private val containerRect = RectF()

    /**
     * Decoded at half resolution; the scale below divides by the decoded width, so the on-screen
     * size doesn't depend on the sample size.
     */
    private val watermarkBitmap: Bitmap? = BitmapFactory.decodeResource(resources, R.drawable.cartoonlib_watermark,
            BitmapFactory.Options().apply {
                inJustDecodeBounds = false
                inSampleSize = 2
            })
    private val watermarkMatrix = Matrix()
    private val watermarkPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        isFilterBitmap = true
    }

    private val removeMatrix = Matrix()
    private val watermarkRemoveBitmap: Bitmap? =
        BitmapFactory.decodeResource(resources, R.drawable.cartoonlib_watermark_remove, null)
    /**
     * Hit area for the remove icon; while it is empty, no press can match it.
     */
    private val touchBounds = RectF()

    var onFiligranRemoveButtonClicked: (() -> Unit)? = null

    private val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        strokeWidth = miniStrokeWidth
        color = Color.WHITE
        style = Paint.Style.STROKE
    }

    /**
     * Thumbnail circle geometry; these placeholders hold until updateLayout runs with a thumbnail.
     */
    private var centerX: Float = 1f
    private var centerY: Float = 1f
    private var radius: Float = 1f

    private var miniImage: Bitmap? = null
    private val miniMatrix = Matrix()
    /**
     * SRC_IN keeps thumbnail pixels only where the circle already drawn in the layer is opaque,
     * which clips the thumbnail to the circle.
     */
    private val miniPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
    }

    private var showMiniImage = false

    /**
     * Example: a viewRect 1000 wide gives radius 160 and offset 30, so the centre sits 190 in from
     * the left and 190 up from the bottom. A 400x200 thumbnail scales by max(0.8, 1.6) = 1.6 to
     * 640x320 and shifts left by (320 - 640) / 2 = -160, so it covers the circle and is
     * centre-cropped.
     */
    private fun updateLayout() {
        val miniImage = miniImage ?: return

        radius = viewRect.width() * 0.32f / 2f
        val offset = viewRect.width() * 0.03f

        centerX = viewRect.left + offset + radius
        centerY = viewRect.bottom - offset - radius
        val scale = max(radius * 2f / miniImage.width, radius * 2f / miniImage.height)
        miniMatrix.setScale(scale, scale)
        miniMatrix.postTranslate(
            centerX - radius + (radius * 2f - miniImage.width * scale) / 2f,
            centerY - radius + (radius * 2f - miniImage.height * scale) / 2f,
        )
        invalidate()
    }


    /**
     * Maps view-space drawing onto a new bitmap of the image's size. Example: a 2000x1000 image
     * fitted to a 1000x500 viewRect gives scale 2, so the point 10 px inside viewRect's corner
     * lands at (20, 20). The watermark is never drawn here.
     */
    fun getResultBitmap(): Bitmap? {
        // Empty until setMileTiaDrawData has run with a non-null bitmap.
        if (imageRect.width() == 0f || imageRect.height() == 0f) return null

        // viewRect has the image's aspect ratio, so both ratios agree except for rounding.
        val scaleFromResultRectToViewRect = min(imageRect.width() / viewRect.width(), imageRect.height() / viewRect.height())

        val canvas = Canvas()
        // Float sizes are truncated to whole pixels.
        val bitmap = Bitmap.createBitmap(imageRect.width().toInt(), imageRect.height().toInt(), Bitmap.Config.ARGB_8888)
        canvas.setBitmap(bitmap)

        val matrix = Matrix()
        // The translate is applied before the scale, moving viewRect's corner to the origin first.
        matrix.preTranslate(-viewRect.left, -viewRect.top)
        matrix.postScale(scaleFromResultRectToViewRect, scaleFromResultRectToViewRect)
        canvas.concat(matrix)

        drawData?.bitmap.runIfNotRecycled {
            canvas.drawBitmap(it, fitMatrix, fillPaint)
        }
        if (showMiniImage) {
            // The layer confines SRC_IN to the circle, so the image underneath isn't used as the
            // mask; restoring composites the clipped thumbnail back.
            val layer = canvas.saveLayer(viewRect, null, Canvas.ALL_SAVE_FLAG)
            canvas.drawCircle(centerX, centerY, radius, fillPaint)
            miniImage.runIfNotRecycled {
                canvas.drawBitmap(it, miniMatrix, miniPaint)
            }
            canvas.restoreToCount(layer)
            // Drawn after the restore so the ring isn't masked by SRC_IN.
            canvas.drawCircle(centerX, centerY, radius, strokePaint)
        }
        return bitmap
    }

    override fun onDraw(canvas: Canvas) {
        // draw image matched size of view
        canvas.clipRect(viewRect)
        drawData?.bitmap.runIfNotRecycled {
            canvas.drawBitmap(it, fitMatrix, fillPaint)
        }

        if (showMiniImage) {
            val layer = canvas.saveLayer(viewRect, null, Canvas.ALL_SAVE_FLAG)
            canvas.drawCircle(centerX, centerY, radius, fillPaint)
            miniImage.runIfNotRecycled {
                canvas.drawBitmap(it, miniMatrix, miniPaint)
            }
            canvas.restoreToCount(layer)
            canvas.drawCircle(centerX, centerY, radius, strokePaint)
        }

        // Pro mode skips both the watermark and the remove icon, although their matrices are still
        // computed.
        if (appPro.not()) {
            watermarkBitmap.runIfNotRecycled {
                canvas.drawBitmap(it, watermarkMatrix, watermarkPaint)
            }
            watermarkRemoveBitmap.runIfNotRecycled {
                canvas.drawBitmap(it, removeMatrix, watermarkPaint)
            }
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // viewRect and fitMatrix are recomputed in setMileTiaDrawData, so it is run again with the
        // current draw data whenever the size changes.
        containerRect.set(0f, 0f, w.toFloat(), h.toFloat())
        val currentDrawData = drawData
        // Without draw data, viewRect keeps its old value and only the thumbnail is placed again.
        if (currentDrawData != null) setMileTiaDrawData(currentDrawData) else updateLayout()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (event == null) return super.onTouchEvent(event)

        // Checked only on the down event, so one press fires the callback at most once, wherever
        // the gesture ends.
        if (event.actionMasked == MotionEvent.ACTION_DOWN) {
            val insideRemorveClicked = touchBounds.contains(event.x, event.y)
            if (appPro.not() && insideRemorveClicked) {
                onFiligranRemoveButtonClicked?.invoke()
            }
        }

        return super.onTouchEvent(event)
    }

    /**
     * Example: a 1000x500 bitmap in a 1080x1920 container has ratios 1.08 and 3.84. The smaller
     * one, 1.08, gives 1080x540 with vertical padding (1920 - 540) / 2 = 690, so viewRect becomes
     * (0, 690, 1080, 1230).
     */
    fun setMileTiaDrawData(mileTiaDrawData: MileTiaDrawData) {
        drawData = mileTiaDrawData

        // prepare image matrix
        drawData?.bitmap?.let { bitmap ->

            imageRect.set(0f, 0f, bitmap.width.toFloat(), bitmap.height.toFloat())

            val widthRatioOfContainer = containerRect.width() / imageRect.width()
            val heightRatioOfContainer = containerRect.height() / imageRect.height()

            val scaleToFitContainerRect = min(widthRatioOfContainer, heightRatioOfContainer)

            val horizontalPadding = ((containerRect.width() - imageRect.width() * scaleToFitContainerRect) / 2f)
            val verticalPadding = ((containerRect.height() - imageRect.height() * scaleToFitContainerRect) / 2f)

            fitMatrix.apply {
                setScale(scaleToFitContainerRect, scaleToFitContainerRect)
                postTranslate(horizontalPadding, verticalPadding)
            }
            fitMatrix.mapRect(viewRect, imageRect)

            invalidate()
        }

        // The watermark is 30% of viewRect's width, inset 4% of that width from the right and 3%
        // from the bottom. For a width of 1000, it is 300 wide, 40 from the right edge and 30
        // above the bottom.
        watermarkBitmap?.let { bitmap ->
            if (bitmap.isRecycled) return@let

            val scale = viewRect.width() * 0.3f / bitmap.width
            val widthOffset = viewRect.width() * 0.03f
            val heightOffset = viewRect.width() * 0.04f
            watermarkMatrix.apply {
                setScale(scale, scale)
                postTranslate(
                    viewRect.left + viewRect.width() - bitmap.width * scale - heightOffset,
                    viewRect.top + viewRect.height() - bitmap.height * scale - widthOffset
                )
            }

            watermarkRemoveBitmap?.let { removeBitmap ->
                if (removeBitmap.isRecycled) return@let
                // The icon is 4% of viewRect's width and is centred on the watermark's top-right
                // corner: x is the watermark's right edge, and y is the bottom minus the inset
                // minus the watermark's height.
                val removeScale = viewRect.width() * 0.04f / removeBitmap.width
                removeMatrix.apply {
                    setScale(removeScale, removeScale)
                    postTranslate(
                        viewRect.right - heightOffset - (removeBitmap.width * removeScale) / 2f,
                        viewRect.bottom - widthOffset - bitmap.height * scale - (removeBitmap.height * removeScale) / 2f
                    )
                }
                removeMatrix.mapRect(touchBounds, RectF(0f, 0f, removeBitmap.width.toFloat(), removeBitmap.height.toFloat()))
                // The hit area grows by the icon's own width on every side, so a 40 px icon gets a
                // 120 px wide area.
                val placeForPadding = touchBounds.width() / 1f
                touchBounds.left -= placeForPadding
                touchBounds.right += placeForPadding
                touchBounds.top -= placeForPadding
                touchBounds.bottom += placeForPadding
            }

            invalidate()
        }
        // Runs last so the thumbnail is placed against the newly computed viewRect.
        updateLayout()
    }

    /**
     * Only switches drawing and tap handling; the overlay geometry is left as it is.
     */
    fun setIsAppPro(isAppPro: Boolean) {
        appPro = isAppPro
        invalidate()
    }

    /**
     * A null thumbnail makes updateLayout return early, so the previous circle geometry stays.
     */
    fun setMiniImage(btm: Bitmap?) {
        miniImage = btm
        updateLayout()
        invalidate()
    }

    /**
     * Only switches drawing; the circle's position comes from updateLayout, which needs both a
     * thumbnail and a fitted viewRect.
     */
    fun setShowMiniImage(showMiniImage: Boolean) {
        this.showMiniImage = showMiniImage
        invalidate()
    }

}
