/*
 * Forwards each animation frame to a callback, passing the rect being animated rather than the
 * animator's value.
 */
package com.elvalia.facecroplib.util.extensions

import android.animation.ValueAnimator
import android.graphics.RectF
import com.elvalia.facecroplib.util.model.AnimatableRectF

internal class RectFUpdateListener(
    private val onUpdate: (RectF) -> Unit,
    private val rect: AnimatableRectF
) : ValueAnimator.AnimatorUpdateListener {

  override fun onAnimationUpdate(animation: ValueAnimator) = onUpdate(rect)
}
