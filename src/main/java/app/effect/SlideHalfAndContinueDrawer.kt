/*
 * Draws a before/after comparison of two bitmaps. The before bitmap fills the view, the after
 * bitmap is shown only inside clipRect, and a white strip is centered on the clip's right edge.
 * Three ValueAnimators form a loop: left to middle, middle to right, then right to left. Each one
 * starts the next when it ends, as long as running is true. bind stores the state and starts the
 * loop, startAnimations computes the cover matrices and value ranges, and stop breaks the chain
 * and detaches the update listeners.
 */
package app.effect

import android.animation.Animator
import android.animation.ValueAnimator
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import app.interpolator.SmoothInterpolator
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.feed.view.ViewState
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.utils.extensions.drawOptionalBitmap
import kotlin.math.max

class SlideHalfAndContinueDrawer : BeforeAfterDrawer {
    /**
     * Stays null until bind receives a SlideHalfAndContinueState; startAnimations and
     * updateOverlayRect do nothing while it is null.
     */
    var viewState: ViewState.SlideHalfAndContinueState? = null

    var invalidateCallback: (() -> Unit)? = null

    /**
     * Blocks a second start while the loop runs, and gates every hand-off between the three
     * animators.
     */
    var running: Boolean = false

    val viewBounds = RectF()

    val fitMatrix = Matrix()

    val fitBitmapRect = RectF()

    val fitPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    val secondMatrix = Matrix()

    val secondBitmapRect = RectF()

    val secondPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    val clipRect = RectF()

