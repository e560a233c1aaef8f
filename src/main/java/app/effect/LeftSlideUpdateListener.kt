/*
 * On each animation frame, sets the drawer's clip right edge to the animated float, refreshes its
 * overlay and requests a redraw.
 */
package app.effect

import android.animation.ValueAnimator

class LeftSlideUpdateListener(
    private val view: SlideHalfAndContinueDrawer
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        val value = animation.animatedValue as Float
        view.clipRect.right = value
        view.updateOverlayRect()
        view.invalidateCallback?.invoke()
    }
}
