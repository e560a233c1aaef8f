package com.elvalia.facecroplib.facecropview

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.elvalia.facecroplib.Conditions
import com.elvalia.facecroplib.util.extensions.animateToMatrix
import kotlin.math.max
import kotlin.math.min

/**
 * A fixed square frame over a photo the user pans and pinches. With a face square set, the photo
 * first moves so that square fills the frame; after each gesture the view reports whether the
 * faces sit well in the frame ([Conditions]) and the frame in bitmap pixels.
 */
class FaceCropView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    var observeCropRectOnOriginalBitmapChanged: ((RectF) -> Unit)? = null
    var observeConditions: ((Conditions) -> Unit)? = null
    var onGestureStateChanged: ((GestureState) -> Unit)? = null

    var bitmap: Bitmap? = null
        set(value) {
            field = value
            value?.let { bitmapRect.set(0f, 0f, it.width.toFloat(), it.height.toFloat()) }
            fitBitmap()
        }

    /** Faces found on the bitmap, in bitmap pixels. */
    var faceList: List<RectF> = emptyList()
        set(value) {
            field = value
            invalidate()
        }

    /** The square around every face, in bitmap pixels; the photo moves to fill the frame with it. */
    var faceRect: RectF? = null
        set(value) {
            field = value
            value?.let { moveToFaceRect(it) }
        }

    private val bitmapRect = RectF()
    private val frameRect = RectF()
    private val imageMatrix = Matrix()
    private val inverseMatrix = Matrix()
    private val bitmapPaint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
    private val overlayPaint = Paint().apply { color = Color.argb(150, 0, 0, 0) }
    private val framePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        style = Paint.Style.STROKE
        strokeWidth = 2f * resources.displayMetrics.density
    }
    private val overlayPath = Path()

    private var gestureState = GestureState.IDLE
        set(value) {
            if (field != value) {
                field = value
                onGestureStateChanged?.invoke(value)
            }
        }

    private val gestureController = BitmapGestureController(context, object : BitmapGestureController.BitmapGestureListener {
        override fun onScale(scale: Float, focusX: Float, focusY: Float) {
            gestureState = GestureState.SCALING
            imageMatrix.postScale(scale, scale, focusX, focusY)
            invalidate()
        }

        override fun onDrag(dx: Float, dy: Float) {
            if (gestureState == GestureState.IDLE) gestureState = GestureState.DRAGGING
            imageMatrix.postTranslate(-dx, -dy)
            invalidate()
        }

        override fun onScaleEnd() {
            gestureState = GestureState.IDLE
            settleBitmap()
        }
    })

    /** The frame in bitmap pixels. */
    val cropRectangle: RectF
        get() {
            imageMatrix.invert(inverseMatrix)
            return RectF().also { inverseMatrix.mapRect(it, frameRect) }
        }

    /** The bitmap bounds in bitmap pixels. */
    val currBitmapRect: RectF
        get() = RectF(bitmapRect)

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        val side = min(w, h) * FRAME_RATIO
        frameRect.set((w - side) / 2, (h - side) / 2, (w + side) / 2, (h + side) / 2)
        fitBitmap()
        faceRect?.let { moveToFaceRect(it) }
    }

    /** Scales the bitmap to cover the frame, centred. */
    private fun fitBitmap() {
        if (bitmapRect.isEmpty || frameRect.isEmpty) return
        val scale = max(frameRect.width() / bitmapRect.width(), frameRect.height() / bitmapRect.height())
        imageMatrix.setScale(scale, scale)
        imageMatrix.postTranslate(
            frameRect.centerX() - bitmapRect.width() * scale / 2,
            frameRect.centerY() - bitmapRect.height() * scale / 2
        )
        reportState()
    }

    private fun moveToFaceRect(faceSquare: RectF) {
        if (bitmapRect.isEmpty || frameRect.isEmpty || faceSquare.isEmpty) return
        val target = Matrix().apply { setRectToRect(faceSquare, frameRect, Matrix.ScaleToFit.CENTER) }
        imageMatrix.animateToMatrix(target, onUpdate = { invalidate() }, onEnd = { settleBitmap() })
    }

    /** Zooms out and moves the bitmap back so it covers the whole frame, then reports. */
    private fun settleBitmap() {
        val mapped = RectF().also { imageMatrix.mapRect(it, bitmapRect) }
        val scale = max(1f, max(frameRect.width() / mapped.width(), frameRect.height() / mapped.height()))
        val target = Matrix(imageMatrix).apply { postScale(scale, scale, frameRect.centerX(), frameRect.centerY()) }
        target.mapRect(mapped, bitmapRect)
        var dx = 0f
        var dy = 0f
        if (mapped.left > frameRect.left) dx = frameRect.left - mapped.left
        if (mapped.right < frameRect.right) dx = frameRect.right - mapped.right
        if (mapped.top > frameRect.top) dy = frameRect.top - mapped.top
        if (mapped.bottom < frameRect.bottom) dy = frameRect.bottom - mapped.bottom
        target.postTranslate(dx, dy)
        imageMatrix.animateToMatrix(target, onUpdate = { invalidate() }, onEnd = { reportState() })
    }

    private fun reportState() {
        observeCropRectOnOriginalBitmapChanged?.invoke(cropRectangle)
        observeConditions?.invoke(conditions())
        invalidate()
    }

    /**
     * Judged on the face square in view pixels: outside when the frame does not hold its centre,
     * zoom out when it is wider than the frame, zoom in when it covers less than a third of it.
     */
    private fun conditions(): Conditions {
        val face = faceRect ?: return Conditions.NONE
        val mapped = RectF().also { imageMatrix.mapRect(it, face) }
        return when {
            !frameRect.contains(mapped.centerX(), mapped.centerY()) -> Conditions.NOT_CONTAINS_FACE
            mapped.width() > frameRect.width() * 1.05f -> Conditions.ZOOM_OUT_MORE
            mapped.width() < frameRect.width() / 3f -> Conditions.ZOOM_IN_MORE
            else -> Conditions.SUCCESS
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (bitmap == null) return false
        gestureController.handleTouchEvent(event)
        return true
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val bitmap = bitmap ?: return
        canvas.drawBitmap(bitmap, imageMatrix, bitmapPaint)
        overlayPath.reset()
        overlayPath.fillType = Path.FillType.EVEN_ODD
        overlayPath.addRect(0f, 0f, width.toFloat(), height.toFloat(), Path.Direction.CW)
        overlayPath.addRect(frameRect, Path.Direction.CW)
        canvas.drawPath(overlayPath, overlayPaint)
        canvas.drawRect(frameRect, framePaint)
    }

    private companion object {
        const val FRAME_RATIO = 0.85f
    }
}
