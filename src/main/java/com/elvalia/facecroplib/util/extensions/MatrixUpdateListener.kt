package com.elvalia.facecroplib.util.extensions

import android.animation.ValueAnimator
import android.graphics.Matrix

internal class MatrixUpdateListener(
  private val matrix: Matrix,
  private val scaleAnimator: ValueAnimator,
  private val translateXAnimator: ValueAnimator,
  private val translateYAnimator: ValueAnimator,
  private val onUpdate: () -> Unit
) : ValueAnimator.AnimatorUpdateListener {

  /**
   * Rebuilds the matrix from scratch each frame, so any rotation or skew it held is dropped.
   */
  override fun onAnimationUpdate(animation: ValueAnimator) {
    // Reset matrix to identity
    matrix.reset()

    // Set animated zoom value to set scale
    val animatedScaleValue = scaleAnimator.animatedValue as Float
    matrix.preScale(animatedScaleValue, animatedScaleValue)

    // Set animated translateX and translateY to set translate
    val animatedTranslateXValue = translateXAnimator.animatedValue as Float
    val animatedTranslateYValue = translateYAnimator.animatedValue as Float
    // Scale first, then translate: with scale 2 and translation (10, 5), point (3, 4) maps to (16,
    // 13).
    matrix.postTranslate(animatedTranslateXValue, animatedTranslateYValue)

    // Notify the caller that there is an update
    onUpdate()
  }
}
