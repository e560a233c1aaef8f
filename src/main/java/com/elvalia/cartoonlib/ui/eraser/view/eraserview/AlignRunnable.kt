package com.elvalia.cartoonlib.ui.eraser.view.eraserview

/**
 * Moves the eraser's picture by (deltaX, deltaY) over a few frames, so it glides back into the
 * view after a drag.
 */
internal class AlignRunnable(
    private val view: EraserView,
    private val deltaX: Float,
    private val deltaY: Float
) : Runnable {

    override fun run() {
        view.animationFrame++
        view.drawMatrix.postTranslate(deltaX / FRAMES, deltaY / FRAMES)
        view.invalidate()
        if (view.animationFrame < FRAMES) {
            view.postOnAnimation(this)
        } else {
            view.alignRunnable = null
        }
    }

    private companion object {
        const val FRAMES = 10
    }
}
