package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.feed

import android.view.View
import androidx.fragment.app.Fragment
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.paywall.common.PurchaseLaunchOrigin
import com.elvalia.gallerylib.ui.GalleryFragment
import ui.folders.FoldersListViewState

/**
 * Type 0 opens the purchase screen from a FeedFragment. Any other type toggles a GalleryFragment's
 * folder list. A fragment that does not match its type throws on the cast.
 */
class ToolbarClickListener(val fragment: Fragment, val type: Int) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        if (type == 0) {
            (fragment as FeedFragment).openPurchase(
                PurchaseLaunchOrigin.FeedToolBar()
            )
            return
        }
        val foldersListViewState =
            (fragment as GalleryFragment).galleryFragmentViewModel.foldersListViewState
        val value = foldersListViewState.value
        // If there is no state yet, the click does nothing.
        if (value != null) {
            // Toggles the folder list while keeping its items.
            foldersListViewState.value =
                FoldersListViewState(!value.isFolderListShown, value.items)
        }
    }
}
