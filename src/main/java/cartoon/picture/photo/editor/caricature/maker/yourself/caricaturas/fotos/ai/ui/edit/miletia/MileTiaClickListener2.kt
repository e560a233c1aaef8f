/*
 * Handles clicks for four screens: opening media selection from the edit screen, going home from
 * the share screen, saving in the crop screen, and closing a reminder paywall. The id given at
 * construction picks the branch on every click, and ids other than 0, 1 and 2 all take the paywall
 * branch.
 */
package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.edit.miletia

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.feed.FlowType
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.selection.MediaSelectionFragment
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.selection.MediaSelectionFragmentBundle
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.share.miletia.MileTiaShareFragment
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.utils.AdDisplayHelper
import com.elvalia.croprectlib.ImageCropRectFragment
import com.elvalia.paywalllib.paywalls.reminder.ReminderPaywallFragment
import com.elvalia.paywalllib.paywalls.reminder.ReminderPaywallResultAction

/**
 * One listener serves four screens: id picks the branch, and target must be the fragment
 * type that branch casts to, or the click throws ClassCastException.
 */
class MileTiaClickListener2(
    val target: Fragment,
    val id: Int
) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        when (id) {
            0 -> {
                val fragment = target as MileTiaEditFragment
                val eventProvider = fragment.eventProvider
                // The event is logged before the null check, so it is recorded even when no
                // selection screen opens.
                eventProvider.logItemEvent(null, "edit_album_clicked")
                val editData = fragment.viewModel?.editData
                // When the fragment has no view model, the click only logs the event.
                if (editData != null) {
                    // The selection screen gets the Miletia flow and the current selectedItemId,
                    // which provideDrawData updates whenever another item is shown.
                    val bundle = MediaSelectionFragmentBundle(FlowType.Miletia, editData.selectedItemId)
                    val mediaSelectionFragment = MediaSelectionFragment()
                    val arguments = Bundle()
                    arguments.putParcelable("KEY_FRAGMENT_BUNDLE", bundle)
                    arguments.putBoolean("KEY_OPEN_FROM_EDIT", true)
                    mediaSelectionFragment.arguments = arguments
                    fragment.pushFragment(mediaSelectionFragment)
                }
            }
            1 -> {
                val fragment = target as MileTiaShareFragment
                val eventProvider = fragment.eventProvider
                eventProvider.logItemEvent(null, "share_screen_home_clicked")
                val activity = fragment.activity
                if (activity != null) {
                    // The ad is skipped when the fragment has no activity, but going home
                    // still happens.
                    AdDisplayHelper.showAd(activity)
                }
                // popToRoot is called once showAd returns, or right away when there is no
                // activity.
                fragment.popToRoot()
            }
            2 -> {
                // The crop fragment is handed to ImageCropRectFragment.onSaveLoading, and nothing
                // else happens on this branch.
                ImageCropRectFragment.onSaveLoading(target as ImageCropRectFragment)
            }
            else -> {
                // Every id other than 0, 1 and 2 lands here, so a new screen needs its own branch
                // above this else.
                val reminderPaywallFragment = target as ReminderPaywallFragment

                // After the paywall reports success, the click does nothing. Otherwise the closed
                // event is sent first and then the Closed result is set.
                if (!reminderPaywallFragment.viewModel.isSuccessState()) {
                    reminderPaywallFragment.viewModel.sendProClosedEvent()
                    reminderPaywallFragment.setActionResult(ReminderPaywallResultAction.Closed)
                }

            }
        }
    }
}
