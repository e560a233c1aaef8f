/*
 * Animates a looping before/after wipe: the before image fills the view, the after image is drawn
 * only inside a clip rectangle from the left edge, and a white bar marks the clip's right edge.
 * bind fits both bitmaps, resets the clip to zero width, sets the animator ranges and calls start.
 * The right and left animators move clipRect.right across the view and back. Each one starts the
 * other on end while running is true.
 */
package app.effect

import android.animation.Animator
import android.animation.ValueAnimator
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import androidx.core.graphics.withSave
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.feed.view.ViewState
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.utils.extensions.drawWithMatrix
import app.interpolator.SmoothInterpolator
import kotlin.math.max

class SlideOverlayEffect : BeforeAfterEffect {

  private var viewState: ViewState.ZoomAndSlideState? = null
  var invalidateCallback: (() -> Unit)? = null
  private var running = false

  val bounds = RectF()

  private val baseMatrix = Matrix()
  private val baseRect = RectF()
  private val basePaint = Paint(Paint.ANTI_ALIAS_FLAG)

  private val slideMatrix = Matrix()
  private val slideRect = RectF()
  private val slidePaint = Paint(Paint.ANTI_ALIAS_FLAG)

  /**
   * Spans the full bounds height. Its right edge is the only value the animators change, and it
   * starts at 0, so none of the after image shows at first.
   */
  val clipRect = RectF()

