/*
 * Holds a motion color cell and reports its current state when the cell is tapped.
 */
package edititems

import androidx.recyclerview.widget.RecyclerView
import databinding.MotionItemBinding
import com.elvalia.cartoonlib.ui.edit.japper.model.BaseDrawData

class MotionItemViewHolder(
    val binding: MotionItemBinding,
    private val onClick: ((DownloadItem<BaseDrawData>) -> Unit)?
) :
    RecyclerView.ViewHolder(binding.root) {

    init {
        binding.root.setOnClickListener {
            // State is read at tap time; nothing fires while state or onClick is null.
            state?.let { onClick?.invoke(it) }
        }
    }

    companion object {
        const val viewType = 0
    }

    var state: ColorItemViewState? = null
}
