/*
 * Holds one HorizontalListView as a feed cell: it hands the view the item and see-all callbacks
 * once, at creation, and passes it each section on every bind.
 */
package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.feed.adapter.viewholder.horizontallist

import androidx.recyclerview.widget.RecyclerView
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.feed.model.HomePageData.SectionItem.HorizontalList
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.feed.model.HomePageData.SectionItem.HorizontalList.HorizontalListItem

public class HorizontalListViewHolder(
    private val listView: HorizontalListView,
    private val itemClickListener: ((HorizontalListItem) -> Unit)?,
    private val seeAllClickListener: ((HorizontalList) -> Unit)?
) :
    RecyclerView.ViewHolder(listView) {
    public companion object {
        public val viewType: kotlin.Int = 0
    }

    init {
        // Assigned once per holder; bindView only swaps the data, so both callbacks stay in place
        // when the holder is recycled.
        listView.clickListener = itemClickListener
        listView.seeAllClickListener = seeAllClickListener
    }

    public fun bindView(data: HorizontalList) {
        listView.setData(data)
    }
}
