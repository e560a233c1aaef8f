/*
 * Handles a click by action code, casting the held fragment to the type that code expects. Code 0
 * shares to Facebook from a MileTiaShareFragment, and code 1 works on a GalleryFragment. Any other
 * code shows an in-app review from a ReminderPaywallFragment's context, and does nothing if that
 * fragment has no context. A fragment of the wrong type for the code makes the cast throw a
 * ClassCastException.
 */
package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.share.miletia

import android.view.View
import androidx.fragment.app.Fragment
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.R
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.utils.share.ShareItem
import com.elvalia.gallerylib.ui.GalleryFragment
import com.elvalia.gallerylib.ui.GalleryFragmentResult
import com.elvalia.paywalllib.paywalls.reminder.ReminderPaywallFragment
import ui.folders.FoldersListViewState
import helpers.AppRatingHelper

class MileTiaActionClickListener(
    val fragment: Fragment,
    val action: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {

        when (action) {
            0 -> {
                (fragment as MileTiaShareFragment).shareItem(
                    ShareItem.FACEBOOK,
                    R.string.no_face_app
                )
            }
            1 -> {
                // An open folder list is toggled closed; otherwise the gallery is cancelled
                val galleryFragment = fragment as GalleryFragment
                // A null state counts as not showing, so the gallery is cancelled.
                if (galleryFragment.galleryFragmentViewModel.folderListState.value?.isShowing == true) {
                    val foldersListViewState = galleryFragment.galleryFragmentViewModel.folderListState
                    val state = foldersListViewState.value
                    // Re-reads the value and null-checks it again, because the first check was
                    // done through a safe call.
                    if (state != null) {
                        // Assigns a new state with the flag flipped rather than mutating the old
                        // one; since it was showing, this sets it to false and keeps the same
                        // items.
                        foldersListViewState.value = FoldersListViewState(!state.isShowing, state.items)
                    }
                } else {
                    galleryFragment.sendResult(GalleryFragmentResult.Cancelled)
                }
            }
            else -> {
                (fragment as ReminderPaywallFragment).context?.let { fragmentContext ->
                    AppRatingHelper.showInAppReview(fragmentContext)
                }
            }
        }

    }
}
