/*
 * Handles the close or back tap for three different screens, choosing the path by buttonIndex and
 * casting the held fragment to the matching type. A mismatched index and fragment throws
 * ClassCastException at the cast. Index 0 marks the edit screen as exiting, 1 shows an ad on the
 * share screen, and both then log a back event and navigate back. Any other index cancels the crop
 * screen.
 */
package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.edit.miletia

import android.view.View

import androidx.fragment.app.Fragment

import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.aieffects.ui.edit.EditArgs
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.share.miletia.MileTiaShareFragment
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.utils.AdDisplayHelper

import com.elvalia.croprectlib.ImageCropRectFragment

class MileTiaClickListener(
    private val fragment: Fragment,
    private val buttonIndex: Int,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (buttonIndex) {
            0 -> {
                val editFragment = fragment as MileTiaEditFragment
                // Set before goBack so the flag is already true when navigation runs.
                editFragment.exitPending = true
                val eventProvider = editFragment.eventProvider
                val bundle = EditArgs.createBundle("button", "close_button")
                eventProvider.logItemEvent(bundle, "edit_screen_back_clicked")
                editFragment.goBack()
            }

            1 -> {
                val shareFragment = fragment as MileTiaShareFragment
                val activity = shareFragment.activity
                // The activity is null once the fragment is detached, so the ad is skipped, but
                // the flag, the log and the navigation still run.
                if (activity != null) {
                    AdDisplayHelper.showAd(activity)
                }
                shareFragment.backPressed = true
                val eventProvider = shareFragment.eventProvider
                val bundle = EditArgs.createBundle("button", "close_button")
                eventProvider.logItemEvent(bundle, "share_screen_back_clicked")
                shareFragment.goBack()
            }

            else -> {
                val cropFragment = fragment as ImageCropRectFragment
                // Nothing happens if the crop fragment has no cancel callback set.
                cropFragment.onCancelClicked?.invoke()
            }
        }
    }
}
