package app.click

import android.os.Bundle
import android.view.View
import androidx.fragment.app.setFragmentResult
import app.gallery.selected.SelectedMediaAdapter
import helpers.AppRatingHelper
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.aieffects.ui.edit.EditArgs
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.aieffects.ui.edit.dialog.MelriVanDefaultDialog
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.aieffects.ui.edit.dialog.MelriVanDefaultDialogResult
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.settings.SettingsFragment
import com.elvalia.cartoonlib.ui.edit.view.toolbar.EditToolbarView
import com.elvalia.dialogslib.notificationpermission.NotificationPermissionFragment
import net.elvalia.analyticslib.eventbox.EventBox

/**
 * Click listener shared by several screens. action picks the branch, and target must be the type
 * that branch casts to, or a ClassCastException is thrown.
 */
class FragmentClickListener(
    val target: Any,
    val action: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (action) {
            0 -> {
                val fragment = target as MelriVanDefaultDialog
                // Dismissing with state loss avoids an exception when the click arrives after
                // state was saved.
                fragment.dismissAllowingStateLoss()
                val bundle = Bundle()
                bundle.putParcelable(
                    "MelriVanDefaultDialogHelper",
                    MelriVanDefaultDialogResult.Primary(fragment.dialogArgs().payload)
                )
                // Both keys must match what FragmentResultAdapter reads. Primary marks this
                // button, Secondary the one in SheetClickListener.
                fragment.setFragmentResult("MelriVanDefaultDialogHelper", bundle)
            }
            1 -> {
                val fragment = target as SettingsFragment
                fragment.eventProvider.logEvent(
                    EditArgs.createBundle("button", "Privacy_Policy"),
                    "settings_screen_button_clicked"
                )
                // The event is logged even when the fragment has no context; only the page opening
                // is skipped.
                fragment.context?.let { AppRatingHelper.openPrivacyPolicy(it) }
            }
            4 -> {
                val toolbarView = target as EditToolbarView
                val imgDiamond = toolbarView.binding.imgDiamond
                // The diamond icon's visibility picks the callback. A null callback makes the
                // click do nothing.
                if (imgDiamond.visibility == View.VISIBLE) {
                    toolbarView.onDiamondClick?.invoke()
                } else {
                    toolbarView.onButtonClick?.invoke()
                }
            }
            5 -> {
                val fragment = target as NotificationPermissionFragment
                EventBox.logEvent("notif_perm_action", "is_allowed" to false)
                fragment.dismissAllowingStateLoss()
            }
            else -> {
                val holder = target as SelectedMediaAdapter.SelectedMediaViewHolder
                val viewState = holder.viewState
                // Null or empty view states are not passed to onItemClick.
                if (viewState != null && !viewState.isEmpty()) {
                    holder.onItemClick?.invoke(viewState)
                }
            }
        }
    }
}
