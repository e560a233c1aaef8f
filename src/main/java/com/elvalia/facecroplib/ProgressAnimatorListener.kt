/*
 * Chains the two animations: when the watched animator ends, the view's shaderAnimator starts. The
 * start, repeat and cancel events do nothing.
 */
package com.elvalia.facecroplib

import android.animation.Animator

class ProgressAnimatorListener(private val view: TiledProgressView): Animator.AnimatorListener {
    override fun onAnimationStart(animator: Animator) {
    }

    override fun onAnimationRepeat(animator: Animator) {
    }

    override fun onAnimationEnd(animator: Animator) {
        this.view.shaderAnimator.start()
    }

    override fun onAnimationCancel(animator: Animator) {
    }
}
