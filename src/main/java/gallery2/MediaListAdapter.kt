/*
 * Binds paged gallery items into grid cells. Each cell gets a 300x300 center-cropped Glide
 * thumbnail, a play icon and duration text for videos, and a selection badge. Null items from
 * paging are placeholders and reset the cell. The click listener is read once, when each holder is
 * created, and at click time the holder reports the item it was last bound to.
 */
package gallery2

import android.animation.AnimatorInflater
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy
import gallerylib.R.animator as AnimatorResources
import gallerylib.R.layout as LayoutResources
import gallerylib.R.id as ViewIdResources
import media.GalleryMediaData
import java.util.concurrent.TimeUnit

internal class MediaListAdapter :
    PagingDataAdapter<MediaListItemViewState, MediaListAdapter.MediaListItemViewHolder>(
        MediaListItemDiffCallback
    ) {

    /**
     * This value is copied into each holder as it is created, so a later assignment reaches only
     * holders created afterwards.
     */
    var onItemClickListener: ((MediaListItemViewState) -> Unit)? = null

    override fun onBindViewHolder(holder: MediaListItemViewHolder, position: Int) {
        val item = getItem(position)
        // Stored so that clicks report the item currently shown; for a placeholder it is null and
        // clicks do nothing.
        holder.item = item

        if (item == null) {
            // Clearing cancels any load still pending from the cell's previous item, so a recycled
            // cell does not show an old thumbnail.
            Glide.with(holder.imageViewMediaItem).clear(holder.imageViewMediaItem)
            holder.imageViewPlayIcon.visibility = View.GONE
            holder.textViewVideoDuration.visibility = View.GONE
            holder.textViewAddedCount.visibility = View.GONE
            holder.textViewAddedCount.text = ""
            return
        }

        with(holder) {
            val drawableRequestBuilder = Glide
                .with(imageViewMediaItem)
                .load(item.mediaItem.media.uri)

            drawableRequestBuilder
                .override(300, 300)
                .centerCrop()
                .into(imageViewMediaItem)

            val camera2DataSource = item.mediaItem.media
            when (camera2DataSource) {
                is GalleryMediaData.Image -> {
                    imageViewPlayIcon.visibility = View.GONE
                    textViewVideoDuration.visibility = View.GONE
                }

                is GalleryMediaData.Video -> {
                    imageViewPlayIcon.visibility = View.VISIBLE
                    textViewVideoDuration.visibility = View.VISIBLE

                    // The value is whole seconds, with any milliseconds dropped.
                    val minute = TimeUnit.MILLISECONDS.toSeconds(camera2DataSource.duration)
                        .toInt()
                    var remainedSecs = minute
                    val hours = remainedSecs / 3600
                    remainedSecs %= 3600
                    val minutes = remainedSecs / 60
                    remainedSecs %= 60

                    // Traced: 65000 ms gives 65 s, which is 0 h, 1 min, 5 s and shows "1:05";
                    // 3725000 ms gives 1 h, 2 min, 5 s and shows "1:2:05".
                    var timeInfo = ""

                    if (hours > 0) {
                        timeInfo = "$timeInfo$hours:"
                    }

                    timeInfo = "$timeInfo$minutes:"

                    // Seconds below 10 get a leading zero, so 5 shows as "05".
                    if (remainedSecs < 10) {
                        timeInfo = "${timeInfo}0"
                    }

                    timeInfo = "$timeInfo$remainedSecs"

                    textViewVideoDuration.text = timeInfo
                }
            }

            // With duplicates allowed the badge shows how many times the item was added; otherwise
            // it shows its 1-based selection position, so addedIndex 0 shows "1".
            if (item.addedCount > 0) {
                textViewAddedCount.visibility = View.VISIBLE
                textViewAddedCount.text = if (item.allowDuplicatedSelection) {
                    item.addedCount.toString()
                } else {
                    (item.addedIndex + 1).toString()
                }
            } else {
                // Resetting both fields keeps a recycled cell from showing a stale badge.
                textViewAddedCount.visibility = View.GONE
                textViewAddedCount.text = ""
            }
        }
    }

    /**
     * attachToRoot is false because RecyclerView attaches the item view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MediaListItemViewHolder {
        return MediaListItemViewHolder(
            view = LayoutInflater
                .from(parent.context)
                .inflate(
                    LayoutResources.view_gallery_lib_media_list_item,
                    parent,
                    false
                ),
            onItemClickListener = onItemClickListener
        )
    }

    /**
     * Holds the cell's child views and turns a click on the whole cell into a call to the listener
     * with the bound item.
     */
    internal class MediaListItemViewHolder(
        view: View,
        private val onItemClickListener: ((MediaListItemViewState) -> Unit)?
    ) : RecyclerView.ViewHolder(view) {

        private companion object {
            const val VIEW_TYPE = 0
        }

        var item: MediaListItemViewState? = null

        val imageViewMediaItem = itemView.findViewById<ImageView>(ViewIdResources.imageViewMediaItem)
        val imageViewPlayIcon = itemView.findViewById<ImageView>(ViewIdResources.imageViewPlayIcon)
        val textViewVideoDuration = itemView.findViewById<TextView>(ViewIdResources.textViewVideoDuration)
        val textViewAddedCount = itemView.findViewById<TextView>(ViewIdResources.textViewAddedCount)

        init {
            // Loads the animator that plays as the cell's view state changes, such as when it is
            // pressed.
            itemView.stateListAnimator = AnimatorInflater.loadStateListAnimator(
                itemView.context,
                AnimatorResources.gallerylib_item_animator
            )

            itemView.setOnClickListener {
                item?.let { clickedItem ->
                    onItemClickListener?.invoke(clickedItem)
                }
            }
        }
    }
}
