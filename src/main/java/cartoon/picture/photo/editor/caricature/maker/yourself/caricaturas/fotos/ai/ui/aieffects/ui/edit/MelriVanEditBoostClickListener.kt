package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.aieffects.ui.edit

import android.view.View
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.paywall.common.PurchaseFragmentBundle
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.paywall.common.PurchaseLaunchOrigin
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.settings.SettingsFragment
import com.elvalia.dialogslib.lanvitec.ui.preview.DialogslibLanviTecPreviewFragment
import com.elvalia.gallerylib.ui.common.data.GallerySelectionApp
import com.elvalia.gallerylib.ui.nativepicker.NativeAppPickerDialog
import edititems.IconItemViewHolder
import prostatus.NetworkUtils

/**
 * Click listener shared by several screens; [actionId] selects which action runs on [target].
 */
class MelriVanEditBoostClickListener : View.OnClickListener {
    val actionId: Int
    val target: Any

    constructor(target: Any, actionId: Int) {
        this.target = target
        this.actionId = actionId
    }

    override fun onClick(view: View) {
        // Cases: 1 is the settings pro button, 2 is an icon item tap, 3 dismisses the cross-promo
        // preview, and anything else picks the native gallery app. The target must match its case
        // or the cast throws.
        when (actionId) {
            1 -> {
                val fragment = target as SettingsFragment
                val eventProvider = fragment.eventProvider
                // The button event is logged on every tap, including taps by users who already
                // have pro.
                val bundle = EditArgs.createBundle("button", "Get_ToonArt_Pro")
                eventProvider.logEvent(bundle, "settings_screen_button_clicked")
                val button = PurchaseLaunchOrigin.SettingsProButton()
                // The paywall only opens for users without an active purchase
                if (!NetworkUtils.isPremium(fragment.requireContext())) {
                    fragment.openPaywall(PurchaseFragmentBundle(purchaseLaunchOrigin = button))
                }
            }
            2 -> {
                val itemView = target as IconItemViewHolder
                // Taps before an item is bound do nothing.
                itemView.item?.let { itemView.onItemClick?.invoke(it) }
            }
            3 -> {
                val fragment = target as DialogslibLanviTecPreviewFragment
                fragment.dismissAllowingStateLoss()
            }
            else -> {
                val fragment = target as NativeAppPickerDialog
                fragment.selectApp(selectionApp = GallerySelectionApp.NativeApp)
            }
        }
    }
}
