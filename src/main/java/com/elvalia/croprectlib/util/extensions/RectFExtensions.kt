/*
 * Animates the four sides of an AnimatableRectF to a target rect over 300 ms, and measures the
 * diagonal of a rect.
 */
package com.elvalia.croprectlib.util.extensions

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.graphics.RectF
import android.view.animation.AccelerateDecelerateInterpolator
import com.elvalia.facecroplib.util.model.AnimatableRectF

/**
 * Animate to target rect
 *
 * @param target rect for animating
 */
fun AnimatableRectF.animateTo(target: AnimatableRectF, onUpdate: (RectF) -> Unit) {
    // ObjectAnimator sets the sides by property name, so AnimatableRectF needs setters named left,
    // right, top and bottom.
    val leftAnimator = ObjectAnimator.ofFloat(this, "left", left, target.left)
    val rightAnimator = ObjectAnimator.ofFloat(this, "right", right, target.right)
    val topAnimator = ObjectAnimator.ofFloat(this, "top", top, target.top)
    val bottomAnimator =
        ObjectAnimator.ofFloat(this, "bottom", bottom, target.bottom)

    // Only the bottom animator reports each frame, and it passes this rect so the receiver sees it
    // partway through the animation.
    bottomAnimator.addUpdateListener(RectFAnimatorUpdateListener(onUpdate, this))

    val animatorSet =
        AnimatorSet().apply {
            playTogether(
                leftAnimator,
                rightAnimator,
                topAnimator,
                bottomAnimator
            )
            interpolator = AccelerateDecelerateInterpolator()
            duration = 300
        }
    animatorSet.start()
}

/**
 * Diagonal Length about Rect
 * @return diagonal length
 */
fun AnimatableRectF.diagonal(): Float {
    // For a 3 by 4 rect this gives 5.
    return kotlin.math.hypot(height().toDouble(), width().toDouble()).toFloat()
}
