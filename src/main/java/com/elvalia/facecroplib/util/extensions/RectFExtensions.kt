/*
 * Animates an AnimatableRectF's four edges toward a target's over 300 ms with ease-in-out, and
 * gives a null-safe rectangle area.
 */
package com.elvalia.facecroplib.util.extensions

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.graphics.RectF
import android.view.animation.AccelerateDecelerateInterpolator
import com.elvalia.facecroplib.util.model.AnimatableRectF

internal fun AnimatableRectF.animateTo(
  target: AnimatableRectF,
  onUpdate: (RectF) -> Unit = AnimateToRectNoOp
) {
  // Create animator set and start animating all four edges
  AnimatorSet().apply {
    // Edges are set by property name, so AnimatableRectF needs matching setters; only the bottom
    // animator reports updates, once per frame.
    playTogether(
        ObjectAnimator.ofFloat(this@animateTo, "left", left, target.left),
        ObjectAnimator.ofFloat(this@animateTo, "right", right, target.right),
        ObjectAnimator.ofFloat(this@animateTo, "top", top, target.top),
        ObjectAnimator.ofFloat(this@animateTo, "bottom", bottom, target.bottom)
            .apply { addUpdateListener(RectFUpdateListener(onUpdate, this@animateTo)) }
    )
    interpolator = AccelerateDecelerateInterpolator()
    duration = 300L
  }.start()
}

/**
 * Null gives 0f; a 10 by 5 rect gives 50f.
 */
internal fun RectF?.area() = this?.run { width() * height() } ?: 0f
