/*
 * Wraps an ItemTextImageBinding as a RecyclerView view holder, using the binding's rootView as the
 * item view and exposing a constant view type of 0.
 */
package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.onboarding

import androidx.recyclerview.widget.RecyclerView
import app.databinding2.ItemTextImageBinding

class OnboardingViewHolder(
    val binding: ItemTextImageBinding
) : RecyclerView.ViewHolder(binding.rootView) {

    companion object {
        const val viewType = 0
    }

}
