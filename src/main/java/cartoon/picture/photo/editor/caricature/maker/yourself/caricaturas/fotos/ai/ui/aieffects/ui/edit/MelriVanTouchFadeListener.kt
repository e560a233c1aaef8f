/*
 * On touch release, fades binding.imageView back to full opacity over 300 ms; other touch actions
 * leave it unchanged.
 */
package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.aieffects.ui.edit

import android.view.MotionEvent
import android.view.View
import app.databinding2.ListProgressBinding

/**
 * Fades the image back in when the touch is released.
 */
class MelriVanTouchFadeListener : View.OnTouchListener {
    val binding: ListProgressBinding

    constructor(binding: ListProgressBinding) {
        this.binding = binding
    }

    override fun onTouch(view: View, event: MotionEvent?): Boolean {
        if (event != null && event?.action == MotionEvent.ACTION_UP) {
            binding.imageView.animate()?.alpha(1f)?.setDuration(300L)?.start()
        }
        // Returning false leaves the event unconsumed, so the view's own click and long-press
        // handling still receive it.
        return false
    }
}
