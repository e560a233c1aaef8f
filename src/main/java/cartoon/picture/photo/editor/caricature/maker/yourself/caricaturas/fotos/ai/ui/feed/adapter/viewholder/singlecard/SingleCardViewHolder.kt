/*
 * Wraps a SingleCardView for RecyclerView and, once at construction, gives the view the click
 * callback it reports taps to.
 */
package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.feed.adapter.viewholder.singlecard

import androidx.recyclerview.widget.RecyclerView
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.feed.model.HomePageData

class SingleCardViewHolder(
    val view: SingleCardView,
    val clickListener: ((HomePageData.SectionItem.SingleCard) -> Unit)?
) : RecyclerView.ViewHolder(view) {

    companion object {
        const val VIEW_TYPE = 0
    }

    init {
        // A null callback leaves the view with no listener.
        view.clickListener = clickListener
    }
}
