/*
 * A RecyclerView adapter that shows selected media as thumbnails taken from the mutable items
 * list. Each row comes from SelectedMediaViewHolder.create, which inflates the row layout and
 * hands the row the current onRemoveClick. On bind, the holder keeps the item as its state. It
 * then either loads the item's uri through Glide or shows a placeholder for an empty slot. Tapping
 * the remove button passes the bound state to the callback.
 */
package app.gallery.selected

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.elvalia.gallerylib.ui.view.selectedlist.SelectedMediaItemViewState
import gallerylib.R.drawable as DrawableResources
import gallerylib.R.layout as LayoutResources
import gallerylib.R.id as ViewIdResources

class SelectedMediaAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * This is read only in onCreateViewHolder, so holders created before it is set keep a null
     * callback.
     */
    var onRemoveClick: ((SelectedMediaItemViewState) -> Unit)? = null

    val items: ArrayList<SelectedMediaItemViewState> =
        arrayListOf()

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return SelectedMediaViewHolder.create(parent, onRemoveClick)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder builds only SelectedMediaViewHolder instances,
        // whatever the viewType.
        val selectedViewHolder = holder as SelectedMediaViewHolder
        val selectedMediaItemData = items[position]

        selectedViewHolder.bind(selectedMediaItemData)
    }

    class SelectedMediaViewHolder(
        val view: View,
        val onRemoveCallback: ((SelectedMediaItemViewState) -> Unit)?
    ) : RecyclerView.ViewHolder(view) {

        val removeButton = view.findViewById(ViewIdResources.imageViewRemove) as ImageView
        val mediaImage = view.findViewById(ViewIdResources.imageViewMediaItem) as ImageView

        /**
         * bind sets this before the click listener reads it, so a click before the first bind
         * would throw UninitializedPropertyAccessException.
         */
        lateinit var state: SelectedMediaItemViewState

        companion object {
            fun create(
                parent: ViewGroup,
                onRemoveCallback: ((SelectedMediaItemViewState) -> Unit)?
            ): SelectedMediaViewHolder {
                val layoutInflater = LayoutInflater.from(parent.context)
                val view = layoutInflater.inflate(
                    LayoutResources.view_gallery_lib_selected_media_list_item,
                    parent,
                    false
                )
                return SelectedMediaViewHolder(view, onRemoveCallback)
            }
        }

        init {
            removeButton.setOnClickListener {
                onRemoveCallback?.invoke(state)
            }
        }

        fun bind(itemViewState: SelectedMediaItemViewState) {
            state = itemViewState

            if (itemViewState.isEmpty()) {
                // Clearing first cancels any Glide load still pending for this recycled holder, so
                // an older image cannot replace the placeholder.
                Glide.with(mediaImage).clear(mediaImage)
                mediaImage.setImageResource(DrawableResources.bg_gallerylib_multiselection_item_placeholder)
                // An empty slot has nothing to remove, so its remove button is hidden.
                removeButton.visibility = View.GONE
            } else {
                Glide.with(mediaImage)
                    .load(itemViewState.uri)
                    .override(300, 300)
                    .centerCrop()
                    .into(mediaImage)

                removeButton.visibility = View.VISIBLE
            }
        }
    }
}
