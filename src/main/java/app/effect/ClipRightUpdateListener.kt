/*
 * Each animation frame moves the effect's clip right edge to the animated value, refits its
 * overlay, scales the image about the bounds' center by 1 + value × 0.2 / width, then requests a
 * redraw.
 */
package app.effect

import android.animation.ValueAnimator

class ClipRightUpdateListener(
    val effect: SlideOverlayEffect): ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
        val value = valueAnimator.animatedValue as Float
        effect.clipRect.right = value
        effect.updateOverlayRect()

        val bounds = effect.bounds
        val scale = 1f + value * 0.2f / bounds.width()
        effect.transform.setScale(
            scale, scale, bounds.centerX(), bounds.centerY()
        )

        effect.invalidateCallback?.invoke()
    }
}
