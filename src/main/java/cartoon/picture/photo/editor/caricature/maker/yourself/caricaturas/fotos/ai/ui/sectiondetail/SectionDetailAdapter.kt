/*
 * Shows a list of SectionDetailItemViewState entries, one SectionDetailListItemView per row, and
 * passes each state to that view's setData on bind. The click callback is copied into each holder
 * when the holder is created. It must therefore be set before the RecyclerView first creates
 * holders, because holders made earlier keep the old value.
 */
package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.sectiondetail

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.feed.model.HomePageData

class SectionDetailAdapter :
    RecyclerView.Adapter<SectionDetailAdapter.SectionDetailViewHolder>() {

    /**
     * Callers fill this list directly, and the adapter sends no change notifications itself.
     */
    val items = ArrayList<SectionDetailItemViewState>()
    override fun getItemCount(): Int = items.size
    var clickListener: ((HomePageData.SectionItem.HorizontalList.HorizontalListItem) -> Unit)? =
        null

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): SectionDetailViewHolder {
        return SectionDetailViewHolder(
            view = SectionDetailListItemView(parent.context),
            clickListener = clickListener
        )
    }

    override fun onBindViewHolder(holder: SectionDetailViewHolder, position: Int) {
        holder.view.setData(
            items[position]
        )
    }

    class SectionDetailViewHolder(
        val view: SectionDetailListItemView,
        private val clickListener: ((HomePageData.SectionItem.HorizontalList.HorizontalListItem) -> Unit)?
    ) : RecyclerView.ViewHolder(view) {

        companion object {
            const val viewType = 0
        }

        init {
            view.clickListener = clickListener
        }
    }
}
