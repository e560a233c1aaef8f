package gallery2

import androidx.recyclerview.widget.DiffUtil

/**
 * Same item when the media uri is the same; same contents when the whole state is equal.
 */
internal object MediaListItemDiffCallback : DiffUtil.ItemCallback<MediaListItemViewState>() {
    override fun areItemsTheSame(oldItem: MediaListItemViewState, newItem: MediaListItemViewState): Boolean =
        oldItem.mediaItem.media.uri == newItem.mediaItem.media.uri

    override fun areContentsTheSame(oldItem: MediaListItemViewState, newItem: MediaListItemViewState): Boolean =
        oldItem == newItem
}
