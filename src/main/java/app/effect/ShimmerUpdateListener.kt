/*
 * Each frame moves the ShimmerDrawable's strip edge to the animated float, recentres the bar on it
 * and requests a redraw.
 */
package app.effect

import android.animation.ValueAnimator

class ShimmerUpdateListener(
    private val owner: ShimmerDrawable
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        val value = animation.animatedValue as Float
        owner.slideRect.right = value
        owner.updateHighlightRect()
        owner.invalidateCallback?.invoke()
    }
}
