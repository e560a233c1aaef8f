package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.feed.view

import android.graphics.Bitmap

/**
 * What a BeforeAfterImageView plays: each state names one animation of the before and after images.
 */
sealed class ViewState {
    abstract val beforeImageBitmap: Bitmap?
    abstract val afterImageBitmap: Bitmap?
    abstract val sleepTimeMillis: Int

    data class SlideHalfAndContinueState(
        override val beforeImageBitmap: Bitmap?,
        override val afterImageBitmap: Bitmap?,
        override val sleepTimeMillis: Int,
        val duration: Long = 1000L,
        val dividerWidthInPixel: Float = 2f,
    ) : ViewState()

    data class SlideHalfAndBackState(
        override val beforeImageBitmap: Bitmap?,
        override val afterImageBitmap: Bitmap?,
        override val sleepTimeMillis: Int,
        val dividerWidthInPixel: Float = 2f,
    ) : ViewState()

    data class ZoomOutCircleState(
        override val beforeImageBitmap: Bitmap?,
        override val afterImageBitmap: Bitmap?,
        override val sleepTimeMillis: Int,
    ) : ViewState()

    data class ZoomAndSlideState(
        override val beforeImageBitmap: Bitmap?,
        override val afterImageBitmap: Bitmap?,
        override val sleepTimeMillis: Int,
        val dividerWidthInPixel: Float = 2f,
    ) : ViewState()
}
