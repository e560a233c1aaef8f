/*
 * Draws a before image covering the view, then the after image clipped to a strip from the left
 * edge that grows to half the width and shrinks back, with a white bar over the strip's edge. bind
 * stores the state and bounds, computes center-crop matrices and the animator ranges, then starts.
 * The two animators start each other from their end callbacks while running is true, and the
 * outward slide waits 1200 ms before it begins. The update listeners move slideRect.right and the
 * bar on each frame, and invalidateCallback asks the host to redraw.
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
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.utils.extensions.drawWithMatrix
import kotlin.math.max

class ShimmerDrawable : BeforeAfterEffect {

    /**
     * Null until bind receives a SlideHalfAndBackState; updateHighlightRect returns early while it
     * is null.
     */
    private var viewState: ViewState.SlideHalfAndBackState? = null
    private lateinit var slideToRightValueAnimator: ValueAnimator
    private lateinit var slideToLeftValueAnimator: ValueAnimator
    var invalidateCallback: (() -> Unit)? = null
    /**
     * Guards start against a second start and tells the end callbacks whether to chain the next
     * slide.
     */
    private var running = false
    private val viewRect = RectF()
    private val contentMatrix = Matrix()
    private val contentRect = RectF()
    private val contentPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val shimmerMatrix = Matrix()
    private val shimmerRect = RectF()
    private val shimmerPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * The revealed strip; the update listeners write its right edge on every frame.
     */
    val slideRect = RectF()
    private val backgroundPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        style = Paint.Style.FILL
    }
    private val highlightRect = RectF()
    /**
     * Both listeners do the same work on the strip; start adds them and cancel removes them.
     */
    private val slideRightListener = TypedUpdateListener(this, 0)
    private val slideLeftListener = ShimmerUpdateListener(this)

    init {
        // The range stays 0 to 0 until updateMatrices sets the real one from the view width.
        slideToRightValueAnimator = ValueAnimator.ofFloat(0.0f, 0.0f).apply {
            duration = 1200L
            interpolator = SmoothInterpolator()
            // Only the outward slide has a delay, so each cycle pauses with the strip collapsed
            // before revealing again.
            startDelay = 1200L
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                }

                override fun onAnimationEnd(animation: Animator) {
                    // Ending one animator starts the other, which gives a back-and-forth loop for
                    // as long as running is true.
                    if (running) slideToLeftValueAnimator.start()
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {
                }
            })
        }

        slideToLeftValueAnimator = ValueAnimator.ofFloat(0.0f, 0.0f).apply {
            duration = 1200L
            interpolator = SmoothInterpolator()
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                }

                override fun onAnimationEnd(animation: Animator) {
                    if (running) slideToRightValueAnimator.start()
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {
                }
            })
        }
    }

    override fun start() {
        // Prevents adding the update listeners twice, which would double each frame's work.
        if (running) return
        running = true
        updateMatrices()
        invalidateCallback?.invoke()
        slideToRightValueAnimator.addUpdateListener(slideRightListener)
        slideToLeftValueAnimator.addUpdateListener(slideLeftListener)
        slideToRightValueAnimator.start()
    }

    override fun cancel() {
        // Cleared before cancelling because cancel also fires onAnimationEnd, which would
        // otherwise start the other animator.
        running = false
        slideToRightValueAnimator.removeAllUpdateListeners()
        slideToLeftValueAnimator.removeAllUpdateListeners()
        slideToRightValueAnimator.cancel()
        slideToLeftValueAnimator.cancel()
    }

    override fun bind(
        viewRect: RectF,
        viewState: ViewState,
        invalidateRequested: () -> Unit
    ) {
        // Other state kinds are ignored, which leaves the previous binding and animation in place.
        if (viewState is ViewState.SlideHalfAndBackState) {
            this.viewState = viewState
            this.viewRect.set(viewRect)
            invalidateCallback = invalidateRequested
            updateMatrices()
            start()
        }
    }

    override fun draw(canvas: Canvas) {
        canvas.drawWithMatrix(
            bitmap = viewState?.beforeImageBitmap,
            matrix = contentMatrix,
            paint = contentPaint
        )
        // The clip is saved and restored so it limits only the after image, not the bar drawn
        // next.
        val checkpoint = canvas.save()
        try {
            canvas.clipRect(slideRect)
            canvas.drawWithMatrix(
                bitmap = viewState?.afterImageBitmap,
                matrix = shimmerMatrix,
                paint = shimmerPaint
            )
        } finally {
            canvas.restoreToCount(checkpoint)
        }
        // The white bar is drawn last so it sits over the boundary between the two images.
        canvas.drawRect(highlightRect, backgroundPaint)
    }

    private fun updateMatrices() {
        val boundsWidth = viewRect.width()
        val boundsHeight = viewRect.height()
        val beforeWidth = viewState?.beforeImageBitmap?.width?.toFloat() ?: 0f
        val beforeHeight = viewState?.beforeImageBitmap?.height?.toFloat() ?: 0f
        val afterWidth = viewState?.afterImageBitmap?.width?.toFloat() ?: 0f
        val afterHeight = viewState?.afterImageBitmap?.height?.toFloat() ?: 0f
        // Center-crop: the larger ratio makes the bitmap cover both dimensions. A 1000x500 view
        // and a 500x500 bitmap give ratios 2 and 1, so the scale is 2; the scaled height of 1000
        // is shifted up by (1000-500)/2 = 250.
        var bitmapScale = max(
            a = boundsWidth / beforeWidth,
            b = boundsHeight / beforeHeight
        )
        val cropWidth = beforeWidth * bitmapScale
        contentMatrix.reset()
        contentMatrix.setScale(
            bitmapScale,
            bitmapScale
        )
        contentMatrix.postTranslate(
            -(cropWidth - boundsWidth) / 2.0f,
            -(beforeHeight * bitmapScale - boundsHeight) / 2.0f
        )
        contentRect.set(RectF(0.0f, 0.0f, beforeWidth, beforeHeight))

        bitmapScale = max(
            a = boundsWidth / afterWidth,
            b = boundsHeight / afterHeight
        )
        val shimmerCropWidth = afterWidth * bitmapScale
        shimmerMatrix.reset()
        shimmerMatrix.setScale(
            bitmapScale,
            bitmapScale
        )
        shimmerMatrix.postTranslate(
            -(shimmerCropWidth - boundsWidth) / 2.0f,
            -(afterHeight * bitmapScale - boundsHeight) / 2.0f
        )
        shimmerRect.set(RectF(0.0f, 0.0f, afterWidth, afterHeight))
        // The strip starts with zero width at x 0 and spans the view's height.
        slideRect.set(
            RectF(
                0.0f,
                viewRect.top,
                0.0f,
                viewRect.bottom
            )
        )
        // The strip slides out to half the width and back; a 1000-wide view gives 0 to 500 and
        // back to 0.
        val targetRight = boundsWidth / 2.0f
        slideToRightValueAnimator.setFloatValues(0.0f, targetRight)
        slideToLeftValueAnimator.setFloatValues(targetRight, 0.0f)
        updateHighlightRect()
    }

    fun updateHighlightRect() {
        val viewState = viewState ?: return
        // The bar is twice dividerWidthInPixel wide and centered on the strip edge; an edge at 500
        // with a divider of 4 gives 496 to 504.
        val edge = slideRect.right
        highlightRect.set(
            edge - viewState.dividerWidthInPixel,
            slideRect.top,
            edge + viewState.dividerWidthInPixel,
            slideRect.bottom
        )
    }
}
