/*
 * Tells DiffUtil how the selected media list changed between an old and a new list. Non-empty
 * items match by id and compare by equals. Any two empty slots match both ways.
 */
package app.gallery.selected

import androidx.recyclerview.widget.DiffUtil
import com.elvalia.gallerylib.ui.view.selectedlist.SelectedMediaItemViewState

class SelectedMediaDiffCallback(
    private val oldList: ArrayList<SelectedMediaItemViewState>,
    private val newList: List<SelectedMediaItemViewState>
) : DiffUtil.Callback() {

    override fun getOldListSize(): Int {
        return oldList.size
    }

    override fun getNewListSize(): Int {
        return newList.size
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // Two empty slots always count as equal
        if (oldList[oldItemPosition].isEmpty() && newList[newItemPosition].isEmpty()) {
            return true
        }

        return oldList[oldItemPosition] == newList[newItemPosition]
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // Two empty slots always count as equal
        if (oldList[oldItemPosition].isEmpty() && newList[newItemPosition].isEmpty()) {
            return true
        }

        // Matching by id alone means an item whose other fields changed still counts as the same
        // item, so DiffUtil then checks it with areContentsTheSame.
        return oldList[oldItemPosition].id == newList[newItemPosition].id
    }
}
