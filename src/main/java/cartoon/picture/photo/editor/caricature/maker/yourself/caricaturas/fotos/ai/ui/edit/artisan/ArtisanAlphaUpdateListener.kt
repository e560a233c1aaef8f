package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.edit.artisan

import android.animation.ValueAnimator

// Fades the paint out as the animated value grows
class ArtisanAlphaUpdateListener(val artisanView : ArtisanView) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animator: ValueAnimator) {
        // The animator must produce Int values in 0..255. For example, 55 gives alpha 200.
        artisanView.magicPaint.alpha = 255 - animator.animatedValue as Int
        // postInvalidate asks for a redraw without needing the UI thread.
        artisanView.postInvalidate()
    }
}
