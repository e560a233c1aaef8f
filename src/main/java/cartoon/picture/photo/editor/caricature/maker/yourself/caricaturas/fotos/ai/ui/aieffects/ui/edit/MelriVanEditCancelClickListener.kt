package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.aieffects.ui.edit

import android.view.View
import androidx.fragment.app.Fragment
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.settings.SettingsFragment
import com.elvalia.gallerylib.ui.common.data.GallerySelectionApp
import com.elvalia.gallerylib.ui.nativepicker.NativeAppPickerDialog
import com.elvalia.paywalllib.paywalls.tricky.TrickyPaywallFragment
import helpers.AppRatingHelper

/**
 * Click listener shared by several screens; [actionId] selects which action runs on [fragment].
 */
class MelriVanEditCancelClickListener : View.OnClickListener {
    val actionId: Int
    val fragment: Fragment

    constructor(fragment: Fragment, actionId: Int) {
        this.fragment = fragment
        this.actionId = actionId
    }

    override fun onClick(view: View) {
        // Cases: 1 is settings back, 2 picks Google Photos, and anything else opens the terms of
        // use from the tricky paywall. fragment must be the matching type.
        when (actionId) {
            1 -> {
                val fragment = this.fragment as SettingsFragment
                fragment.goBack()
            }
            2 -> {
                val fragment = this.fragment as NativeAppPickerDialog
                fragment.selectApp(GallerySelectionApp.GooglePhotosApp)
            }
            else -> {
                val tricky = this.fragment as TrickyPaywallFragment
                tricky.context?.let { AppRatingHelper.openTermsOfUse(it) }
                tricky.viewModel.logEvent("proTerm")
            }
        }
    }
}
