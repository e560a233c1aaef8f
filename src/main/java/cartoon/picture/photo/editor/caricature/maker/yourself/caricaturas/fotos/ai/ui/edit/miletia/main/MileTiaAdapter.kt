/*
 * Shows each MileTiaItemViewState as one row. onCreateViewHolder inflates the item layout and
 * hands the adapter's current itemClickListener to a new MileTiaViewHolder. onBindViewHolder loads
 * the item's icon URL into the image with Picasso and sets the item as the binding's model.
 */
package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.edit.miletia.main

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding2.MileTiaItemBaseBinding
import app.util.BindingInflater
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.R
import com.squareup.picasso.Picasso

internal class MileTiaAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * MileTiaSelectionView fills this list in place and then sends the matching notify calls
     * itself.
     */
    val items = ArrayList<MileTiaItemViewState>()
    /**
     * The adapter reads this only when it creates a holder, so a listener assigned after rows
     * exist never reaches those rows. MileTiaSelectionView assigns it in its init, before any row
     * is created.
     */
    var itemClickListener: ((Int, MileTiaItemViewState) -> Unit)? = null

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is MileTiaViewHolder -> {
                val item = items[position]
                Picasso.get()
                    .load(item.iconUrl)
                    .into(holder.binding.imageView)

                holder.binding.itemModel = item
                // This applies itemModel to the views now rather than on the next frame, so a
                // recycled row does not briefly show the previous item's label or state.
                holder.binding.executePendingBindings()
            }
            else -> {
                throw IllegalStateException("View holder type not found $holder")
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = BindingInflater.inflate<MileTiaItemBaseBinding>(parent, R.layout.item_edit_miletia)
        return MileTiaViewHolder(binding, itemClickListener)
    }
}
