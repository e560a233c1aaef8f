/*
 * Each animation frame writes the animated float to the drawer's clip right edge, then updates the
 * overlay and requests a redraw.
 */
package app.effect

import android.animation.ValueAnimator

class RightSlideUpdateListener(
    private val view: SlideHalfAndContinueDrawer
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        val currentValue = animation.animatedValue as Float
        view.clipRect.right = currentValue
        view.updateOverlayRect()
        view.invalidateCallback?.invoke()
    }
}
