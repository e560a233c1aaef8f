package app.effect

import android.animation.ValueAnimator
import com.airbnb.lottie.AsyncUpdates
import com.airbnb.lottie.LottieDrawable
import java.util.concurrent.ThreadPoolExecutor

class LottieOrShimmerUpdateListener(
    private val target: Any,
    private val kind: Int
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        // kind 0 drives a SlideAnimationView edge; any other kind expects a LottieDrawable, and a
        // wrong target fails at the cast.
        when (kind) {
            0 -> {
                val drawable = target as SlideAnimationView
                val currentValue = animation.animatedValue as Float
                drawable.clipRect.right = currentValue
                drawable.updateOverlayRect()
                drawable.invalidateCallback?.invoke()
            }
            else -> {
                val drawable = target as LottieDrawable
                val updateExecutor: ThreadPoolExecutor = LottieDrawable.P
                // When drawable.K is AsyncUpdates.ENABLED, the drawable is only invalidated and
                // the step below is skipped.
                if (drawable.K == AsyncUpdates.ENABLED) {
                    drawable.invalidateSelf()
                    return
                }
                val lottieAnimation = drawable.r
                // Nothing else happens while drawable.r is null.
                if (lottieAnimation != null) {
                    lottieAnimation.s(drawable.c.e())
                }
            }
        }
    }
}
