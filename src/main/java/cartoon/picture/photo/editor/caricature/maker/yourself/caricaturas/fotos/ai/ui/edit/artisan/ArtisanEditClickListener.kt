package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.edit.artisan

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.feed.FlowType
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.paywall.common.PurchaseFragmentBundle
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.paywall.common.PurchaseLaunchOrigin
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.selection.MediaSelectionFragment
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.selection.MediaSelectionFragmentBundle
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.share.cartoon.CartoonShareFragment
import com.elvalia.paywalllib.paywalls.hidden.HiddenPaywallFragment

// type selects the handled click: 0 artisan edit, 1 cartoon share, otherwise hidden paywall
class ArtisanEditClickListener(val fragment: Fragment, val type: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (type) {
            0 -> {
                // Type and fragment must match. Type 0 needs an ArtisanEditFragment, or this cast
                // throws ClassCastException.
                val artisanEditFragment = fragment as ArtisanEditFragment
                artisanEditFragment.eventProvider.logItemEvent(null, "edit_album_clicked")
                val editFragmentBundle = artisanEditFragment.editViewModel?.fragmentBundle
                // With no view model or no edit bundle, the click does nothing and no selection
                // screen opens.
                if (editFragmentBundle != null) {
                    // The selection screen gets the edit bundle's selected item, so it keeps the
                    // style the editor was opened with.
                    val mediaSelectionFragmentBundle =
                        MediaSelectionFragmentBundle(FlowType.Artisan, editFragmentBundle.selectedItem)
                    val mediaSelectionFragment = MediaSelectionFragment()
                    mediaSelectionFragment.arguments = Bundle().apply {
                        putParcelable("KEY_FRAGMENT_BUNDLE", mediaSelectionFragmentBundle)
                        putBoolean("KEY_OPEN_FROM_EDIT", true)
                    }
                    // Listeners are attached before addFragment, so they are in place before the
                    // new fragment is shown.
                    artisanEditFragment.setMediaSelectionFragmentListeners(mediaSelectionFragment)
                    artisanEditFragment.pushFragment(mediaSelectionFragment)
                }
            }
            1 -> {
                val shareFragment = fragment as CartoonShareFragment
                shareFragment.openPaywall(PurchaseFragmentBundle(PurchaseLaunchOrigin.ShareBadge(), null))
            }
            else -> HiddenPaywallFragment.handleViewClick(fragment as HiddenPaywallFragment)
        }
    }
}
