package com.elvalia.croprectlib.util.extensions

import android.animation.ValueAnimator
import android.graphics.RectF
import com.elvalia.facecroplib.util.model.AnimatableRectF

/**
 * Animator update listener that reports the animated rect
 *
 * @param onUpdate onAnimationUpdate receiver
 * @param rectF    Animatable Rect
 */
class RectFAnimatorUpdateListener(val onUpdate: (RectF) -> Unit, val rectF: AnimatableRectF) :
    ValueAnimator.AnimatorUpdateListener {

    // Update Value
    override fun onAnimationUpdate(animation: ValueAnimator) {
        // Passes the animated rect itself, so the receiver sees the values the animators are
        // mutating.
        onUpdate(rectF)
    }
}
