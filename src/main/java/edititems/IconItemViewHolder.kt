/*
 * Holds one icon entry of a RecyclerView list, rounds its image corners once and forwards taps
 * with the current item.
 */
package edititems

import androidx.recyclerview.widget.RecyclerView
import com.elvalia.cartoonlib.R.dimen as Dimens
import com.elvalia.cartoonlib.ui.edit.japper.model.BaseDrawData
import databinding.IconItemBinding

class IconItemViewHolder(
    val binding: IconItemBinding,
    val onItemClick: ((DownloadItem<BaseDrawData>) -> Unit)?
) : RecyclerView.ViewHolder(binding.root) {

    companion object {
        val viewType = 0
    }

    init {
        binding.root.setOnClickListener {
            // Taps are ignored while item is null.
            item?.let { onItemClick?.invoke(it) }
        }

        // Applies the pixel size of a dimension resource to all four corners.
        binding.imgItemIcon.shapeAppearanceModel = binding.imgItemIcon.shapeAppearanceModel
            .toBuilder()
            .setAllCornerSizes(binding.root.resources.getDimensionPixelSize(Dimens.cartoonlib_icon_item_corner_radius).toFloat())
            .build()
    }

    var item: IconItemViewState<out BaseDrawData>? = null
}
