/*
 * Forwards each grow-animator value to the effect's circle, resets its transform and requests a
 * redraw, in that order.
 */
package app.effect

import android.animation.ValueAnimator
import android.animation.ValueAnimator.AnimatorUpdateListener

class CircleUpdateListener(private val owner: CircleRevealEffect) : AnimatorUpdateListener {
  override fun onAnimationUpdate(animator: ValueAnimator) {
    owner.updateCircle(animator.animatedValue as Float)
    owner.updateMatrix()
    owner.invalidateCallback?.invoke()
  }
}
