package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.aieffects.ui.edit

import android.view.View
import androidx.fragment.app.Fragment
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.settings.SettingsFragment
import com.elvalia.gallerylib.ui.common.data.GallerySelectionApp
import com.elvalia.gallerylib.ui.nativepicker.NativeAppPickerDialog
import com.elvalia.paywalllib.paywalls.tricky.TrickyPaywallFragment
import helpers.AppRatingHelper
import net.elvalia.analyticslib.eventbox.EventBox
import net.elvalia.analyticslib.eventbox.EventRequest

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
        // Cases: 0 cancels progress, 1 is settings back, 2 picks Google Photos, and anything else
        // opens the terms of use from the tricky paywall. fragment must be the matching type.
        when (actionId) {
            0 -> {
                val fragment = this.fragment as MelriVanEditFragment
                EventBox.logEventRequest(EventRequest("ai_effect_progress_cancel", emptyMap(), emptyMap()))
                // An empty filter list closes the screen. Otherwise only the running effect is
                // stopped and the screen stays open.
                when (fragment.viewModel.isFilterListEmpty()) {
                    true -> {
                        fragment.resultSent = true
                        // Disabling the callback before sending lets a later system back pass
                        // through instead of being intercepted again.
                        fragment.backPressedCallback?.isEnabled = false
                        fragment.sendResult(MelriVanEditFragmentResult.BackClicked)
                    }
                    else -> {
                        // Stop the running work and reset the progress state
                        val viewModel = fragment.viewModel
                        // A null job is skipped. cancel(null) uses the default cancellation cause.
                        viewModel.loadJob?.cancel(null)
                        viewModel.progressJob?.cancel(null)
                        // Publishing Idle after both jobs are cancelled resets the progress
                        // state.
                        viewModel.processingState.value = EditState.IdleState()
                    }
                }
            }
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
