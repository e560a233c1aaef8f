/*
 * Update listener that, for kind 0, writes each animated float into a SlideHalfAndContinueDrawer's
 * clip right edge, refreshes its overlay and requests a redraw; any other kind does nothing.
 */
package app.effect

import android.animation.ValueAnimator

class LottieOrShimmerUpdateListener(
    private val target: Any,
    private val kind: Int
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        // kind 0 drives a SlideHalfAndContinueDrawer edge; a wrong target fails at the cast.
        when (kind) {
            0 -> {
                val drawable = target as SlideHalfAndContinueDrawer
                val currentValue = animation.animatedValue as Float
                drawable.clipRect.right = currentValue
                drawable.updateOverlayRect()
                drawable.invalidateCallback?.invoke()
            }
        }
    }
}
