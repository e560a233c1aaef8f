/*
 * Tells DiffUtil how two lists of item states differ. Two positions are the same item when both
 * category id and item id match, and they need no rebind only when the two states are equal.
 */
package edititems

import androidx.recyclerview.widget.DiffUtil
import com.elvalia.cartoonlib.ui.edit.japper.model.BaseDrawData

internal class ItemDiffCallback(
    private val oldList: List<ItemViewState<BaseDrawData>>,
    private val newList: List<ItemViewState<BaseDrawData>>
) : DiffUtil.Callback() {

    override fun getOldListSize(): Int {
        return oldList.size
    }

    override fun getNewListSize(): Int {
        return newList.size
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldList[oldItemPosition]
        val newItem = newList[newItemPosition]

        return oldItem.categoryId == newItem.categoryId && oldItem.itemId == newItem.itemId
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // Uses the states' equals, so a change in any compared field triggers a rebind.
        return oldList[oldItemPosition] == newList[newItemPosition]
    }
}
