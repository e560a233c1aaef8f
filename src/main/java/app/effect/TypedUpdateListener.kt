/*
 * Update listener whose kind decides how the target is used. For kind 0 the target is a
 * ShimmerDrawable, whose strip edge and bar are moved before a redraw is requested. For any other
 * kind the target is a (Float) -> Unit that receives each animated value.
 */
package app.effect

import android.animation.ValueAnimator

class TypedUpdateListener(
    private val target: Any,
    private val kind: Int
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (kind) {
            0 -> {
                val drawable = target as ShimmerDrawable
                val value = animation.animatedValue as Float
                drawable.slideRect.right = value
                drawable.updateHighlightRect()
                drawable.invalidateCallback?.invoke()
            }
            else -> {
                val callback = target as (Float) -> Unit
                val value = animation.animatedValue as Float
                callback(value)
            }
        }
    }
}
