/*
 * Scrolls the progress view's tile shader on each animation frame by moving the view's shared
 * matrix, reapplying the shader to the paint and redrawing.
 */
package progress

import android.animation.ValueAnimator

import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.processing.view.progress.TiledProgressView

class ShaderTranslateListener(private val progressView: TiledProgressView) :
    ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        // X comes from the animated float, while Y pins the tiles to the track's top edge.
        progressView.shaderMatrix.setTranslate(
            animation.animatedValue as Float,
            progressView.trackRect.top.toFloat()
        )
        progressView.tileShader?.setLocalMatrix(progressView.shaderMatrix)
        progressView.tilePaint.shader = progressView.tileShader
        progressView.invalidate()
    }
}
