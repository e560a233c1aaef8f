/*
 * Stretches the progress rectangle's right edge in proportion to the animated value, then redraws
 * the view.
 */
package progress

import android.animation.ValueAnimator

import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.processing.view.progress.TiledProgressView

class WidthAnimatorListener(private val progressView: TiledProgressView) :
    ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {

        val value = animation.animatedValue as Float
        // For example, a value of 0.5 with a track width of 300 and an initial width of 40 gives
        // 130; with a corner radius of 20, right becomes left + 40 + 130.
        val finalValue = value * (progressView.trackRect.width() - progressView.initialProgressRect.width())

        progressView.progressRect.right =
            progressView.progressRect.left + (progressView.cornerRadius * 2.0f) + finalValue
        progressView.invalidate()
    }
}
