/*
 * Shows a list of feed sections in a RecyclerView, with one kind of view for each SectionItem
 * subtype. getItemViewType maps each subtype to a number from 1 to 5. onCreateViewHolder turns
 * that number into the matching view and holder and hands it the click callback. onBindViewHolder
 * casts the item at the position back to that subtype to fill the holder. The items list and the
 * callbacks are public state that these methods read directly.
 */
package feed

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.feed.adapter.viewholder.crosspromocard.LanviTecView
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.feed.adapter.viewholder.horizontallist.HorizontalListView
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.feed.adapter.viewholder.horizontallist.HorizontalListViewHolder
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.feed.adapter.viewholder.procard.ProCardView
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.feed.adapter.viewholder.singlecard.SingleCardView
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.feed.adapter.viewholder.singlecard.SingleCardViewHolder
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.feed.adapter.viewholder.twocard.TwoCardViewHolder
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.feed.adapter.viewholder.twocard.TwoCardsView
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.feed.model.HomePageData.SectionItem
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.feed.model.HomePageData.SectionItem.LanviTec
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.feed.model.HomePageData.SectionItem.HorizontalList
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.feed.model.HomePageData.SectionItem.HorizontalList.HorizontalListItem
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.feed.model.HomePageData.SectionItem.ProCard
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.feed.model.HomePageData.SectionItem.SingleCard
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.feed.model.HomePageData.SectionItem.TwoCard
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.feed.model.HomePageData.SectionItem.TwoCard.TwoCardItem
import lanvitec.LanviTecViewHolder
import app.ui.click.ProCardViewHolder

class FeedAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

	/**
	 * Backing list read by every adapter method; nothing in this class notifies the adapter, so
	 * callers must do so after changing it.
	 */
	val items = ArrayList<SectionItem>()

	/**
	 * Each click callback is read only when a holder is created in onCreateViewHolder, so
	 * assigning one later leaves existing holders with the earlier value, possibly null.
	 */
	var onSingleCardClick: ((SingleCard) -> Unit)? = null

	var onTwoCardItemClick: ((TwoCardItem) -> Unit)? = null

	var onHorizontalListItemClick: ((HorizontalListItem) -> Unit)? = null

	var onHorizontalListClick: ((HorizontalList) -> Unit)? = null

	var onProCardClick: ((ProCard) -> Unit)? = null

	var onLanviTecClick: ((LanviTec) -> Unit)? = null

	override fun getItemViewType(position: Int): Int {
		// These numbers must match the cases in onCreateViewHolder; for example a TwoCard at
		// position 0 gives 2, which creates a TwoCardViewHolder.
		return when (val item = items[position]) {
			is SingleCard -> {
				1
			}
			is TwoCard -> {
				2
			}
			is HorizontalList -> {
				3
			}
			is ProCard -> {
				4
			}
			is LanviTec -> {
				5
			}
			else -> {
				// Any other SectionItem subtype throws IllegalStateException, so a new subtype
				// needs a number here and a case in both other methods.
				error("Can not handle this item type")
			}
		}
	}

	override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
		// Dispatch is on the holder class, and each cast relies on the item at this position still
		// being the subtype that produced the view type; a mismatch throws ClassCastException.
		when (holder) {
			is SingleCardViewHolder -> holder.view.setData(items[position] as SingleCard)
			is TwoCardViewHolder -> holder.view.setData(items[position] as TwoCard)
			is HorizontalListViewHolder -> holder.bindView(items[position] as HorizontalList)
			is ProCardViewHolder -> holder.view.setData(items[position] as ProCard)
			is LanviTecViewHolder -> holder.view.setData(items[position] as LanviTec)
			else -> {
				// onCreateViewHolder only returns the five holder kinds above, so this branch is
				// not reached by holders created here.
				error("Can not handle view holder : ${holder::class.java.simpleName}")
			}
		}
	}

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
		return when (viewType) {
			1 -> {
				// The view is built in code from the parent's context, and the holder keeps the
				// callback value as it is at this moment.
				SingleCardViewHolder(SingleCardView(parent.context), onSingleCardClick)
			}
			2 -> {
				TwoCardViewHolder(TwoCardsView(parent.context), onTwoCardItemClick)
			}
			3 -> {
				// This holder alone gets two callbacks, one for an inner item and one for the list
				// as a whole.
				HorizontalListViewHolder(
					HorizontalListView(parent.context),
					onHorizontalListItemClick, onHorizontalListClick
				)
			}
			4 -> ProCardViewHolder(ProCardView(parent.context), onProCardClick)
			5 -> LanviTecViewHolder(LanviTecView(parent.context), onLanviTecClick)
			else -> {
				error("Unexpected view type : $viewType")
			}
		}
	}

	override fun getItemCount(): Int {
		return items.size
	}
}
