/*
 * Fits the bitmap into the view through one matrix and keeps the crop rect in screen coordinates,
 * where touches move it or resize it. cropSizeOriginal maps that rect back to bitmap pixels
 * through the inverse matrix whenever pixels are needed. A rect given in bitmap pixels waits in
 * pendingCropRect until layoutBitmap can map it with a real view size. For that reason setBitmap,
 * onSizeChanged and onRestoreInstanceState all end in layoutBitmap. Every change reports the
 * bitmap-pixel rect to onCropRectChanged and redraws.
 */
package com.elvalia.croprectlib.cropview

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.os.Parcelable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.elvalia.aspectratiorecyclerviewlib.aspectratio.model.AspectRatio
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

/**
 * Shows a bitmap fitted into the view with a crop rectangle the user moves (drag inside) and
 * resizes (drag a corner), free or held to an aspect ratio. Rects named "original" or "bitmap"
 * are in bitmap pixels.
 */
class CropView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private var bitmap: Bitmap? = null
    private val bitmapMatrix = Matrix()
    /**
     * Always the inverse of bitmapMatrix; layoutBitmap updates both together. cropSizeOriginal
     * reads it.
     */
    private val inverseMatrix = Matrix()

    /** The bitmap bounds in bitmap pixels. */
    val bitmapRect = RectF()

    /** The bitmap bounds and the crop rect on screen. */
    private val imageViewRect = RectF()
    private val cropViewRect = RectF()

    /** Crop rect in bitmap pixels waiting for the first layout. */
    private var pendingCropRect: RectF? = null

    var aspectRatio: AspectRatio = AspectRatio.ASPECT_FREE
        private set

    var onCropRectChanged: ((RectF) -> Unit)? = null

    /**
     * A corner reacts to touches within this distance on each axis: 64 px at density 2. Half of it
     * is also the padding around the image.
     */
    private val touchRadius = 32f * resources.displayMetrics.density
    /**
     * The smallest side a corner drag asks for, before the ratio and image-edge limits apply: 96
     * px at density 2.
     */
    private val minSize = 48f * resources.displayMetrics.density
    /**
     * Corner index from cornerAt, or -1 when no corner is being dragged.
     */
    private var dragCorner = -1
    private var dragMove = false
    private var lastX = 0f
    private var lastY = 0f

    private val dimPaint = Paint().apply { color = Color.argb(160, 0, 0, 0) }
    private val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        style = Paint.Style.STROKE
        strokeWidth = 2f * resources.displayMetrics.density
    }
    private val dimPath = Path()

    /** The crop rect in bitmap pixels. */
    val cropSizeOriginal: RectF
        get() = RectF().also { inverseMatrix.mapRect(it, cropViewRect) }

    fun setBitmap(bitmap: Bitmap, cropRect: RectF? = null) {
        this.bitmap = bitmap
        bitmapRect.set(0f, 0f, bitmap.width.toFloat(), bitmap.height.toFloat())
        // Without a cropRect the whole bitmap is selected. If the view has no size yet,
        // layoutBitmap returns early and onSizeChanged applies the rect later.
        pendingCropRect = cropRect ?: RectF(bitmapRect)
        layoutBitmap()
    }

    fun setAspectRatio(aspectRatio: AspectRatio) {
        this.aspectRatio = aspectRatio
        // The free ratio keeps the current rect. Before the first layout the image rect is empty,
        // so the ratio is only stored and affects later corner drags.
        if (aspectRatio == AspectRatio.ASPECT_FREE || imageViewRect.isEmpty) {
            invalidate()
            return
        }
        // The largest rect of that ratio inside the image, centred on the current crop.
        val ratio = aspectRatio.widthRatio / aspectRatio.heightRatio
        var width = imageViewRect.width()
        var height = width / ratio
        // With the image shown at 800×600, ratio 16:9 gives 800×450, which fits. Ratio 1:1 would
        // need a height of 800, so it becomes 600×600.
        if (height > imageViewRect.height()) {
            height = imageViewRect.height()
            width = height * ratio
        }
        // Keeps the centre far enough from the edges that the new rect fits. A rect as wide as the
        // image pins cx to the image centre.
        val cx = cropViewRect.centerX().coerceIn(imageViewRect.left + width / 2, imageViewRect.right - width / 2)
        val cy = cropViewRect.centerY().coerceIn(imageViewRect.top + height / 2, imageViewRect.bottom - height / 2)
        cropViewRect.set(cx - width / 2, cy - height / 2, cx + width / 2, cy + height / 2)
        notifyCropChanged()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // The current crop is converted to bitmap pixels with the old inverse matrix before the
        // matrix changes, so it lands on the same pixels after the resize. A rect already pending
        // from setBitmap or a restore wins.
        if (pendingCropRect == null && bitmap != null) pendingCropRect = cropSizeOriginal
        layoutBitmap()
    }

    private fun layoutBitmap() {
        val bitmap = bitmap ?: return
        // A zero size keeps pendingCropRect for onSizeChanged.
        if (width == 0 || height == 0) return
        val padding = touchRadius / 2
        val viewRect = RectF(padding, padding, width - padding, height - padding)
        // CENTER scales evenly and centres the image. A 1000×500 bitmap in a 500×500 area becomes
        // 500×250, shifted 125 px down.
        bitmapMatrix.setRectToRect(
            RectF(0f, 0f, bitmap.width.toFloat(), bitmap.height.toFloat()), viewRect, Matrix.ScaleToFit.CENTER
        )
        bitmapMatrix.invert(inverseMatrix)
        bitmapMatrix.mapRect(imageViewRect, bitmapRect)
        pendingCropRect?.let {
            bitmapMatrix.mapRect(cropViewRect, it)
            // Clips the mapped rect to the shown image. The pending rect is then cleared, so it is
            // applied only once.
            cropViewRect.intersect(imageViewRect)
            pendingCropRect = null
        }
        notifyCropChanged()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val bitmap = bitmap ?: return
        canvas.drawBitmap(bitmap, bitmapMatrix, null)
        dimPath.reset()
        // With EVEN_ODD, the area covered by both rects counts twice and stays unfilled. Only the
        // image outside the crop is dimmed.
        dimPath.fillType = Path.FillType.EVEN_ODD
        dimPath.addRect(imageViewRect, Path.Direction.CW)
        dimPath.addRect(cropViewRect, Path.Direction.CW)
        canvas.drawPath(dimPath, dimPaint)
        canvas.drawRect(cropViewRect, borderPaint)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (bitmap == null) return false
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // A corner hit wins over a move. Touches outside both return false, so the rest of
                // that gesture goes elsewhere.
                dragCorner = cornerAt(event.x, event.y)
                dragMove = dragCorner < 0 && cropViewRect.contains(event.x, event.y)
                lastX = event.x
                lastY = event.y
                return dragCorner >= 0 || dragMove
            }
            MotionEvent.ACTION_MOVE -> {
                if (dragCorner >= 0) resizeCorner(event.x, event.y)
                else if (dragMove) move(event.x - lastX, event.y - lastY)
                lastX = event.x
                lastY = event.y
                // Reports and redraws on every move event, even when nothing is being dragged.
                notifyCropChanged()
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                dragCorner = -1
                dragMove = false
            }
        }
        return true
    }

    /** 0 left-top, 1 right-top, 2 right-bottom, 3 left-bottom, -1 none. */
    private fun cornerAt(x: Float, y: Float): Int {
        val corners = listOf(
            cropViewRect.left to cropViewRect.top, cropViewRect.right to cropViewRect.top,
            cropViewRect.right to cropViewRect.bottom, cropViewRect.left to cropViewRect.bottom
        )
        // The first match in the order above wins. On a rect smaller than the touch area, left-top
        // is picked.
        return corners.indexOfFirst { (cx, cy) -> abs(cx - x) <= touchRadius && abs(cy - y) <= touchRadius }
    }

    private fun move(dx: Float, dy: Float) {
        // Caps the step so the crop stays inside the image. With the crop's left at 50 and the
        // image's left at 40, dx = -30 becomes -10.
        val moveX = dx.coerceIn(imageViewRect.left - cropViewRect.left, imageViewRect.right - cropViewRect.right)
        val moveY = dy.coerceIn(imageViewRect.top - cropViewRect.top, imageViewRect.bottom - cropViewRect.bottom)
        cropViewRect.offset(moveX, moveY)
    }

    private fun resizeCorner(x: Float, y: Float) {
        val px = x.coerceIn(imageViewRect.left, imageViewRect.right)
        val py = y.coerceIn(imageViewRect.top, imageViewRect.bottom)
        // The opposite corner stays where it is.
        val fixedX = if (dragCorner == 0 || dragCorner == 3) cropViewRect.right else cropViewRect.left
        val fixedY = if (dragCorner == 0 || dragCorner == 1) cropViewRect.bottom else cropViewRect.top
        // The size is measured from the fixed corner. A finger 20 px from it gives minSize
        // instead.
        var newWidth = max(abs(px - fixedX), minSize)
        var newHeight = max(abs(py - fixedY), minSize)
        // With a ratio, the height follows the width. It is capped by the room on the finger's
        // side, then the width is capped and the height recomputed. Example: ratio 1, fixed corner
        // at (300,300), image right 500, bottom 400, finger at x 480. The width is 180, the height
        // is capped to 100, and the result is 100×100.
        if (aspectRatio != AspectRatio.ASPECT_FREE) {
            val ratio = aspectRatio.widthRatio / aspectRatio.heightRatio
            newHeight = newWidth / ratio
            val maxWidth = if (px < fixedX) fixedX - imageViewRect.left else imageViewRect.right - fixedX
            val maxHeight = if (py < fixedY) fixedY - imageViewRect.top else imageViewRect.bottom - fixedY
            if (newHeight > maxHeight) {
                newHeight = maxHeight
                newWidth = newHeight * ratio
            }
            newWidth = min(newWidth, maxWidth)
            newHeight = newWidth / ratio
        }
        // When the finger crosses the fixed corner, the rect flips to the other side of it.
        val left = if (px < fixedX) fixedX - newWidth else fixedX
        val top = if (py < fixedY) fixedY - newHeight else fixedY
        cropViewRect.set(left, top, left + newWidth, top + newHeight)
        // minSize can push the rect past the image edge. Clipping brings it back, and may leave a
        // side shorter than minSize.
        cropViewRect.intersect(imageViewRect)
    }

    private fun notifyCropChanged() {
        onCropRectChanged?.invoke(cropSizeOriginal)
        invalidate()
    }

    override fun onSaveInstanceState(): Parcelable {
        // EMPTY_STATE stands in when the parent saves no state.
        val state = CropViewState(super.onSaveInstanceState() ?: BaseSavedState.EMPTY_STATE)
        state.matrix = Matrix(bitmapMatrix)
        // The crop is saved in bitmap pixels, so it survives a different view size on restore.
        state.cropRect = cropSizeOriginal
        state.aspectRatio = aspectRatio
        state.aspectMode = if (aspectRatio == AspectRatio.ASPECT_FREE) AspectMode.FREE else AspectMode.ASPECT
        return state
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        if (state !is CropViewState) {
            super.onRestoreInstanceState(state)
            return
        }
        super.onRestoreInstanceState(state.superState)
        aspectRatio = state.aspectRatio
        // Only the ratio and the rect are read back; layoutBitmap rebuilds the matrix. The bitmap
        // has to be set already, because a later setBitmap replaces the pending rect.
        pendingCropRect = RectF(state.cropRect)
        layoutBitmap()
    }
}
