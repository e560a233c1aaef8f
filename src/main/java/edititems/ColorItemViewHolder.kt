/*
 * Binds a color entry of a RecyclerView list and forwards taps on its root view to the optional
 * callback.
 */
package edititems

import androidx.recyclerview.widget.RecyclerView
import com.elvalia.cartoonlib.ui.edit.japper.model.BaseDrawData
import databinding.ColorItemBinding

class ColorItemViewHolder(
    val binding: ColorItemBinding,
    val onItemClick: ((DownloadItem<BaseDrawData>) -> Unit)?
) : RecyclerView.ViewHolder(binding.root) {

    companion object {
        val viewType = 1
    }

    var item: ColorItemViewState? = null

    init {
        // A tap does nothing until item is set.
        binding.root.setOnClickListener {
            item?.let {
                onItemClick?.invoke(it)
            }
        }
    }
}
