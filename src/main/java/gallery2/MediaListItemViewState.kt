/*
 * Holds one gallery cell's media item and its selection badge data.
 */
package gallery2

import media.GalleryMediaItem

internal data class MediaListItemViewState(
    val mediaItem: GalleryMediaItem,
    val addedCount: Int,
    val addedIndex: Int,
    val allowDuplicatedSelection: Boolean
)
