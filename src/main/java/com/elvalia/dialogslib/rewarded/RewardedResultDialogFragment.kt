/*
 * Shows a non-cancelable dialog reporting how a rewarded flow ended. The "KEY_IS_REWARD_EARNED"
 * argument chooses the content: 1 gives a success message with an animated check, 2 gives a
 * failure message with an animated cross, and any other value dismisses the dialog at once. The
 * view is the root of a binding created by a delegate from the dialog layout. The close button
 * dismisses the dialog, and show swallows IllegalStateException.
 */
package com.elvalia.dialogslib.rewarded

import android.graphics.drawable.AnimatedVectorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import app.databinding.RewardedAdBinding
import app.ui.binding.ViewBindingDelegate
import com.elvalia.dialogslib.R.drawable as DrawableIds
import com.elvalia.dialogslib.R.layout as DialogsLibLayouts
import com.elvalia.dialogslib.R.string as ResourceStrings
import com.elvalia.dialogslib.R.style as ResourceStyles

class RewardedResultDialogFragment : DialogFragment() {

    private val bindingDelegate = ViewBindingDelegate<RewardedAdBinding>(DialogsLibLayouts.dialog_rewarded_result)
    private val binding by bindingDelegate

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back presses and outside taps are ignored, so the close button is the user's way out.
        isCancelable = false
        setStyle(STYLE_NORMAL, ResourceStyles.WideDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // If arguments is null the subject is null, and a missing key reads as 0; both cases reach
        // the else branch.
        when (arguments?.getInt("KEY_IS_REWARD_EARNED")) {
            1 -> {
                binding.titleText.text = requireContext().getString(ResourceStrings.segmentationuilib_congrats)
                binding.infoText.text =
                    requireContext().getString(ResourceStrings.segmentationuilib_premium_items_unlocked)
                binding.iconImage.setImageResource(DrawableIds.ic_animated_check)
                val drawable = binding.iconImage.drawable
                // The icon animates only when the resource loads as an AnimatedVectorDrawable;
                // otherwise it shows without animation.
                if (drawable is AnimatedVectorDrawable) {
                    drawable.start()
                }
            }
            2 -> {
                binding.titleText.text = requireContext().getString(ResourceStrings.segmentationuilib_oops)
                binding.infoText.text =
                    requireContext().getString(ResourceStrings.segmentationuilib_unlock_failed)
                binding.iconImage.setImageResource(DrawableIds.ic_animated_cross)
                val drawable = binding.iconImage.drawable
                if (drawable is AnimatedVectorDrawable) {
                    drawable.start()
                }
            }
            else -> {
                dismissAllowingStateLoss()
            }
        }

        // dismissAllowingStateLoss lets the button close the dialog even after the host has saved
        // its state.
        binding.closeButton.setOnClickListener { dismissAllowingStateLoss() }
    }

    override fun show(manager: FragmentManager, tag: String?) {
        try {
            super.show(manager, tag)
        } catch (e: IllegalStateException) {
            // The dialog is simply not shown when the manager can't commit.
        }
    }

}
