/*
 * Supplies style rows to a RecyclerView from the public items list. For each row it loads an icon
 * with Picasso, showing a placeholder until the image arrives, and sets the item as the layout's
 * mainOption binding variable. Clicks go to onItemClickListener. Each view holder copies that
 * listener when it is created, so it must be assigned before the list creates its rows.
 */
package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.edit.artisan.main

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.R
import com.squareup.picasso.Picasso
import app.databinding2.ArtisanMainBinding
import app.util.BindingInflater

class ArtisanAdapter : RecyclerView.Adapter<ArtisanAdapter.ArtisanViewHolder>() {

  val items = ArrayList<StyleItemViewState>()
  /**
   * Read only in onCreateViewHolder, so holders that already exist keep whichever listener was set
   * when they were made.
   */
  var onItemClickListener: ((Int, StyleItemViewState) -> Unit)? = null

  override fun getItemCount() = items.size

  override fun onBindViewHolder(holder: ArtisanViewHolder, position: Int) {
    val styleItem = items[position]
    // The URL is baseUrl followed directly by editStyle.icon; no separator is added between them.
    Picasso.get().load(styleItem.baseUrl + styleItem.editStyle.icon)
      .placeholder(R.drawable.edit_item_placeholder)
      .into(holder.binding.imageView)
    holder.binding.mainOption = styleItem
    // Applies mainOption at once rather than on the next frame, so a recycled row does not briefly
    // show the previous item.
    holder.binding.executePendingBindings()
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ArtisanViewHolder {
    val binding = BindingInflater.inflate<ArtisanMainBinding>(parent, R.layout.item_edit_artisan)
    return ArtisanViewHolder(binding, onItemClickListener)
  }

  class ArtisanViewHolder(
    val binding: ArtisanMainBinding,
    val onItemClick: ((Int, StyleItemViewState) -> Unit)?,
  ) :
    RecyclerView.ViewHolder(binding.root) {

    companion object {
      val viewType = 0
    }

    init {
      binding.root.setOnClickListener {
        // The position is read at click time, and the item is the one most recently bound to this
        // holder's mainOption.
        onItemClick?.invoke(bindingAdapterPosition, binding.mainOption!!)
      }
    }
  }
}
