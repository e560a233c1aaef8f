/*
 * Starts a 300 ms fade of binding.imageView to full transparency on long press and returns true,
 * consuming the long press so no regular click follows it.
 */
package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.aieffects.ui.edit

import android.view.View
import app.databinding2.ListProgressBinding

/**
 * Fades the image out while the view is long-pressed.
 */
class MelriVanLongPressFadeListener : View.OnLongClickListener {
    val binding: ListProgressBinding

    constructor(binding: ListProgressBinding) {
        this.binding = binding
    }

    override fun onLongClick(view: View): Boolean {
        binding.imageView.animate()?.alpha(0f)?.setDuration(300L)?.start()
        return true
    }
}
