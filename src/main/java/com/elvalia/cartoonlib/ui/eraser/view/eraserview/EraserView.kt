/*
 * Shows a source bitmap over a tiled pattern and erases parts of it by painting brush strokes into
 * an alpha-only mask that is blended over the image with DST_OUT. Each touch event passes through
 * onTouchEvent in a fixed order: the scale detector, then single-pointer panning, then stroke
 * building, then a classifier that decides between drawing and zooming. Finished strokes come back
 * through commitPath, are drawn into the mask and are kept in an undo list that redrawMask can
 * replay. drawMatrix is the shared state that maps bitmap coordinates to the screen. Touch points
 * go through its inverse, so strokes are stored in bitmap pixels, and the brush width is divided
 * by the current scale. Fitting, and with it brush sizing, needs both a bitmap and a non-empty
 * view size, so it is done again in setBitmap and in onSizeChanged.
 */
package com.elvalia.cartoonlib.ui.eraser.view.eraserview

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.CornerPathEffect
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.graphics.Shader
import android.os.Parcelable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View

import androidx.core.view.ViewCompat

import app.util.runIfNotRecycled

import com.elvalia.cartoonlib.R
import com.elvalia.cartoonlib.core.data.WatermarkData
import com.elvalia.cartoonlib.ui.common.WatermarkDrawer
import com.elvalia.cartoonlib.ui.eraser.data.DrawingData
import com.elvalia.cartoonlib.ui.eraser.data.EraserMatrixData
import com.elvalia.cartoonlib.ui.eraser.data.SerializablePath
import com.elvalia.cartoonlib.ui.eraser.gesture.EraserCallback
import com.elvalia.cartoonlib.ui.eraser.gesture.GestureHandler
import com.elvalia.cartoonlib.ui.eraser.gesture.MotionType

import kotlin.math.max
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.sqrt

/**
 * View that shows a bitmap and lets the user erase parts of it with a brush.
 */
class EraserView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr), EraserCallback {

  /**
   * Related to aligning the image when touched.
   */
  internal var animationFrame = 0

  /**
   * Runnable which is used when aligning the image when touched.
   */
  internal var alignRunnable: AlignRunnable? = null

  /**
   * Wraps maskBitmap once created; its being non-null is the guard that makes createMaskBitmap
   * build the mask only once for this view.
   */
  private var maskCanvas: Canvas? = null
  private val watermarkDrawer = WatermarkDrawer(resources)
  /**
   * Assigned in init with this view as its EraserCallback; onTouchEvent reads and changes its
   * motionType and its sub-handlers on every event.
   */
  private val gestureHandler: GestureHandler

  /**
   * Matrix used initially to fit the bitmap to view.
   */
  private val initialMatrix = Matrix()

  /**
   * Matrix used for drawing bitmap and brush path according to user touch events.
   */
  val drawMatrix = Matrix()

  /**
   * Inverse matrix of the draw matrix
   */
  private val inverseMatrix = Matrix()

  /**
   * Source bitmap rect.
   */
  private val bitmapRect = RectF()

  /**
   * View rect.
   */
  private val viewRect = RectF()

  /**
   * Mapped rect. Show content rect.
   * Transforms editing bitmap according to image transformation matrix.
   */
  private val mappedRect = RectF()

  /**
   * Both resource integers are read only by onSizeChanged, to derive the starting brush fraction.
   */
  private val maxProgress = context.resources.getInteger(R.integer.cartoonlib_eraser_seekbar_max_progress)
  private val initialProgress = context.resources.getInteger(R.integer.cartoonlib_eraser_seekbar_initial_progress).toFloat()

