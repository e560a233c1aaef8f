package edititems

import androidx.recyclerview.widget.RecyclerView
import app.resources.ColorResourceIds
import com.elvalia.cartoonlib.ui.edit.japper.model.BaseDrawData
import databinding.IconItemBinding

class ColorItemViewHolder(
    val binding: IconItemBinding,
    val onItemClick: (DownloadItem<out BaseDrawData>) -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    companion object {
        val viewType = 0
    }

    init {
        binding.root.setOnClickListener {
            // Clicks are ignored until an item is assigned.
            item?.let(onItemClick)
        }

        // Only the corner sizes change, so other shape settings are kept. The radius is a resource
        // dimension converted to pixels.
        binding.iconImage.shapeAppearanceModel = binding.iconImage.shapeAppearanceModel
            .toBuilder()
            .setAllCornerSizes(binding.root.resources.getDimensionPixelSize(ColorResourceIds.cartoonlib_icon_item_corner_radius).toFloat())
            .build()
    }

    var item: IconItemViewState<out BaseDrawData>? = null
}
