package app.effect

import android.animation.ValueAnimator
import android.animation.ValueAnimator.AnimatorUpdateListener
import com.google.android.material.textfield.e_2
import com.google.android.material.textfield.o_2

/**
 * Kind 0 expects a CircleRevealEffect, and any other kind expects an e_2. A target of the wrong
 * type throws ClassCastException.
 */
class MultiUpdateListener(private val target: Any, private val kind: Int) : AnimatorUpdateListener {
    override fun onAnimationUpdate(animator: ValueAnimator) {
        when (kind) {
            0 -> {
                val effect = target as CircleRevealEffect
                effect.updateCircle(animator.animatedValue as Float)
                effect.updateMatrix()
                effect.invalidateCallback?.invoke()
            }
            else -> {
                val holder: o_2 = target as e_2
                val v = animator.animatedValue as Float
                // The same value on both axes keeps the scale uniform.
                holder.d.scaleX = v
                holder.d.scaleY = v
            }
        }
    }
}
