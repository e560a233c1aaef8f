/*
 * Wraps a HorizontalListItemView for the horizontal list: it hands the view the click callback
 * once, at creation, and passes it each item and the shared highlight flag on every bind.
 */
package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.feed.adapter.viewholder.horizontallist

import androidx.recyclerview.widget.RecyclerView
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.feed.model.HomePageData.SectionItem.HorizontalList.HorizontalListItem

internal class HorizontalListItemViewHolder(
    itemView: HorizontalListItemView,
    private val clickListener: ((HorizontalListItem) -> Unit)?
) : RecyclerView.ViewHolder(itemView) {
    companion object {
        val viewType = 0
    }

    private val listItemView: HorizontalListItemView

    init {
        this.listItemView = itemView
        // Set once here rather than on each bind, so every item this holder shows uses the same
        // callback.
        listItemView.clickListener = clickListener
    }

    fun bindView(item: HorizontalListItem, highlighted: Boolean) {
        listItemView.setData(item, highlighted)
    }
}
