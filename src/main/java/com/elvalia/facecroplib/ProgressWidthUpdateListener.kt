/*
 * Moves the progress bar's right edge with the animated fraction. At 0 it sits two corner radii
 * past the left edge. At 1 it adds the full-minus-initial width difference. Then the view redraws.
 */
package com.elvalia.facecroplib

import android.animation.ValueAnimator

class ProgressWidthUpdateListener(private val view: TiledProgressView) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val value = animation.animatedValue as Float
        val diff = this.view.fullRect.width() - this.view.initialRect.width()
        this.view.progressRect.right = this.view.cornerRadius * 2 + this.view.progressRect.left + diff * value
        this.view.invalidate()
    }
}
