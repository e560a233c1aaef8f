/*
 * Wraps one inflated row and keeps the click listener it was given at creation. A click on the
 * row's root goes through ViewClickListener type 0, which reports the holder's
 * bindingAdapterPosition and its bound itemModel.
 */
package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.edit.miletia.main

import app.databinding2.MileTiaItemBaseBinding
import androidx.recyclerview.widget.RecyclerView

internal class MileTiaViewHolder(val binding: MileTiaItemBaseBinding, val clickListener: ((Int, MileTiaItemViewState) -> Unit)?) :
    RecyclerView.ViewHolder(binding.root) {

    init {
        val viewClickListener = ViewClickListener(this, DEFAULT_VIEW_TYPE)
        binding.root.setOnClickListener(viewClickListener)
    }

    companion object {
        const val DEFAULT_VIEW_TYPE = 0
    }

}
