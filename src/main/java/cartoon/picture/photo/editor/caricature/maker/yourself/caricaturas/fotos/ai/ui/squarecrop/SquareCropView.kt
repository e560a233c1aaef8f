/*
 * Shows a bitmap under a square crop frame and lets the user pan and pinch it. setBitmap fits the
 * bitmap into the view, then animates the centered square of the bitmap onto the square target
 * frame computed in onSizeChanged. About 500 ms later, touches start going to the gesture
 * controller. imageMatrix maps bitmap coordinates to view coordinates and is shared by drawing,
 * gestures and getCropRectangle, which maps cropRect back through the inverse into bitmap pixels.
 * After a pinch ends, the matrix is animated so the bitmap covers the frame again.
 */
package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.squarecrop

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Region
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat
import app.util.copyMatrix
import app.util.runIfNotRecycled
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.R
import com.elvalia.facecroplib.facecropview.BitmapGestureController
import com.elvalia.facecroplib.util.extensions.animateTo
import com.elvalia.facecroplib.util.extensions.animateToMatrix
import com.elvalia.facecroplib.util.model.AnimatableRectF
import com.elvalia.facecroplib.util.model.DraggingState
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

class SquareCropView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    companion object {
        private const val ZERO_VALUE = 0
    }

    /**
     * Square centered in the view whose side is the smaller of the inner width and height;
     * cropRect animates onto it.
     */
    private val cropTargetRect: AnimatableRectF

    /**
     * View size minus cropMargin on each side, so they describe the inner area the bitmap is
     * fitted to.
     */
    private var viewWidth = 0f
    private var viewHeight = 0f

    private var bitmap: Bitmap? = null
    private val matrixValues = FloatArray(9)
    private val scratchMatrix = Matrix()

    /**
     * Crop frame in view coordinates; it is drawn, and the bitmap is kept covering it after a
     * pinch.
     */
    private val cropRect = AnimatableRectF()
    /**
     * Its side is 1/15 of the bitmap's longer side, for example 200 for a 3000x2000 bitmap;
     * zooming in stops before the frame shrinks to this size in bitmap pixels.
     */
    private val minCropRect = RectF()
    private val bitmapRect = RectF()
    private val viewRect = RectF()

    private val imageMatrix = Matrix()

    private val bitmapPaint = Paint().apply { isAntiAlias = true }

    private val cropMargin =
        resources.getDimensionPixelSize(R.dimen.margin_max_crop_rect).toFloat()

    /**
     * Starts Idle so touches are ignored until setFaceRect switches to DraggingBitmap.
     */
    private var draggingState: DraggingState = DraggingState.Idle


    private val touchPoints = FloatArray(2)
    private val inverseMatrix = Matrix()

    private val gridPaint: Paint
    private val cropOverlayColor: Int


    private val gestureHandler = BitmapGestureController(
        context,
        object : BitmapGestureController.BitmapGestureListener {
            // The scale is first tried on a copy, and cropRect is mapped back into bitmap space.
            // If the smaller side would be at or below the minimum, the step is dropped. Zooming
            // out enlarges that rect, so it is never dropped.
            override fun onScale(scale: Float, focusX: Float, focusY: Float) {
                val handleScaleMatrixCopy = imageMatrix.copyMatrix().apply {
                    preScale(scale, scale)
                }

                val handleScaleInvMatrix = Matrix()
                handleScaleMatrixCopy.invert(handleScaleInvMatrix)

                val virtualRect = RectF()
                handleScaleInvMatrix.mapRect(virtualRect, cropRect)

                if (min(virtualRect.width(), virtualRect.height()) <= minCropRect.width()) return

                inverseMatrix.apply {
                    reset()
                    imageMatrix.invert(this)
                }

                touchPoints[0] = focusX
                touchPoints[1] = focusY

                // preScale takes its pivot in bitmap coordinates, so the screen focus point is
                // first mapped through the inverse matrix.
                inverseMatrix.mapPoints(touchPoints)

                imageMatrix.preScale(scale, scale, touchPoints[0], touchPoints[1])
                invalidate()
            }

            override fun onDrag(dx: Float, dy: Float) {
                // Translating in view space by the negated deltas moves the image opposite to the
                // reported drag.
                imageMatrix.postTranslate(
                    ZERO_VALUE - dx,
                    ZERO_VALUE - dy
                )

                invalidate()
            }

            // Finds the factor that makes the transformed bitmap at least as large as cropRect on
            // both axes. For example, a 400 px wide bitmap under an 800 px frame gives 2; if the
            // bitmap already covers the frame, the factor stays 1.
            override fun onScaleEnd() {
                val bitmapRectWithTransform = RectF()
                this@SquareCropView.imageMatrix.mapRect(bitmapRectWithTransform, bitmapRect)

                var scaleFactor = 1f

                val scaleFactorWidth =
                    this@SquareCropView.cropRect.width() / bitmapRectWithTransform.width()

                val scaleFactorHeight =
                    this@SquareCropView.cropRect.height() / bitmapRectWithTransform.height()

                when {
                    scaleFactorWidth > 1 || scaleFactorHeight > 1 -> {
                        scaleFactor = maxOf(scaleFactorWidth, scaleFactorHeight)
                    }
                }

                val safeRect = RectF()
                // Scaling about the origin matches the scale applied later, so the gaps measured
                // below are in the same space.
                val scaleZoomOutMatrix = Matrix().apply {
                    setScale(scaleFactor, scaleFactor)
                }

                scaleZoomOutMatrix.mapRect(safeRect, bitmapRectWithTransform)

                var dx = 0f
                var dy = 0f

                // Each edge gap becomes the shift that closes it; the right and bottom checks run
                // later and win if both sides of an axis show a gap.
                when {
                    safeRect.left > this@SquareCropView.cropRect.left -> {
                        dx = this@SquareCropView.cropRect.left - safeRect.left
                    }
                }

                when {
                    safeRect.right < this@SquareCropView.cropRect.right -> {
                        dx = this@SquareCropView.cropRect.right - safeRect.right
                    }
                }

                when {
                    safeRect.top > this@SquareCropView.cropRect.top -> {
                        dy = this@SquareCropView.cropRect.top - safeRect.top
                    }
                }

                when {
                    safeRect.bottom < this@SquareCropView.cropRect.bottom -> {
                        dy = this@SquareCropView.cropRect.bottom - safeRect.bottom
                    }
                }

                val originalMatrix = this@SquareCropView.imageMatrix.copyMatrix()

                val translateAndZoomMatrix = Matrix().apply {
                    setScale(scaleFactor, scaleFactor)
                    postTranslate(dx, dy)
                }

                // postConcat applies the zoom and then the shift in view space, after the current
                // transform.
                originalMatrix.postConcat(translateAndZoomMatrix)

                this@SquareCropView.imageMatrix.animateToMatrix(
                    originalMatrix,
                    onUpdate = {
                        invalidate()
                    },
                    onEnd = {

                    }
                )
            }
        }
    )

    private val lastCropRect = RectF()

    private val backgroundColor = resources.getColor(R.color.funny_shoot_bg_color)

    init {
        setWillNotDraw(false)
        // A hardware layer is requested so the DIFFERENCE clip in onDraw renders on the layer.
        setLayerType(LAYER_TYPE_HARDWARE, null)
        setBackgroundColor(ContextCompat.getColor(context, R.color.colorBlack))

        cropTargetRect = AnimatableRectF()

        val gridLineWidth = resources.getDimension(R.dimen.grid_line_width)
        gridPaint = Paint().apply {
            color = Color.WHITE
            strokeWidth = gridLineWidth
            style = Paint.Style.STROKE
        }

        cropOverlayColor = ContextCompat.getColor(context, R.color.colorCropAlpha)
    }

    /**
     * Returns crop rect in original bitmap coordinate system
     */
    private val cropSizeOriginal: RectF
        get() {
            val cropRectOriginal = RectF()
            scratchMatrix.reset()
            imageMatrix.invert(scratchMatrix)
            scratchMatrix.mapRect(cropRectOriginal, cropRect)
            return cropRectOriginal
        }

    /**
     * Rounds each edge to a whole pixel, clamps it to the bitmap bounds, then trims the longer
     * side so the result is square. For example, edges 10.4, 20.6, 510.2, 505.0 become 10, 21,
     * 510, 505, which is 500 by 484, so right drops to 494.
     */
    fun getCropRectangle(): RectF {
        val cropRectOriginal = cropSizeOriginal

        cropRectOriginal.left =
            if (cropRectOriginal.left.roundToInt() < bitmapRect.left) {
                bitmapRect.left.toInt().toFloat()
            } else {
                cropRectOriginal.left.roundToInt().toFloat()
            }
        cropRectOriginal.top =
            if (cropRectOriginal.top.roundToInt() < bitmapRect.top) {
                bitmapRect.top.toInt().toFloat()
            } else {
                cropRectOriginal.top.roundToInt().toFloat()
            }
        cropRectOriginal.right =
            if (cropRectOriginal.right.roundToInt() > bitmapRect.right) {
                bitmapRect.right.toInt().toFloat()
            } else {
                cropRectOriginal.right.roundToInt().toFloat()
            }
        cropRectOriginal.bottom =
            if (cropRectOriginal.bottom.roundToInt() > bitmapRect.bottom) {
                bitmapRect.bottom.toInt().toFloat()
            } else {
                cropRectOriginal.bottom.roundToInt().toFloat()
            }

        val currentWidth = cropRectOriginal.width().toInt()
        val currentHeight = cropRectOriginal.height().toInt()

        if (currentWidth > currentHeight) {
            cropRectOriginal.right -= (currentWidth - currentHeight)
        } else {
            cropRectOriginal.bottom -= (currentHeight - currentWidth)
        }

        return cropRectOriginal

    }

    /**
     * Returns the field itself, so changes by a caller alter the view's bitmap bounds.
     */
    fun getCurrBitmapRect(): RectF {
        return bitmapRect
    }

    /**
     * Takes a rect in bitmap coordinates and maps it to the screen. It zooms about the rect's
     * center so its width matches the target frame, then moves that center onto the target's
     * center. For example, a 400 px wide rect and a 1000 px target give a scale of 2.5. The matrix
     * and cropRect animate together.
     */
    private fun setFaceRect(faceRect: RectF) {

        cropRect.set(faceRect)

        imageMatrix.mapRect(cropRect)

        val scaleToFitToTargetRect = cropTargetRect.width() / cropRect.width()

        val translateXMoveToTargetRect = cropTargetRect.centerX() - cropRect.centerX()
        val translateYMoveToTargetRect = cropTargetRect.centerY() - cropRect.centerY()


        val zoom = Matrix()

        zoom.postScale(
            scaleToFitToTargetRect, scaleToFitToTargetRect,
            cropRect.centerX(), cropRect.centerY()
        )

        zoom.postTranslate(
            translateXMoveToTargetRect,
            translateYMoveToTargetRect
        )

        val newImageMatrix = Matrix(imageMatrix)

        newImageMatrix.postConcat(zoom)

        newImageMatrix.getValues(matrixValues)

        val scale = matrixValues[Matrix.MSCALE_X]

        imageMatrix.animateToMatrix(
            newImageMatrix,
            onUpdate = {
                invalidate()
            },
            onEnd = {

            }
        )

        // On each callback, cropRect is copied into lastCropRect and the view is redrawn.
        cropRect.animateTo(cropTargetRect) {
            lastCropRect.set(cropRect)
            invalidate()
        }

        // Gestures are enabled only after the delay, so touches during the opening animation do
        // nothing.
        postDelayed({ draggingState = DraggingState.DraggingBitmap }, 500L)

        invalidate()

    }

    /**
     * Fits the whole bitmap into the inner area and centers it, then offsets by cropMargin. For
     * example, an inner area of 1000x1600 and a 2000x1000 bitmap give scale 0.5, translate x =
     * margin and translate y = 550 + margin.
     */
    private fun fitBitmapToView() {
        val scale =
            min(viewWidth / bitmapRect.width(), viewHeight / bitmapRect.height())

        imageMatrix.setScale(scale, scale)
        imageMatrix.postTranslate(
            (viewWidth - bitmapRect.width() * scale) / 2f + cropMargin,
            (viewHeight - bitmapRect.height() * scale) / 2f + cropMargin
        )
    }

    /**
     * Draws, in order, the background, the bitmap, a tint outside the frame and the frame outline.
     * save and restore keep the outline from being clipped away.
     */
    override fun onDraw(canvas: Canvas) {
        canvas.drawColor(backgroundColor)

        bitmap.runIfNotRecycled { safeBitmap ->
            canvas.drawBitmap(safeBitmap, imageMatrix, bitmapPaint)
        }

        canvas.save()
        canvas.clipRect(cropRect, Region.Op.DIFFERENCE)
        canvas.drawColor(cropOverlayColor)
        canvas.restore()

        canvas.drawRect(cropRect, gridPaint)
    }

    /**
     * Recomputes the inner size and target frame, then refits the bitmap and sets cropRect to its
     * on-screen bounds, which discards any pan or zoom.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        viewWidth = measuredWidth.toFloat() - cropMargin * 2
        viewHeight = measuredHeight.toFloat() - cropMargin * 2

        viewRect.set(0f, 0f, measuredWidth.toFloat(), measuredHeight.toFloat())


        val size = min(viewWidth, viewHeight)

        cropTargetRect.set(
            viewRect.centerX() - size / 2f,
            viewRect.centerY() - size / 2f,
            viewRect.centerX() + size / 2f,
            viewRect.centerY() + size / 2f
        )

        fitBitmapToView()

        val rect = RectF(0f, 0f, bitmapRect.width(), bitmapRect.height())
        imageMatrix.mapRect(cropRect, rect)

        invalidate()
    }

    /**
     * Returns true for every non-null event, even while Idle, so touches are consumed but not
     * acted on.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {

        if (event == null) return false

        when (draggingState) {
            DraggingState.DraggingBitmap -> {
                gestureHandler.handleTouchEvent(event)
                invalidate()
            }
            else -> {}
        }

        return true

    }

    /**
     * A null bitmap gives 1x1 bounds. The centered square is then cut from the bitmap bounds; for
     * 3000x2000 the spare 1000 is split, giving the rect 500, 0, 2500, 2000.
     */
    fun setBitmap(bitmap: Bitmap?) {
        this.bitmap = bitmap
        bitmapRect.set(0f, 0f, bitmap?.width?.toFloat() ?: 1f, bitmap?.height?.toFloat() ?: 1f)

        minCropRect.set(
            0f,
            0f,
            max(bitmapRect.width(), bitmapRect.height()) / 15f,
            max(bitmapRect.width(), bitmapRect.height()) / 15f
        )

        fitBitmapToView()

        val rect = RectF(0f, 0f, bitmapRect.width(), bitmapRect.height())
        imageMatrix.mapRect(cropRect, rect)

        invalidate()

        if (bitmapRect.width() > bitmapRect.height()) {
            val availableWidth = bitmapRect.width() - bitmapRect.height()
            val cropRect = RectF(
                availableWidth / 2,
                0f,
                bitmapRect.width() - availableWidth / 2,
                bitmapRect.height()
            )
            setFaceRect(cropRect)
        } else {
            val availableHeight = bitmapRect.height() - bitmapRect.width()
            val cropRect = RectF(
                0f,
                availableHeight / 2,
                bitmapRect.width(),
                bitmapRect.height() - availableHeight / 2
            )
            setFaceRect(cropRect)
        }

    }
}