  /**
   * Used by redrawMask with drawPaint to wipe every mask pixel to transparent before strokes are
   * replayed.
   */
  private val clearXfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
  /**
   * Draws the stroke in progress inside the transformed canvas, so its width is in bitmap pixels,
   * the same unit as maskPaint.
   */
  private val previewPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
    color = Color.RED
    alpha = 180
    isDither = true
    style = Paint.Style.STROKE
    strokeJoin = Paint.Join.ROUND
    strokeCap = Paint.Cap.ROUND
  }
  /**
   * Filled under the image, so pixels made transparent by the mask show this tiled pattern.
   */
  private val patternPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
    shader = BitmapShader(
      BitmapFactory.decodeResource(resources, R.drawable.ic_dama_pattern), Shader.TileMode.REPEAT, Shader.TileMode.REPEAT
    )
  }
  /**
   * DST_OUT scales the destination alpha by one minus the mask alpha, so fully painted mask pixels
   * remove the image and untouched ones leave it.
   */
  private val eraserPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
    xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_OUT)
  }
  /**
   * Strokes on an ALPHA_8 mask, where only alpha is stored; the paint's default opaque colour
   * gives full erasure. Its width is set in bitmap pixels before each path.
   */
  private val maskPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
    isDither = true
    style = Paint.Style.STROKE
    strokeCap = Paint.Cap.ROUND
    strokeJoin = Paint.Join.ROUND
  }

  /**
   * Values of the draw matrix, filled on demand.
   */
  private val matrixValues = FloatArray(9)

  /**
   * baseBrushSize is in screen pixels: a fifth of the bitmap's shorter side times the fit scale.
   * minScale is that fit scale, used as the zoom floor and as the reference in fitToBounds.
   */
  private var baseBrushSize = 1f
  private var brushRadius = 1f
  private var minScale = 1f

  /**
   * The source bitmap to be edited.
   */
  private var sourceBitmap: Bitmap? = null

  /**
   * Mask bitmap indicating the erased areas.
   */
  private var maskBitmap: Bitmap? = null

  /**
   * List that stores the drawn mask path steps.
   * Used for undo operations
   */
  val currentDrawingDataList = ArrayList<DrawingData>()

  /**
   * List that stores the drawn mask path steps.
   * Used for redo operations
   */
  private val redoDrawingDataList = ArrayList<DrawingData>()

  /**
   * Returns the steps available for redo.
   */
  val currentRedoDrawingDataList: ArrayList<DrawingData>
    get() = redoDrawingDataList

  init {
    gestureHandler = GestureHandler(context, this)
  }

  private fun createMaskBitmap() {
    if (maskCanvas != null) return
    // The mask has the source's size, so mask pixels line up one to one with the bitmap
    // coordinates that strokes are stored in. For example, a 1000 px wide bitmap gets 20 px
    // rounded corners.
    val bitmap = sourceBitmap ?: return

    maskBitmap = Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.ALPHA_8)
    maskCanvas = Canvas(maskBitmap!!)

    // Smoothen corners
    val roundness = bitmap.width / 50f
    previewPaint.pathEffect = CornerPathEffect(roundness)
    maskPaint.pathEffect = CornerPathEffect(roundness)

    invalidate()
  }

  internal fun redrawMask() {
    // The clear mode has to be removed again before the replay; otherwise every replayed stroke
    // would clear pixels instead of painting them.
    maskPaint.xfermode = clearXfermode

    maskCanvas?.drawPaint(maskPaint)

    maskPaint.xfermode = null

    // Each stroke is replayed with its own stored width, so the mask depends only on the list and
    // not on the current zoom.
    maskCanvas?.let { canvas ->
      currentDrawingDataList.forEach { drawingData ->
        maskPaint.strokeWidth = drawingData.strokeWidth
        canvas.drawPath(drawingData.path, maskPaint)
      }
    }

    invalidate()
  }

  private fun fitBitmapToView() {
    sourceBitmap ?: return

    // bitmapRect is set only here, so getResultBitmap returns null until a bitmap has been fitted.
    bitmapRect.set(0f, 0f, sourceBitmap!!.width.toFloat(), sourceBitmap!!.height.toFloat())

    // Example: a 1080x1920 view and a 2000x1000 bitmap give scale min(0.54, 1.92) = 0.54, dx 0, dy
    // (1920 - 540) / 2 = 690 and baseBrushSize 1000 / 5 * 0.54 = 108. With an empty viewRect the
    // scale is 0.
    val scale = min(viewRect.width() / sourceBitmap!!.width, viewRect.height() / sourceBitmap!!.height)
    minScale = scale
    baseBrushSize = min(sourceBitmap!!.width, sourceBitmap!!.height) / 5f * scale
    val dx = (viewRect.width() - sourceBitmap!!.width * scale) / 2
    val dy = (viewRect.height() - sourceBitmap!!.height * scale) / 2

    drawMatrix.apply {
      setScale(scale, scale)
      postTranslate(dx, dy)
      mapRect(mappedRect, bitmapRect)
    }

    initialMatrix.set(drawMatrix)

    // Recomputes the brush radius from the new baseBrushSize, and the stroke widths from the
    // inverse of the new matrix.
    setBrushSize(brushSizePercentage)
    watermarkDrawer.layoutWatermark(mappedRect)
  }

  override fun onDraw(canvas: Canvas) {
    canvas.run {
      save()

      // Everything from here to restore is drawn in bitmap coordinates.
      concat(drawMatrix)

      clipRect(bitmapRect)

      drawRect(bitmapRect, patternPaint)
      // The offscreen layer makes DST_OUT remove only the image pixels; without it the mask would
      // also cut holes in the pattern drawn just before.
      saveLayer(bitmapRect, null, Canvas.ALL_SAVE_FLAG).run {
        sourceBitmap.runIfNotRecycled { bitmap ->
          canvas.drawBitmap(bitmap, 0f, 0f, null)
        }

        maskBitmap.runIfNotRecycled { bitmap ->
          canvas.drawBitmap(bitmap, 0f, 0f, eraserPaint)
        }

        // Inside run, this is the save count returned by saveLayer; restoring to it composites the
        // erased image over the pattern.
        restoreToCount(this)
      }

      // The preview path is already in bitmap coordinates, so it lines up with the mask once
      // committed.
      gestureHandler.drawHandler.path?.let { path ->
        canvas.drawPath(path, previewPaint)
      }

      restore()
    }

    // Drawn after restore, so the watermark uses screen coordinates and ignores zoom and pan.
    watermarkDrawer.draw(canvas, false)
  }

  fun setBitmap(bitmap: Bitmap?) {
    sourceBitmap = bitmap

    // The mask is built only the first time; fitting uses whatever viewRect holds now and runs
    // again on the next size change.
    createMaskBitmap()
    fitBitmapToView()
    invalidate()
  }

  fun setBrushSize(size: Float) {
    brushSizePercentage = size
    // size is a fraction of baseBrushSize, and the radius has a floor of 10 screen pixels.
    // Example: base 108 and size 0.5 give 54, while size 0.05 gives 5.4, raised to 10.
    brushRadius = max(10f, baseBrushSize * size)

    drawMatrix.invert(inverseMatrix)

    // mapRadius on the inverse converts screen pixels to bitmap pixels; at scale 0.54, a radius of
    // 54 becomes 100.
    previewPaint.strokeWidth = inverseMatrix.mapRadius(brushRadius)
    maskPaint.strokeWidth = inverseMatrix.mapRadius(brushRadius)
  }

  fun setDeepLinkDrawMatrix(eraserMatrixData: EraserMatrixData?) {
    eraserMatrixData?.matrix?.let { deepLinkMatrix ->
      // An identity matrix carries no transformation to restore
      if (deepLinkMatrix != Matrix()) {
        // Replaces the whole transform without calling fitToBounds, then refreshes the stroke
        // widths for its scale.
        drawMatrix.set(deepLinkMatrix)
        setBrushSize(brushSizePercentage)
        invalidate()
      }
    }
  }

  fun setDrawingDataList(currentDrawingDataList: List<DrawingData>) {
    // Replaces the undo history and rebuilds the mask from it; the redo list and the count
    // listener are left untouched.
    this.currentDrawingDataList.run {
      clear()
      addAll(currentDrawingDataList)
    }

    redrawMask()
    invalidate()
  }

  fun setRedoDrawingDataList(redoDrawingDataList: List<DrawingData>) {
    // Only stores the steps; redo steps are not drawn, so the mask does not change.
    this.redoDrawingDataList.run {
      clear()
      addAll(redoDrawingDataList)
    }

    invalidate()
  }

  fun setWatermarkData(watermarkData: WatermarkData?) {
    watermarkDrawer.loadWatermark(watermarkData, false)
    invalidate()
  }

  /**
   * Returns the result (edited) bitmap.
   * This is the combination of source bitmap and mask bitmap.
   */
  fun getResultBitmap(): Bitmap? {
    // Uses the same layer composition as onDraw but without matrix or pattern, so the result has
    // the bitmap's resolution and erased pixels become transparent.
    if (bitmapRect.width() == 0f || bitmapRect.height() == 0f) {
      return null
    }

    val tempCanvas = Canvas()
    val result = Bitmap.createBitmap(bitmapRect.width().toInt(), bitmapRect.height().toInt(), Bitmap.Config.ARGB_8888)
    tempCanvas.setBitmap(result)

    tempCanvas.saveLayer(null, null, Canvas.ALL_SAVE_FLAG).run {
      // Draw source bitmap
      sourceBitmap.runIfNotRecycled { bitmap ->
        tempCanvas.drawBitmap(bitmap, 0f, 0f, null)
      }

      // Erase source bitmap according to mask bitmap
      maskBitmap.runIfNotRecycled { bitmap ->
        tempCanvas.drawBitmap(bitmap, 0f, 0f, eraserPaint)
      }

      tempCanvas.restoreToCount(this)
    }

    return result
  }

  private fun fitToBounds(animate: Boolean) {
    var deltaX: Float
    var deltaY: Float

    // contentRect is the bitmap's bounds in screen coordinates under the current matrix.
    val contentRect = RectF(0f, 0f, bitmapRect.width(), bitmapRect.height())
    drawMatrix.mapRect(contentRect)

    // On each axis, content larger than the view is moved only to close a gap at one edge, and
    // smaller content is centred. Example: width 2000 starting at left 100 in a 1080 view gives
    // deltaX -100; width 800 at left 50 gives (1080 - 800) / 2 - 50 = 90.
    if (viewRect.width() < contentRect.width()) {
      deltaX = 0f

      if (contentRect.left > viewRect.left) {
        deltaX = -contentRect.left + viewRect.left
      }

      if (contentRect.right < viewRect.right) {
        deltaX = -contentRect.right + viewRect.right
      }
    } else {
      deltaX = (viewRect.width() - contentRect.width()) / 2 - contentRect.left
    }

    if (viewRect.height() < contentRect.height()) {
      deltaY = 0f

      if (contentRect.top > viewRect.top) {
        deltaY = -contentRect.top + viewRect.top
      }

      if (contentRect.bottom < viewRect.bottom) {
        deltaY = -contentRect.bottom + viewRect.bottom
      }
    } else {
      deltaY = (viewRect.height() - contentRect.height()) / 2 - contentRect.top
    }

    drawMatrix.getValues(matrixValues)

    // The scale counts as unchanged when it is within 0.01 of minScale; then the shift is applied
    // at once.
    if (!(matrixValues[Matrix.MSCALE_X] > minScale - 0.01f && matrixValues[Matrix.MSCALE_X] < minScale + 0.01f)) {
      // Animated scaling
      if (animate) {
        // Any pending AlignRunnable is removed before a new one with these deltas is posted, so
        // only one is queued.
        animationFrame = 0
        alignRunnable?.run {
          removeCallbacks(this)
        }

        alignRunnable = AlignRunnable(this, deltaX, deltaY)
        alignRunnable?.run {
          post(this)
        }
      }
    } else {
      // No need for scale animation
      drawMatrix.postTranslate(deltaX, deltaY)
      invalidate()
    }
  }

  override fun commitPath(serializablePath: SerializablePath) {
    // The width is taken from the zoom at commit time, so the stored stroke in bitmap pixels
    // matches what the preview showed.
    drawMatrix.invert(inverseMatrix)
    val adaptedBrushRadius = inverseMatrix.mapRadius(brushRadius)

    maskPaint.strokeWidth = adaptedBrushRadius
    maskCanvas?.drawPath(serializablePath, maskPaint)

    // The stroke goes into the mask right away and into the undo list for later replay by
    // redrawMask.
    currentDrawingDataList.add(DrawingData(serializablePath, adaptedBrushRadius))

    // A new stroke clears the redo list, so the listener gets the new undo count and a redo count
    // of 0.
    redoDrawingDataList.clear()

    undoRedoCountListener?.invoke(currentDrawingDataList.size, 0)

    postInvalidate()
  }

  /**
   * Called only from commitPath with the new undo and redo counts.
   */
  internal var undoRedoCountListener: ((undoCount: Int, redoCount: Int) -> Unit)? = null

  fun setUndoRedoCountChangeListener(onUndoRedoCountChange: (undoCount: Int, redoCount: Int) -> Unit) {
    undoRedoCountListener = onUndoRedoCountChange
  }

  override fun translate(dx: Float, dy: Float) {
    drawMatrix.postTranslate(dx, dy)
    // After every pan, fitToBounds pulls the content back so it cannot leave an empty gap inside
    // the view.
    fitToBounds(false)
    postInvalidate()
  }

  override fun fitToBoundsWithAnimation() {
    fitToBounds(true)
  }

  override fun onScale(detector: ScaleGestureDetector) {
    // Each detector step is clamped to between 0.1 and 5.
    val scaleFactor = max(0.1f, min(detector.scaleFactor, 5f))

    drawMatrix.postScale(scaleFactor, scaleFactor, detector.focusX, detector.focusY)

    drawMatrix.getValues(matrixValues)

    // A second scale about the same focus brings the zoom exactly back to minScale. Example:
    // minScale 0.54 with a result of 0.5 gives a correction of 1.08.
    if (matrixValues[Matrix.MSCALE_X] < minScale) {
      val correction = minScale / matrixValues[Matrix.MSCALE_X]
      drawMatrix.postScale(correction, correction, detector.focusX, detector.focusY)
    }
    drawMatrix.invert(inverseMatrix)

    // Stroke widths are recomputed so the brush keeps the same on-screen size at the new zoom.
    previewPaint.strokeWidth = inverseMatrix.mapRadius(brushRadius)
    maskPaint.strokeWidth = inverseMatrix.mapRadius(brushRadius)

    invalidate()
  }

  @SuppressLint("ClickableViewAccessibility")
  override fun onTouchEvent(ev: MotionEvent): Boolean {
    // Scaling gesture
    val motionType = gestureHandler.motionType
    // Each of the four stages reads motionType at its start, and the classifier that changes it
    // runs last, so the earlier stages act on the type decided by a previous event.
    gestureHandler.scaleHandler.run {
      this.motionType = motionType
      scaleDetector.onTouchEvent(ev)
    }

    // Translation gesture using a single pointer
    val singlePointerCurrentMotionType = gestureHandler.motionType
    // Pans only while the type is SCALE or ZOOM, by the tracked pointer's movement since its last
    // position.
    gestureHandler.pointerTracker.run {
      val action = ev.action and MotionEvent.ACTION_MASK
      when (action) {
        MotionEvent.ACTION_POINTER_UP -> {
          val pointerIndex = (ev.action and MotionEvent.ACTION_POINTER_INDEX_MASK) shr MotionEvent.ACTION_POINTER_INDEX_SHIFT
          val upPointerId = ev.getPointerId(pointerIndex)
          // When the tracked pointer lifts, tracking moves to the other of the first two pointers,
          // so the pan continues without a jump.
          if (upPointerId == pointerId) {
            val newPointerIndex = if (pointerIndex == 0) 1 else 0
            pointerId = ev.getPointerId(newPointerIndex)
            lastX = ev.getX(newPointerIndex)
            lastY = ev.getY(newPointerIndex)
          }
        }

        MotionEvent.ACTION_MOVE -> {
          when (singlePointerCurrentMotionType) {
            MotionType.SCALE, MotionType.ZOOM -> {
              val pointerIndex = ev.findPointerIndex(pointerId)
              val x = ev.getX(pointerIndex)
              val y = ev.getY(pointerIndex)

              listener.onPointerMove(x - lastX, y - lastY)

              lastX = x
              lastY = y
            }
            else -> {}
          }
        }
        MotionEvent.ACTION_UP -> {
          listener.onPointerUp()
          // -1 marks that no pointer is being tracked until the next ACTION_DOWN.
          pointerId = -1
        }

        MotionEvent.ACTION_DOWN -> {
          val x = ev.x.toFloat()
          val y = ev.y.toFloat()

          pointerId = ev.getPointerId(0)
          lastX = x
          lastY = y
        }
      }
    }

    val drawMotionType = gestureHandler.motionType
    gestureHandler.drawHandler.run {
      val action = ev.action and MotionEvent.ACTION_MASK
      // The draw handler's matrix is reused as scratch space for the inverse of drawMatrix.
      val inverseMatrix = matrix

      when (action) {
        MotionEvent.ACTION_DOWN -> {
          val x = ev.x
          val y = ev.y

          lastX = x
          lastY = y

          val coords = floatArrayOf(x, y)
          drawMatrix.run {
            invert(inverseMatrix)
            inverseMatrix.mapPoints(coords)

            // Each down event starts a fresh path at the touch point mapped into bitmap
            // coordinates.
            path = SerializablePath().apply {
              moveTo(coords[0], coords[1])
            }
          }
        }

        // Once the gesture is classified as a pinch, the path is dropped, so a touch that turns
        // into a zoom leaves no stroke.
        MotionEvent.ACTION_MOVE -> when (drawMotionType) {
          MotionType.SCALE, MotionType.ZOOM -> {
            // Cancel drawing the path
            path = null
          }
          else -> {
            val x = ev.x
            val y = ev.y
            // The current and previous points are mapped together in one call.
            val coords = floatArrayOf(x, y, lastX, lastY)

            drawMatrix.run {
              invert(inverseMatrix)
              inverseMatrix.mapPoints(coords)
            }

            // The previous point is the control point and the midpoint is the end. Example:
            // previous (10,10) and current (20,30) give quadTo(10, 10, 15, 20), which smooths the
            // line.
            path?.let {
              val cx = coords[2]
              val cy = coords[3]
              val ex = (coords[0] + cx) / 2
              val ey = (coords[1] + cy) / 2

              it.quadTo(cx, cy, ex, ey)
            }

            lastX = x
            lastY = y
          }
        }

        // A stroke is committed only for DRAW; the path is cleared in every case so the preview
        // disappears.
        MotionEvent.ACTION_UP -> {
          when (drawMotionType) {
            MotionType.DRAW -> {
              path?.let {
                listener.commitPath(it)
              }
            }
            else -> {}
          }
          path = null
        }
      }
    }

    // On down, the type becomes WAITING and the start time and point are recorded. On move, it
    // becomes DRAW or ZOOM, depending on the pointer count at that moment, once the finger has
    // moved over 100 px or over 150 ms have passed.
    gestureHandler.run {
      val action = ev.action and MotionEvent.ACTION_MASK
      when (action) {
        MotionEvent.ACTION_DOWN -> {
          this.motionType = MotionType.WAITING
          eventTime = System.currentTimeMillis()
          gestureHandler.lastX = ev.x
          gestureHandler.lastY = ev.y
        }

        MotionEvent.ACTION_MOVE -> {
          // Decide draw or zoom
          if (this.motionType == MotionType.WAITING) {
            val distX = (ev.x - gestureHandler.lastX).pow(2)
            val distY = (ev.y - gestureHandler.lastY).pow(2)
            // Example: a move of (60, 80) gives a distance of exactly 100, which is not over 100,
            // so only the time test can end waiting.
            val moved = distX + distY
            val distance = sqrt(moved)
            val time = System.currentTimeMillis() - eventTime

            if (distance > 100f || time > 150L) {
              this.motionType = if (ev.pointerCount == 1) {
                MotionType.DRAW
              } else {
                MotionType.ZOOM
              }
            }
          }

          if (this.motionType == MotionType.DRAW) {
            // Redraws on each move while drawing, so the preview path follows the finger.
            listener.invalidate()
          }
        }

        MotionEvent.ACTION_UP -> {
          this.motionType = MotionType.NONE
          listener.invalidate()
        }
      }
    }

    // Returning true keeps the rest of the gesture coming to this view.
    return true
  }

  override fun onSaveInstanceState(): Parcelable? {
    // Only the brush fraction is saved; strokes and the matrix are not. If super returns null,
    // null is returned.
    return super.onSaveInstanceState()?.run {
      EraserViewState(this).apply {
        brushSizePercentage = this@EraserView.brushSizePercentage
      }
    }
  }

  override fun onRestoreInstanceState(state: Parcelable) {
    if (state is EraserViewState) {
      super.onRestoreInstanceState(state.superState)
      // If the view is not laid out yet, the saved fraction is assigned on the first layout
      // change, and the listener removes itself so it runs once.
      if (ViewCompat.isLaidOut(this) && !isLayoutRequested) {
        brushSizePercentage = state.brushSizePercentage
      } else {
        addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
          override fun onLayoutChange(
            view: View,
            left: Int,
            top: Int,
            right: Int,
            bottom: Int,
            oldLeft: Int,
            oldTop: Int,
            oldRight: Int,
            oldBottom: Int
          ) {
            view.removeOnLayoutChangeListener(this)

            brushSizePercentage = state.brushSizePercentage
          }
        })
      }
    } else {
      super.onRestoreInstanceState(state)
    }
  }

  override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
    super.onSizeChanged(w, h, oldw, oldh)

    // The view size drives fitting, so the matrix and brush base are rebuilt on every size change.
    viewRect.set(0f, 0f, w.toFloat(), h.toFloat())

    createMaskBitmap()

    fitBitmapToView()

    // Example: a progress of 20 out of 100 gives (20 + 30) / (100 + 30) ≈ 0.38 as the starting
    // brush fraction.
    setBrushSize((initialProgress + 30) / (maxProgress + 30))

    invalidate()
  }

  /**
   * A fraction of baseBrushSize, written by setBrushSize and by state restore.
   */
  var brushSizePercentage: Float = 0f
    private set
}
