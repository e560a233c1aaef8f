/*
 * Feeds the rows of one horizontal feed section into a RecyclerView. The owning view fills items
 * and highlighted and then notifies; each row is bound from items by its position. Every new
 * holder wraps a fresh HorizontalListItemView wired to itemClickListener.
 */
package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.feed.adapter.viewholder.horizontallist

internal class HorizontalListAdapter :
    androidx.recyclerview.widget.RecyclerView.Adapter<cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.feed.adapter.viewholder.horizontallist.HorizontalListItemViewHolder>() {
    /**
     * Read only when a holder is created, so changing it later does not reach holders that already
     * exist.
     */
    var itemClickListener: kotlin.Function1<cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.feed.model.HomePageData.SectionItem.HorizontalList.HorizontalListItem,
            kotlin.Unit>? = null

    /**
     * One flag shared by all rows and passed into every bind.
     */
    var highlighted: kotlin.Boolean = false

    val items = arrayListOf<cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.feed.model.HomePageData.SectionItem.HorizontalList.HorizontalListItem>()

    override fun getItemCount(): kotlin.Int {
        return items.size
    }

    override fun onBindViewHolder(holder: cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.feed.adapter.viewholder.horizontallist.HorizontalListItemViewHolder, position: kotlin.Int) {
        holder.bindView(items[position], highlighted)
    }

    override fun onCreateViewHolder(
        parent: android.view.ViewGroup,
        viewType: kotlin.Int
    ): cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.feed.adapter.viewholder.horizontallist.HorizontalListItemViewHolder {
        return HorizontalListItemViewHolder(
            clickListener = itemClickListener,
            itemView = HorizontalListItemView(parent.context)
        )
    }
}
