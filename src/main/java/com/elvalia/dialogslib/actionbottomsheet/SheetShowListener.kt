/*
 * Runs when the dialog window is shown and finds the bottom sheet container. It stores that
 * container's behavior in the dialog, then attaches the dialog's state callback and layout
 * listener, which onPause later removes.
 */
package com.elvalia.dialogslib.actionbottomsheet

import android.content.DialogInterface
import android.widget.FrameLayout
import com.google.android.material.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

class SheetShowListener(private val dialog: ActionBottomSheetDialog) : DialogInterface.OnShowListener {
    override fun onShow(di: DialogInterface) {
        // The cast throws ClassCastException if the dialog is not a BottomSheetDialog.
        val bottomSheet = (di as BottomSheetDialog).findViewById<FrameLayout>(R.id.design_bottom_sheet)
        // Without the container, nothing is registered and bottomSheetBehavior stays null.
        if (bottomSheet == null) {
            return
        } else {
            val behavior = BottomSheetBehavior.from(bottomSheet)
            dialog.bottomSheetBehavior = behavior
            // addBottomSheetCallback keeps a single registration if the dialog is shown more than
            // once.
            behavior.addBottomSheetCallback(dialog.bottomSheetCallback)
            dialog.binding.rootLayout.viewTreeObserver.addOnGlobalLayoutListener(dialog.globalLayoutListener)
        }
    }
}
