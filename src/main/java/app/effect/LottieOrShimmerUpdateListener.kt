package app.effect

import android.animation.ValueAnimator

class LottieOrShimmerUpdateListener(
    private val target: Any,
    private val kind: Int
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        // kind 0 drives a SlideAnimationView edge; a wrong target fails at the cast.
        when (kind) {
            0 -> {
                val drawable = target as SlideAnimationView
                val currentValue = animation.animatedValue as Float
                drawable.clipRect.right = currentValue
                drawable.updateOverlayRect()
                drawable.invalidateCallback?.invoke()
            }
        }
    }
}
