/*
 * Animates a looping circular reveal of two bitmaps: inside a circle at the view centre the after
 * image shows, and outside it the before image shows. bind takes only a ZoomOutCircleState and
 * calls start, which fits both bitmaps to the view and launches the grow animator. Each animator
 * feeds updateCircle through its update listener. Each one's end listener starts the other while
 * running is true, so the circle grows and shrinks until cancel.
 */
package app.effect

import android.animation.Animator
import android.animation.Animator.AnimatorListener
import android.animation.ValueAnimator
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Region
import androidx.core.graphics.withSave
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.feed.view.ViewState
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.utils.extensions.drawWithMatrix
import app.interpolator.SmoothInterpolator
import kotlin.math.hypot
import kotlin.math.max

class CircleRevealEffect : BeforeAfterEffect {

  private var viewState: ViewState.ZoomOutCircleState? = null
  var invalidateCallback: (() -> Unit)? = null

  /**
   * Checked by the end listeners so that a cancelled cycle stops, and by start so that a second
   * call neither refits the images nor adds listeners twice.
   */
  private var running = false

  private val bounds = RectF()

  private val baseMatrix = Matrix()
  private val baseRect = RectF()
  private val basePaint = Paint(Paint.ANTI_ALIAS_FLAG)

  private val circleBaseMatrix = Matrix()
  private val circleBaseRect = RectF()
  private val circlePaint = Paint(Paint.ANTI_ALIAS_FLAG)
  private val circleRect = RectF(0f, 0f, 0f, 0f)
  private val circlePath = Path()

  /**
   * Grows the circle from 0 to the value set in start, after an 800 ms delay, then hands over to
   * circleInAnimator.
   */
  private val circleOutAnimator: ValueAnimator = ValueAnimator.ofFloat(0f, 0f).apply {
    duration = 800
    interpolator = SmoothInterpolator()
    startDelay = 800
    addListener(object : AnimatorListener {
      override fun onAnimationStart(animator: Animator) = Unit
      override fun onAnimationRepeat(animator: Animator) = Unit
      override fun onAnimationCancel(animator: Animator) = Unit
      override fun onAnimationEnd(animator: Animator) {
        if (running) {
          circleInAnimator.start()
        }
      }
    })
  }
  private val growListener = CircleUpdateListener(this)

  /**
   * Shrinks the circle back to 0 after a 1200 ms delay, then restarts the grow animator.
   */
  private val circleInAnimator: ValueAnimator = ValueAnimator.ofFloat(0f, 0f).apply {
    duration = 800
    startDelay = 1200
    interpolator = SmoothInterpolator()
    addListener(object : AnimatorListener {
      override fun onAnimationStart(animator: Animator) = Unit
      override fun onAnimationRepeat(animator: Animator) = Unit
      override fun onAnimationCancel(animator: Animator) = Unit
      override fun onAnimationEnd(animator: Animator) {
        if (running) {
          circleOutAnimator.start()
        }
      }
    })
  }
  private val shrinkListener = MultiUpdateListener(this, 0)

  private val transform = Matrix()
  private val tempMatrix = Matrix()

  /**
   * The after image covers the view first; the before image is then drawn everywhere except the
   * circle, so only the circle keeps the after image.
   */
  override fun draw(canvas: Canvas) {
    // SRC
    tempMatrix.reset()
    tempMatrix.set(circleBaseMatrix)
    tempMatrix.postConcat(transform)
    canvas.drawWithMatrix(viewState?.afterImageBitmap, tempMatrix, circlePaint)
    // DST
    canvas.withSave {
      clipPath(circlePath, Region.Op.DIFFERENCE)
      tempMatrix.reset()
      tempMatrix.set(baseMatrix)
      tempMatrix.postConcat(transform)
      canvas.drawWithMatrix(viewState?.beforeImageBitmap, tempMatrix, basePaint)
    }
      }

  /**
   * running is cleared first because ValueAnimator.cancel also calls onAnimationEnd, which would
   * otherwise start the partner animator; removing the update listeners lets start add them again
   * without duplicates.
   */
  override fun cancel() {
    this.running = false
    circleInAnimator.removeAllUpdateListeners()
    circleOutAnimator.removeAllUpdateListeners()
    circleInAnimator.cancel()
    circleOutAnimator.cancel()
  }

  fun updateMatrix() {
    transform.apply {
      setScale(
        1f,
        1f,
        bounds.centerX().toFloat(),
        bounds.centerY().toFloat(),
      )
        }
      }

  /**
   * value is the half-side of a square at the view centre, and the radius is that square's
   * half-diagonal; value 100 gives a radius of about 141.4.
   */
  fun updateCircle(value: Float) {
    circleRect.set(
      bounds.centerX() - value,
      bounds.centerY() - value,
      bounds.centerX() + value,
      bounds.centerY() + value,
        )
    circlePath.reset()
    circlePath.addCircle(
      circleRect.centerX(),
      circleRect.centerY(),
      hypot(
        (circleRect.width() / 2).toDouble(),
        (circleRect.height() / 2).toDouble(),
      ).toFloat(),
      Path.Direction.CW,
    )
      }

  /**
   * Other ViewState kinds are ignored. Since start returns early while running, binding
   * mid-animation stores the new state and bounds but keeps the old matrices.
   */
  override fun bind(
    viewRect: RectF,
    viewState: ViewState,
    invalidateRequested: () -> Unit,
  ) {
    if (viewState !is ViewState.ZoomOutCircleState) return
    this@CircleRevealEffect.viewState = viewState
    // set bounds
    bounds.set(viewRect)
    // set invalidateCallback
    invalidateCallback = invalidateRequested
    start()
  }

  override fun start() {
    if (viewState == null) return
    if (this.running) {
      return
    }
    this.running = true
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
    // update circle matrix
    val viewWidth1 = bounds.width().toFloat()
    val viewHeight1 = bounds.height().toFloat()
    val scaleX1 = viewWidth1 / afterWidth
    val scaleY1 = viewHeight1 / afterHeight
    val scale1 = max(scaleX1, scaleY1)
    val scaledWidth1 = scale1 * afterWidth
    val scaledHeight1 = scale1 * afterHeight
    val moveX1 = -(scaledWidth1 - viewWidth1) / 2f
    val moveY1 = -(scaledHeight1 - viewHeight1) / 2f
    circleBaseMatrix.set(Matrix().apply {
      setScale(scale1, scale1)
      postTranslate(moveX1, moveY1)
    })
    circleBaseRect.set(
      RectF(
        0F,
        0F,
        afterWidth,
        afterHeight,
      )
    )
    // setup animators
    val diameter = max(viewWidth1, viewHeight1) / 2f
    circleOutAnimator.setFloatValues(0f, diameter)
    circleInAnimator.setFloatValues(diameter, 0f)
    updateMatrix()
    // One redraw now shows the fitted images during the grow animator's start delay, before any
    // update arrives.
    invalidateCallback?.invoke()
    circleInAnimator.addUpdateListener(shrinkListener)
    circleOutAnimator.addUpdateListener(growListener)
    // start animators
    circleOutAnimator.start()
  }
}
