package gallery.result

import com.elvalia.gallerylib.ui.GalleryFragmentResult

sealed class GalleryResult {

    /**
     * Empty and Dismissed carry no data; only SelectedResult holds a selection.
     */
    object Empty : GalleryResult()

    object Dismissed : GalleryResult()

    data class SelectedResult(
        val selected: GalleryFragmentResult.Selected
    ) : GalleryResult()

}
