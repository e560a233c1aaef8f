/*
 * Slides the tiled shader horizontally by the animated value, aligned to the full rect's top. The
 * shader is then reapplied to the paint and the view redrawn.
 */
package com.elvalia.facecroplib

import android.animation.ValueAnimator

class ShaderTranslateUpdateListener(private val view: TiledProgressView) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        this.view.shaderMatrix.setTranslate(animation.animatedValue as Float, this.view.fullRect.top)
        this.view.tileShader?.setLocalMatrix(this.view.shaderMatrix)
        this.view.tilePaint.setShader(this.view.tileShader)
        this.view.invalidate()
    }
}
