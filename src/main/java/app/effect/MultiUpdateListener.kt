/*
 * Update listener that dispatches on kind; CircleRevealEffect uses kind 0 for its shrink animator,
 * which does the same three steps as CircleUpdateListener.
 */
package app.effect

import android.animation.ValueAnimator
import android.animation.ValueAnimator.AnimatorUpdateListener

/**
 * Kind 0 expects a CircleRevealEffect. A target of the wrong type throws ClassCastException.
 */
class MultiUpdateListener(private val target: Any, private val kind: Int) : AnimatorUpdateListener {
    override fun onAnimationUpdate(animator: ValueAnimator) {
        // Any other kind falls through, and the update is ignored.
        when (kind) {
            0 -> {
                val effect = target as CircleRevealEffect
                effect.updateCircle(animator.animatedValue as Float)
                effect.updateMatrix()
                effect.invalidateCallback?.invoke()
            }
        }
    }
}
