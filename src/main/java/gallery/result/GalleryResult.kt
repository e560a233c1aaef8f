package gallery.result

import com.elvalia.gallerylib.ui.GalleryFragmentResult

sealed class GalleryResult {

    /**
     * Empty and Dismissed carry no data; only Success holds a selection.
     */
    object Empty : GalleryResult()

    object Dismissed : GalleryResult()

    data class Success(
        val result: GalleryFragmentResult.Selected
    ) : GalleryResult()

}
