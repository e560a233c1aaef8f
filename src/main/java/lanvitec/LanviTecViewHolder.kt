/*
 * RecyclerView holder that wraps a promo view and gives the view the item callback when the holder
 * is created.
 */
package lanvitec

import androidx.recyclerview.widget.RecyclerView

import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.feed.adapter.viewholder.crosspromocard.LanviTecView
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.feed.model.HomePageData

class LanviTecViewHolder(
    val view: LanviTecView,
    val clickListener: ((HomePageData.SectionItem.LanviTec) -> Unit)?
) : RecyclerView.ViewHolder(view) {

    init {
        // If this is null, LanviTecClickListener ignores clicks.
        view.clickListener = clickListener
    }

    companion object {
        const val viewType = 0
    }
}
