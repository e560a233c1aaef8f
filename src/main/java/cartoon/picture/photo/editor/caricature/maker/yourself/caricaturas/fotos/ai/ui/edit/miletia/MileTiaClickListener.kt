package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.edit.miletia

import android.view.View

import androidx.fragment.app.Fragment

import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.aieffects.ui.edit.BundleUtils
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.share.miletia.MileTiaShareFragment
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.utils.AdDisplayHelper

import com.elvalia.croprectlib.ImageCropRectFragment

/**
 * buttonIndex decides which fragment type is expected. A mismatched fragment throws
 * ClassCastException on the cast.
 */
class MileTiaClickListener(
    private val fragment: Fragment,
    private val buttonIndex: Int,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (buttonIndex) {
            // Index 0 is the edit screen and 1 is the share screen. Any other index is treated as
            // the crop screen.
            0 -> {
                val editFragment = fragment as MileTiaEditFragment
                // Set before navigateBack so the flag is already true when navigation runs.
                editFragment.closeButtonClicked = true
                val eventProvider = editFragment.eventProvider()
                val bundle = BundleUtils.createStringBundle("button", "close_button")
                eventProvider.sendEvent(bundle, "edit_screen_back_clicked")
                editFragment.navigateBack()
            }

            1 -> {
                val shareFragment = fragment as MileTiaShareFragment
                val activity = shareFragment.activity
                // The ad is skipped when the fragment is not attached to an activity, but
                // navigation still happens.
                if (activity != null) {
                    AdDisplayHelper.showAd(activity)
                }
                shareFragment.closeButtonClicked = true
                val eventProvider = shareFragment.eventProvider()
                val bundle = BundleUtils.createStringBundle("button", "close_button")
                eventProvider.sendEvent(bundle, "share_screen_back_clicked")
                shareFragment.navigateBack()
            }

            else -> {
                val cropFragment = fragment as ImageCropRectFragment
                cropFragment.onCancelClicked?.invoke()
            }
        }
    }
}