    val overlayPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        style = Paint.Style.FILL
    }

    /**
     * Spans clipRect.right ± dividerWidthInPixel, so the drawn strip is twice the divider width
     * wide.
     */
    val overlayRect = RectF()

    val leftToMiddleListener: LeftSlideUpdateListener = LeftSlideUpdateListener(this)

    val middleToRightListener: RightSlideUpdateListener = RightSlideUpdateListener(this)

    val rightToLeftListener: LottieOrShimmerUpdateListener = LottieOrShimmerUpdateListener(this, 0)

    // The three slides chain into each other: each one starts the next when it ends, as long as running is set.
    val slideFromLeftToMiddleValueAnimator: ValueAnimator = ValueAnimator.ofFloat(0f, 0f).apply {
        // The 0f..0f range is replaced through setFloatValues in startAnimations before any start.
        interpolator = SmoothInterpolator()
        // This delay applies every time the loop comes back to the left slide, not only on the
        // first start.
        startDelay = 300L
        addListener(
            object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}

                // ValueAnimator.cancel() also delivers onAnimationEnd, so this check is what stops
                // stop() from restarting the chain.
                override fun onAnimationEnd(animation: Animator) {
                    if (running) {
                        slideFromMiddleToRightValueAnimator.start()
                    }
                }

                override fun onAnimationCancel(animation: Animator) {}

                override fun onAnimationRepeat(animation: Animator) {}
            }
        )
    }

    val slideFromMiddleToRightValueAnimator: ValueAnimator = ValueAnimator.ofFloat(0f, 0f).apply {
        interpolator = SmoothInterpolator()
        addListener(
            object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}

                override fun onAnimationEnd(animation: Animator) {
                    if (running) {
                        slideFromRightToLeftValueAnimator.start()
                    }
                }

                override fun onAnimationCancel(animation: Animator) {}

                override fun onAnimationRepeat(animation: Animator) {}
            }
        )
    }

    val slideFromRightToLeftValueAnimator: ValueAnimator = ValueAnimator.ofFloat(0f, 0f).apply {
        interpolator = SmoothInterpolator()
        // Holds the fully revealed after-image for 800 ms before it slides back.
        startDelay = 800L
        addListener(
            object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}

                override fun onAnimationEnd(animation: Animator) {
                    if (running) {
                        slideFromLeftToMiddleValueAnimator.start()
                    }
                }

                override fun onAnimationCancel(animation: Animator) {}

                override fun onAnimationRepeat(animation: Animator) {}
            }
        )
    }

    override fun bind(viewRect: RectF, viewState: ViewState, invalidateRequested: () -> Unit) {
        // Any other ViewState type is ignored and the previous state is kept.
        if (viewState !is ViewState.SlideHalfAndContinueState) return
        this.viewState = viewState
        this.viewBounds.set(viewRect)
        this.invalidateCallback = invalidateRequested
        // All three legs share one duration, so one cycle lasts 3 × duration + 1100 ms of start
        // delays.
        slideFromLeftToMiddleValueAnimator.duration = viewState.duration
        slideFromMiddleToRightValueAnimator.duration = viewState.duration
        slideFromRightToLeftValueAnimator.duration = viewState.duration
        // If the loop is already running, this returns at once: the new state, bounds and duration
        // are stored, but the matrices and ranges are not recomputed until stop() and a fresh
        // start.
        startAnimations()
    }

    override fun startAnimations() {
        val viewState = viewState ?: return
        if (running) return
        running = true
        // Each matrix is sized from its own bitmap, so both images cover the view even when they
        // differ in dimensions.
        val objectWidth = viewState.beforeImageBitmap?.width?.toFloat() ?: 0f
        val objectHeight = viewState.beforeImageBitmap?.height?.toFloat() ?: 0f
        val viewWidth = viewBounds.width()
        val viewHeight = viewBounds.height()
        // Cover scaling example: a 1080×1920 view and a 1000×1000 bitmap give scale max(1.08,
        // 1.92) = 1.92. The scaled width is 1920, so translateX = -(1920 − 1080) / 2 = -420 and
        // translateY = 0.
        var scale = max(viewWidth / objectWidth, viewHeight / objectHeight)
        var translateX = -(objectWidth * scale - viewWidth) / 2f
        var translateY = -(objectHeight * scale - viewHeight) / 2f
        val fitMatrix = Matrix().apply {
            setScale(scale, scale)
            postTranslate(translateX, translateY)
        }
        this.fitMatrix.set(fitMatrix)
        this.fitBitmapRect.set(RectF(0f, 0f, objectWidth, objectHeight))
        val objectWidth2 = viewState.afterImageBitmap?.width?.toFloat() ?: 0f
        val objectHeight2 = viewState.afterImageBitmap?.height?.toFloat() ?: 0f
        val viewWidth2 = viewBounds.width()
        val viewHeight2 = viewBounds.height()
        scale = max(viewWidth2 / objectWidth2, viewHeight2 / objectHeight2)
        translateX = -(objectWidth2 * scale - viewWidth2) / 2f
        translateY = -(objectHeight2 * scale - viewHeight2) / 2f
        val dividerWidth = viewState.dividerWidthInPixel
        val secondMatrix = Matrix().apply {
            setScale(scale, scale)
            postTranslate(translateX, translateY)
        }
        this.secondMatrix.set(secondMatrix)
        this.secondBitmapRect.set(RectF(0f, 0f, objectWidth2, objectHeight2))
        // The clip starts with zero width at -dividerWidth, so none of the after image shows and
        // the strip (-2d..0) lies just off the left edge.
        this.clipRect.set(RectF(0f - dividerWidth, viewBounds.top, 0f - dividerWidth, viewBounds.bottom))
        val middleX = viewWidth2 / 2f
        // At rightX the strip sits at width..width+2d, fully past the right edge, while the clip
        // reveals the whole after image.
        val rightX = viewWidth2 + dividerWidth
        // Example with width 1080 and d = 4: the legs run -4→540, 540→1084, then 1084→-4.
        slideFromLeftToMiddleValueAnimator.setFloatValues(0f - dividerWidth, middleX)
        slideFromMiddleToRightValueAnimator.setFloatValues(middleX, rightX)
        slideFromRightToLeftValueAnimator.setFloatValues(rightX, 0f - dividerWidth)
        updateOverlayRect()
        invalidateCallback?.invoke()
        // The listeners are attached on every start; stop() removes them all, so a restart does
        // not register them twice.
        slideFromLeftToMiddleValueAnimator.addUpdateListener(leftToMiddleListener)
        slideFromMiddleToRightValueAnimator.addUpdateListener(middleToRightListener)
        slideFromRightToLeftValueAnimator.addUpdateListener(rightToLeftListener)
        // Only the first leg is started here; the other two follow through the end callbacks.
        slideFromLeftToMiddleValueAnimator.start()
    }

    override fun stop() {
        // Cleared before cancel() so the onAnimationEnd callbacks that cancel triggers see false
        // and do not start the next leg.
        running = false
        slideFromLeftToMiddleValueAnimator.removeAllUpdateListeners()
        slideFromMiddleToRightValueAnimator.removeAllUpdateListeners()
        slideFromRightToLeftValueAnimator.removeAllUpdateListeners()
        slideFromLeftToMiddleValueAnimator.cancel()
        slideFromMiddleToRightValueAnimator.cancel()
        slideFromRightToLeftValueAnimator.cancel()
    }

    override fun draw(canvas: Canvas) {
        val viewState = viewState
        canvas.drawOptionalBitmap(viewState?.beforeImageBitmap, fitMatrix, fitPaint)
        // The restore sits in finally so the clip never leaks into the overlay or into later
        // drawing on this canvas, even if drawing throws.
        val save = canvas.save()
        try {
            canvas.clipRect(clipRect)
            canvas.drawOptionalBitmap(viewState?.afterImageBitmap, secondMatrix, secondPaint)
        } finally {
            canvas.restoreToCount(save)
        }
        // Drawn after the restore, so the strip is not clipped and straddles the reveal edge on
        // both sides.
        canvas.drawRect(overlayRect, overlayPaint)
    }

    fun updateOverlayRect() {
        val viewState = viewState ?: return
        overlayRect.set(
            clipRect.right - viewState.dividerWidthInPixel,
            clipRect.top,
            clipRect.right + viewState.dividerWidthInPixel,
            clipRect.bottom
        )
    }
}
