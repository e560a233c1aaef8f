package com.elvalia.facecroplib.util.extensions

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.graphics.Matrix
import android.view.animation.AccelerateDecelerateInterpolator
import app.util.getScaleX

/**
 * Animates matrix from its current position to target matrix
 * @param targetMatrix Matrix to animate to.
 * @param onUpdate called on every animation update
 * @param onEnd called when animation completes
 * */
internal fun Matrix.animateToMatrix(
  targetMatrix: Matrix,
  onUpdate: () -> Unit = AnimateToMatrixDefaultOnUpdate,
  onEnd: () -> Unit = AnimateToMatrixDefaultOnEnd
) {
  // Create animators for Scale, TranslateX and TranslateY
  val scaleAnimator = ValueAnimator.ofFloat(getScaleX(), targetMatrix.getScaleX())
  val translateXAnimator =
      ValueAnimator.ofFloat(getValue(Matrix.MTRANS_X), targetMatrix.getValue(Matrix.MTRANS_X))
  val translateYAnimator =
      ValueAnimator.ofFloat(getValue(Matrix.MTRANS_Y), targetMatrix.getValue(Matrix.MTRANS_Y))

  // Set values and call onUpdate method
  translateYAnimator.addUpdateListener(
      MatrixUpdateListener(this, scaleAnimator, translateXAnimator, translateYAnimator, onUpdate)
  )

  // Create and start animation set
  AnimatorSet().apply {
    playTogether(
        scaleAnimator,
        translateXAnimator,
        translateYAnimator
    )
    // The set's interpolator and duration apply to all three child animators.
    interpolator = AccelerateDecelerateInterpolator()
    duration = 300L
    addListener(
        object : Animator.AnimatorListener {
          override fun onAnimationRepeat(animator: Animator) = Unit
          // onEnd runs only through onAnimationEnd; cancel has its own empty handler.
          override fun onAnimationEnd(animator: Animator) = onEnd()
          override fun onAnimationCancel(animator: Animator) = Unit
          override fun onAnimationStart(animator: Animator) = Unit
        }
    )
  }.start()
}

/**
 * One buffer is shared by every getValue call, so each value must be read before the next call
 * overwrites it.
 */
private val tempValues = FloatArray(9)

// Reads a single matrix value through the shared buffer
private fun Matrix.getValue(index: Int): Float {
  getValues(tempValues)
  return tempValues[index]
}