  private val overlayPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
    color = Color.WHITE
    style = Paint.Style.FILL
  }
  private val overlayRect = RectF()

  val transform = Matrix()
  private val tempMatrix = Matrix()

  /**
   * Both update listeners do the same work; the direction comes from each animator's value range.
   */
  private val moveOverlayToRight = ValueAnimator.AnimatorUpdateListener { animator ->
    clipRect.right = animator.animatedValue as Float
    updateOverlayRect()
    invalidateCallback?.invoke()
  }
  /**
   * Sweeps right over 1200 ms after a 500 ms delay; the delay applies on every pass of the loop,
   * while the left sweep starts at once.
   */
  private val slideToRightAnimator: ValueAnimator = ValueAnimator.ofFloat(0f, 0f).apply {
    duration = 1200
    interpolator = SmoothInterpolator()
    startDelay = 500
    addUpdateListener(moveOverlayToRight)
    addListener(object : Animator.AnimatorListener {
      override fun onAnimationStart(animator: Animator) = Unit
      override fun onAnimationRepeat(animator: Animator) = Unit
      override fun onAnimationCancel(animator: Animator) = Unit
      override fun onAnimationEnd(animator: Animator) {
        // start left
        if (running) slideToLeftAnimator.start()
      }
    })
  }

  private val moveOverlayToLeft = ValueAnimator.AnimatorUpdateListener { animator ->
    clipRect.right = animator.animatedValue as Float
    updateOverlayRect()
    invalidateCallback?.invoke()
  }
  private val slideToLeftAnimator: ValueAnimator = ValueAnimator.ofFloat(0f, 0f).apply {
    duration = 1200
    interpolator = SmoothInterpolator()
    addUpdateListener(moveOverlayToLeft)
    addListener(object : Animator.AnimatorListener {
      override fun onAnimationStart(animator: Animator) = Unit
      override fun onAnimationRepeat(animator: Animator) = Unit
      override fun onAnimationCancel(animator: Animator) = Unit
      override fun onAnimationEnd(animator: Animator) {
        // start right
        if (running) slideToRightAnimator.start()
      }
    })
  }

  /**
   * Draw order matters: the after image goes over the before image within the clip, then the
   * overlay is drawn last so the divider stays on top of both.
   */
  override fun draw(canvas: Canvas) {
    // draw base  
    tempMatrix.reset()
    tempMatrix.set(baseMatrix)
    tempMatrix.postConcat(transform)
    canvas.drawWithMatrix(viewState?.beforeImageBitmap, tempMatrix, basePaint)
    // draw slide and clip
    canvas.withSave {
      // Restricted by withSave, so the overlay drawn below is not clipped.
      canvas.clipRect(clipRect)
      tempMatrix.reset()
      tempMatrix.set(slideMatrix)
      tempMatrix.postConcat(transform)
      canvas.drawWithMatrix(viewState?.afterImageBitmap, tempMatrix, slidePaint)
    }
    // draw overlay
    canvas.drawRect(overlayRect, overlayPaint)
  }

  /**
   * running is cleared first because ValueAnimator.cancel also calls onAnimationEnd, whose restart
   * check would otherwise launch the other sweep; the update listeners stay attached.
   */
  override fun cancel() {
    running = false
    slideToRightAnimator.cancel()
    slideToLeftAnimator.cancel()
  }

  /**
   * Centres a bar twice dividerWidthInPixel wide on the clip edge; with a divider width of 4 and
   * clipRect.right at 300, it spans 296 to 304. Without a state, it keeps its last value.
   */
  fun updateOverlayRect() {
    if (viewState == null) return
    overlayRect.set(
      clipRect.right - viewState!!.dividerWidthInPixel,
      clipRect.top,
      clipRect.right + viewState!!.dividerWidthInPixel,
      clipRect.bottom,
    )
  }

  /**
   * Unlike CircleRevealEffect, the fit and the animator ranges are recomputed on every bind, even
   * while animating; start then returns without restarting if a sweep is already started.
   */
  override fun bind(
    viewRect: RectF,
    viewState: ViewState,
    invalidateRequested: () -> Unit,
  ) {
    if (viewState !is ViewState.ZoomAndSlideState) return
    this@SlideOverlayEffect.viewState = viewState
    // set bounds
    bounds.set(viewRect)
    // set invalidateCallback
    invalidateCallback = invalidateRequested
    val beforeWidth = viewState?.beforeImageBitmap?.width?.toFloat() ?: 0f
    val beforeHeight = viewState?.beforeImageBitmap?.height?.toFloat() ?: 0f
    val afterWidth = viewState?.afterImageBitmap?.width?.toFloat() ?: 0f
    val afterHeight = viewState?.afterImageBitmap?.height?.toFloat() ?: 0f
    // update base matrix
    val viewWidth = bounds.width().toFloat()
    val viewHeight = bounds.height().toFloat()
    val scaleX = viewWidth / beforeWidth
    val scaleY = viewHeight / beforeHeight
    val scale = max(scaleX, scaleY)
    val scaledWidth = scale * beforeWidth
    val scaledHeight = scale * beforeHeight
    val moveX = -(scaledWidth - viewWidth) / 2f
    val moveY = -(scaledHeight - viewHeight) / 2f
    baseMatrix.set(Matrix().apply {
      setScale(scale, scale)
      postTranslate(moveX, moveY)
    })
    baseRect.set(
      RectF(
        0F,
        0F,
        beforeWidth,
        beforeHeight,
      )
    )
    // update slide matrix
    val viewWidth1 = bounds.width().toFloat()
    val viewHeight1 = bounds.height().toFloat()
    val scaleX1 = viewWidth1 / afterWidth
    val scaleY1 = viewHeight1 / afterHeight
    val scale1 = max(scaleX1, scaleY1)
    val scaledWidth1 = scale1 * afterWidth
    val scaledHeight1 = scale1 * afterHeight
    val moveX1 = -(scaledWidth1 - viewWidth1) / 2f
    val moveY1 = -(scaledHeight1 - viewHeight1) / 2f
    slideMatrix.set(Matrix().apply {
      setScale(scale1, scale1)
      postTranslate(moveX1, moveY1)
    })
    slideRect.set(
      RectF(
        0F,
        0F,
        afterWidth,
        afterHeight,
      )
    )
    // set clip
    clipRect.apply {
      set(
        0F,
        bounds.top.toFloat(),
        0f,
        bounds.bottom.toFloat(),
      )
    }
    // setup animators
    slideToRightAnimator.setFloatValues(0f, viewWidth1)
    slideToLeftAnimator.setFloatValues(viewWidth1, 0f)
    // update overlay rect
    updateOverlayRect()
    // start animators
    start()
  }

  /**
   * isStarted is also true during the start delay, so calling start at any point in the loop does
   * not launch a second sweep.
   */
  override fun start() {
    if (!slideToRightAnimator.isStarted && !slideToLeftAnimator.isStarted) {
        running = true
        slideToRightAnimator.start()
    }
  }
}
