package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.edit.miletia.main

import android.view.View

// Shared click listener; the type selects which kind of target handles the click.
class ViewClickListener(private val target: Any, private val type: Int) : View.OnClickListener {
    /**
     * Type 0 is a view holder: target is cast to it, and a mismatch throws ClassCastException.
     * Other types do nothing.
     */
    override fun onClick(view: View?) {
        when(type) {
            0 -> {
                (target as MileTiaViewHolder).run {
                    // bindingAdapterPosition is -1 while the holder has no adapter position, and
                    // itemModel must already be bound when a click arrives.
                    clickListener?.invoke(bindingAdapterPosition, binding.itemModel!!)
                }
            }
        }
    }
}
