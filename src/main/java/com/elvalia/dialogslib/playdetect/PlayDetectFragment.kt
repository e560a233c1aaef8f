/*
 * A wide, non-cancellable dialog whose only exit is its close button. onCreate sets cancelability
 * and style before the dialog is built, onCreateView returns the root from the binding delegate,
 * and onViewCreated wires the close button to remove the fragment; show drops the
 * IllegalStateException that showing can throw.
 */
package com.elvalia.dialogslib.playdetect

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import app.databinding.PlayDetectBinding
import app.ui.binding.ViewBindingDelegate
import com.elvalia.dialogslib.R.layout as DialogsLibLayouts
import com.elvalia.dialogslib.R.style as ResourceStyles

class PlayDetectFragment : DialogFragment() {

    private val binding by ViewBindingDelegate<PlayDetectBinding>(DialogsLibLayouts.dialogslib_play_detect)

    override fun onCreate(savedInstanceState: Bundle?) {
        // With this false, back presses and outside taps leave the dialog open, so the close
        // button is the only way out.
        isCancelable = false
        setStyle(STYLE_NORMAL, ResourceStyles.WideDialog)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.closeButton.setOnClickListener {
            // commitAllowingStateLoss lets the removal run even after state was saved, and if
            // fragmentManager is null the tap does nothing.
            fragmentManager?.beginTransaction()?.remove(this)?.commitAllowingStateLoss()
        }
    }

    override fun show(manager: FragmentManager, tag: String?) {
        // Showing can fail with IllegalStateException; the dialog is then skipped.
        try {
            super.show(manager, tag)
        } catch (ignored: IllegalStateException) {
        }
    }
}
