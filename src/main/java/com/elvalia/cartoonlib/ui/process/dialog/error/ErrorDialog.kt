/*
 * Shows a non-cancelable error screen whose picture, texts and settings link depend on the error
 * passed in the arguments. onCreateView only inflates the layout. onViewCreated binds that same
 * view again, wires both buttons, then reads ErrorDialogFragmentData and fills the view by the
 * error type. Without that argument, the view keeps the layout's own content and only the buttons
 * are wired. The show override keeps failures of the base call from reaching the caller.
 */
package com.elvalia.cartoonlib.ui.process.dialog.error

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.paywall.FragmentActionClickListener
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.paywall.PaywallActionClickListener
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.paywall.PaywallCloseClickListener
import cartoon.picture.photo.editor.caricature.maker.yourself.caricaturas.fotos.ai.ui.paywall.PaywallSwitchClickListener
import cartoonlib.R
import com.elvalia.cartoonlib.data.common.Error
import databinding.ErrorDialogBinding
import viewutils.hide
import viewutils.show

class ErrorDialog : DialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back presses and taps outside the dialog do not dismiss it.
        isCancelable = false
        // setStyle only takes effect if it is called before the dialog is created, so it belongs
        // in onCreate.
        setStyle(STYLE_NORMAL, R.style.ToonAppWideDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The binding is not stored; onViewCreated binds the returned root again.
        val binding = ErrorDialogBinding
            .bind(inflater.inflate(R.layout.cartoonlib_dialog_error, container, false))
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = ErrorDialogBinding.bind(view)

        // The buttons are wired before the argument is checked, so they get listeners even when no
        // data was passed.
        binding.primaryButton.setOnClickListener(FragmentActionClickListener(this, 1))
        binding.secondaryButton.setOnClickListener(PaywallActionClickListener(this, 2))

        // The key must match the one used to build the arguments; a missing bundle or key gives
        // null and skips all the content below.
        val dialogFragmentData =
            arguments?.getParcelable<ErrorDialogFragmentData>("ErrorDialogFragmentBundle")
        if (dialogFragmentData != null) {
            val isWrongDateTime = dialogFragmentData.error is Error.WrongDateTimeError
            val tvDescription = binding.tvDescription
            val tvTitle = binding.tvTitle
            val imageView = binding.imageView
            val tvSettings = binding.tvGoToSettings
            // The date-time check wins first, then no-internet; any other Error subtype falls
            // through to the unknown-error content.
            when {
                isWrongDateTime -> {
                    imageView.setImageResource(R.drawable.cartoonlib_ic_wrong_date)
                    tvTitle.text =
                        requireContext().resources.getText(R.string.cartoonlib_wrong_date_1)
                    tvDescription.text =
                        requireContext().resources.getText(R.string.cartoonlib_wrong_date_2)
                    tvSettings.show()
                    tvSettings.setOnClickListener(PaywallCloseClickListener(this, 1))
                }
                dialogFragmentData.error is Error.NoInternetError -> {
                    imageView.setImageResource(R.drawable.cartoonlib_ic_no_internet)
                    tvTitle.text =
                        requireContext().resources.getText(R.string.cartoonlib_no_internet_1)
                    tvDescription.text =
                        requireContext().resources.getText(R.string.cartoonlib_no_internet_2)
                    tvSettings.show()
                    tvSettings.setOnClickListener(PaywallSwitchClickListener(this, 1))
                }
                else -> {
                    imageView.setImageResource(R.drawable.cartoonlib_ic_unknown_error)
                    tvTitle.text =
                        requireContext().resources.getText(R.string.cartoonlib_unknown_error_1)
                    tvDescription.text =
                        requireContext().resources.getText(R.string.cartoonlib_unknown_error_2)
                    // This branch sets no listener on the settings link; it only hides it.
                    tvSettings.hide()
                }
            }
        }
    }

    override fun show(manager: FragmentManager, tag: String?) {
        // Any Throwable is swallowed, such as the IllegalStateException thrown after the manager
        // has saved its state, so the dialog simply stays unshown.
        try {
            super.show(manager, tag)
        } catch (e: Throwable) {
            // A failure to show the dialog is ignored.
        }
    }

}
