/*
 * Settings screen that shows a view state, shares a text message and restores a subscription
 * through SettingsFragmentViewModel. onCreateView attaches the click listeners before
 * onActivityCreated gets the view model, so the handlers reach the view model only through safe
 * calls. The trigger stream rebinds the layout each time a new SettingsUtils is set. The state
 * stream shows or hides the loading overlay and picks the toast for a restore result.
 */
package cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.settings

import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import app.ui.binding.ViewBindingDelegate
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.R
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.databinding.FragmentSettingsBinding
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.aieffects.ui.edit.ActionClickListener
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.aieffects.ui.edit.MelriVanEditBoostClickListener
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.aieffects.ui.edit.MelriVanEditCancelClickListener
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.aieffects.ui.edit.EditArgs
import app.click.FragmentClickListener
import app.click.SheetClickListener
import dagger.hilt.android.AndroidEntryPoint
import app.util.showToast
import viewutils.hide
import viewutils.show

@AndroidEntryPoint
class SettingsFragment : Hilt_SettingsFragment() {
    private val binding by ViewBindingDelegate<FragmentSettingsBinding>(R.layout.fragment_settings)
    /**
     * Null until onActivityCreated runs, so a tap before then skips the restore and a visibility
     * change skips the refresh.
     */
    private var viewModel: SettingsFragmentViewModel? = null

    override fun onVisibilityChanged(isFragmentVisible: Boolean) {
        if (isFragmentVisible) {
            // A fresh SettingsUtils is set on every show, so the trigger observer rebinds the
            // layout each time the screen becomes visible.
            viewModel?.trigger?.value = SettingsUtils()
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // AndroidViewModelFactory is needed because the view model's constructor takes the
        // Application; the view model is scoped to this fragment.
        viewModel =
            ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory(requireActivity().application)).get(
                SettingsFragmentViewModel::class.java
            )

        // Observing with viewLifecycleOwner drops the observer with the view.
        // executePendingBindings applies the new state at once rather than on the next frame.
        viewModel!!.trigger.observe(viewLifecycleOwner) {
            binding.setViewState(it)
            binding.executePendingBindings()
        }

        viewModel!!.state.observe(viewLifecycleOwner) {
            when (it) {
                // Idle is set when a restore starts, so the overlay stays up while the sync runs.
                SettingsState.Idle -> {
                    binding.loadingContainer.show()
                }
                is SettingsState.Restored -> {
                    // Both branches hide the overlay. Only a pro result sets the trigger again, so
                    // the layout is rebound only when the status may have changed.
                    if (it.isUserPro) {
                        binding.loadingContainer.hide()
                        activity?.showToast(R.string.subscription_restored)

                        viewModel?.trigger?.value = SettingsUtils()
                    } else {
                        binding.loadingContainer.hide()
                        activity?.showToast(R.string.no_active_subscription)
                    }
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        binding.apply {
            profileImage.setOnClickListener(ActionClickListener(this@SettingsFragment, 1))

            settingsContainer.setOnClickListener(MelriVanEditBoostClickListener(this@SettingsFragment, 1))

            rowTop.setOnClickListener {
                eventProvider.logEvent(
                    EditArgs.createBundle("button", "Restore_Subscription"),
                    "settings_screen_button_clicked"
                )
                // Each tap starts a new restore coroutine in the view model.
                viewModel?.restoreSubscription()
            }

            rowMiddle.setOnClickListener {
                eventProvider.logEvent(
                    EditArgs.createBundle("button", "Share_ToonApp"),
                    "settings_screen_button_clicked"
                )
                // The share intent is built only while the fragment has a context.
                context?.let {

                    try {
                        val shareIntent = Intent()
                        shareIntent.action = Intent.ACTION_SEND
                        shareIntent.putExtra(
                            Intent.EXTRA_TEXT,
                            getString(R.string.settings_share_text) +
                                "\nhttps://play.google.com/store/apps/details?id=cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai"
                        )

                        shareIntent.type = "text/plain"
                        shareIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK

                        // The chooser gets no title. If no activity can handle the intent,
                        // ActivityNotFoundException is caught and the tap does nothing.
                        startActivity(Intent.createChooser(shareIntent, null))
                    } catch (e: ActivityNotFoundException) {
                        // Nothing to do.
                    }
                }
            }

            rowBottom.setOnClickListener(MelriVanEditCancelClickListener(this@SettingsFragment, 1))

            rowExtra.setOnClickListener(FragmentClickListener(this@SettingsFragment, 1))

            rowFooter.setOnClickListener(SheetClickListener(this@SettingsFragment, 1))
        }
        return binding.root
    }


    companion object
}
