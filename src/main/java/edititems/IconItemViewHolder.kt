package edititems

import androidx.recyclerview.widget.RecyclerView
import databinding.ColorItemBinding

class IconItemViewHolder(
    val binding: ColorItemBinding,
    val onItemClick: (ColorItemViewState) -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    companion object {
        val viewType = 0
    }

    var item: ColorItemViewState? = null

    init {
        binding.root.setOnClickListener {
            // Clicks that arrive before an item is assigned are ignored, because item starts as
            // null.
            item?.let {
                onItemClick(it)
            }
        }
    }
}
