/*
 * Shows filter rows in a RecyclerView. The adapter owns the FilterItem list, inflates each card
 * and binds its child views by hand. Each holder draws a preview, a title, a lock badge and a
 * selection mark. A holder captures onItemClick when it is created, so a callback set later
 * reaches only holders created after that. The adapter never sends change notifications itself
 * when items changes.
 */
package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.aieffects.ui.edit

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.R
import androidx.viewbinding.ViewBindings
import coil.load
import com.google.android.material.imageview.ShapeableImageView
import app.databinding2.PhotoCardBinding

class MelriVanListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val items = arrayListOf<FilterItem>()
    var onItemClick: ((item: FilterItem) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_ai_effect_list, parent, false)
        // Binds the item views; missingId names the first child that could not be found.
        var missingId = R.id.cardViewItem
        val cardView = ViewBindings.findChildViewById<View>(view, R.id.cardViewItem) as CardView?
        if (cardView != null) {
            missingId = R.id.imageViewDiamond
            val imageViewDiamond = ViewBindings.findChildViewById<View>(view, R.id.imageViewDiamond) as AppCompatImageView?
            if (imageViewDiamond != null) {
                missingId = R.id.imageViewPreview
                val imageViewPreview = ViewBindings.findChildViewById<View>(view, R.id.imageViewPreview) as ShapeableImageView?
                if (imageViewPreview != null) {
                    missingId = R.id.imageViewStroke
                    val imageViewStroke = ViewBindings.findChildViewById<View>(view, R.id.imageViewStroke) as ShapeableImageView?
                    if (imageViewStroke != null) {
                        missingId = R.id.textView
                        val textView = ViewBindings.findChildViewById<View>(view, R.id.textView) as AppCompatTextView?
                        if (textView != null) {
                            // Reached only after all five child views were found.
                            val binding = PhotoCardBinding(
                                view as ConstraintLayout,
                                cardView,
                                imageViewDiamond,
                                imageViewPreview,
                                imageViewStroke,
                                textView
                            )
                            // Hands the holder the callback as it stands now; replacing
                            // onItemClick later does not update this holder.
                            return MelriVanViewHolder(binding, onItemClick)
                        }
                    }
                }
            }
        }
        // Reached when any lookup fails; missingId then names the first view that is absent, for
        // example R.id.imageViewPreview when the card and diamond exist but the preview does not.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun getItemCount() = items.size

    /**
     * The cast holds because onCreateViewHolder either returns a MelriVanViewHolder or throws.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as MelriVanViewHolder).bind(items[position])
    }

    class MelriVanViewHolder(
        val binding: PhotoCardBinding,
        val onItemClick: ((item: FilterItem) -> Unit)?
    ) : RecyclerView.ViewHolder(binding.rootView) {

        init {
            // viewState is read when the click happens, so a recycled holder reports the item it
            // was bound to most recently.
            binding.cardView.setOnClickListener {
                onItemClick?.invoke(viewState!!)
            }
        }

        /**
         * null until the first bind, then replaced on every rebind.
         */
        var viewState: FilterItem? = null

        fun bind(item: FilterItem) {
            viewState = item
            // Coil loads the preview image from previewPath asynchronously.
            binding.imageViewPrimary.load(item.filter.previewPath)
            binding.textViewTitle.text = item.filter.name
            // The badge shows only for a pro filter when the user lacks pro; a null isPro counts
            // as not pro, and INVISIBLE keeps the badge's layout space reserved.
            binding.imageView.visibility =
                if (item.filter.isPro == true && !item.isUserPro) View.VISIBLE else View.INVISIBLE
            // The selection mark follows isSelected each time the row is bound.
            binding.imageViewSecondary.visibility = if (item.isSelected) View.VISIBLE else View.INVISIBLE
        }
    }
}
