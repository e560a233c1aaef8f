/*
 * Wraps a pro card view in a RecyclerView holder and sets its optional click callback once, in
 * init, so the callback stays the same when the holder is rebound.
 */
package app.ui.click

import androidx.recyclerview.widget.RecyclerView
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.feed.adapter.viewholder.procard.ProCardView
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.feed.model.HomePageData

class ProCardViewHolder(
    val view: ProCardView,
    private val clickCallback: ((HomePageData.SectionItem.ProCard) -> Unit)?
) : RecyclerView.ViewHolder(view) {

    companion object {
        const val viewType: Int = 0
    }

    init {
        view.setClickListener(clickCallback)
    }
}
