/*
 * Plays a one-shot wobble: a ValueAnimator sweeps 15, -15, -30, then 30 over 640 ms, passing each
 * frame's value to onUpdate and calling onEnd when it finishes. Nothing here starts it; the owner
 * calls animator.start().
 */
package com.elvalia.cartoonlib.ui.edit.view.editview.drawer.beforeafter

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context

class WobbleAnimator(val context: Context, onUpdate: ((Float) -> Unit), onEnd: (() -> Unit)) {
    val animator: ValueAnimator = ValueAnimator.ofFloat(15f, -15f, -30f, 30f).apply {
        duration = 640L
        addUpdateListener { onUpdate(it.animatedValue as Float) }
        addListener(AnimationEndListener(onEnd))
    }

    class AnimationEndListener(val onEnd: (() -> Unit)) : Animator.AnimatorListener {
        override fun onAnimationRepeat(animator: Animator) {

        }

        /**
         * Android also calls this after onAnimationCancel, so onEnd runs on cancel too.
         */
        override fun onAnimationEnd(animator: Animator) {
            onEnd.invoke()
        }

        override fun onAnimationCancel(animator: Animator) {

        }

        override fun onAnimationStart(animator: Animator) {

        }
    }
}
