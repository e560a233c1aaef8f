package com.elvalia.croprectlib.util.extensions

import android.animation.ValueAnimator
import android.graphics.Matrix

/**
 * Update listener that applies the animated scale and translation to the matrix.
 *
 * @param matrix                Transform Matrix
 * @param scaleAnimator         Scale value animator
 * @param translateXAnimator    TranslateX value animator
 * @param translateYAnimator    TranslateY value animator
 * @param onUpdate              Update value action
 *
 */
class MatrixAnimatorUpdateListener(
    val matrix: Matrix,
    val scaleAnimator: ValueAnimator,
    val translateXAnimator: ValueAnimator,
    val translateYAnimator: ValueAnimator,
    val onUpdate: () -> Unit
) : ValueAnimator.AnimatorUpdateListener {

    // Update Value
    override fun onAnimationUpdate(animation: ValueAnimator) {

        // Each frame rebuilds from identity. Without the reset, scale and translation would
        // compound on top of the previous frame.
        matrix.reset()

        val currentScale = scaleAnimator.animatedValue as Float

        // Scale is applied before translation, so the translation is not scaled. For scale 2 and
        // translate 10, x maps to 2x + 10.
        matrix.preScale(currentScale, currentScale)
        matrix.postTranslate(
            translateXAnimator.animatedValue as Float,
            translateYAnimator.animatedValue as Float
        )

        onUpdate()
    }
}
