package app.effect

import android.animation.ValueAnimator

/**
 * Moves the clip edge to the animated value and scales the image around the bounds' center in proportion to it.
 */
class ScaleRightUpdateListener(
   val effect: SlideOverlayEffect,
) : ValueAnimator.AnimatorUpdateListener {

   override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
      val value = valueAnimator.animatedValue as Float
      effect.clipRect.right = value
      effect.updateOverlayRect()

      val bounds = effect.bounds

      // Grows 20% per bounds width: in 1080-wide bounds, 540 gives 1.1 and 1080 gives 1.2.
      val scale = 1f + value * 0.2f / bounds.width()

      effect.transform.setScale(
         scale, scale, bounds.centerX(), bounds.centerY()
      )

      effect.invalidateCallback?.invoke()
   }

}
