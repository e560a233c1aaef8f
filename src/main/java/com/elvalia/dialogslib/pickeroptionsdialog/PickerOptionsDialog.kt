/*
 * Bottom sheet offering two photo source options, take-photo and select-photo. Its show builds and
 * commits the add transaction itself, so it can retry when the normal commit is refused.
 */
package com.elvalia.dialogslib.pickeroptionsdialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import app.ui.binding.ViewBindingDelegate
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.elvalia.dialogslib.R
import app.databinding.PhotoSourceBinding

class PickerOptionsDialog : BottomSheetDialogFragment() {

    private val binding by ViewBindingDelegate<PhotoSourceBinding>(R.layout.dialog_picker_options)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set after super.onCreate but still before onCreateDialog builds the sheet, so the theme
        // applies.
        setStyle(STYLE_NORMAL, R.style.LyrebirdBottomDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // Both options close the sheet, as the app's click handlers for this dialog do.
        binding.takePhotoLayout.setOnClickListener {
            dismissAllowingStateLoss()
        }

        binding.selectPhotoLayout.setOnClickListener {
            dismissAllowingStateLoss()
        }

        return binding.root
    }

    override fun show(
        manager: FragmentManager,
        tag: String?
    ) {
        try {
            // commit throws IllegalStateException once the manager has saved its state. The retry
            // then uses a fresh transaction with commitAllowingStateLoss, and a second failure is
            // dropped so the sheet is simply not shown.
            val ft = manager.beginTransaction()
            ft.add(this, tag)
            ft.commit()
        } catch (e: IllegalStateException) {
            try {
                val ft = manager.beginTransaction()
                ft.add(this, tag)
                ft.commitAllowingStateLoss()
            } catch (exc: IllegalStateException) {
            }
        }
    }
}
