package com.elvalia.dialogslib.actionbottomsheet

import android.view.ViewTreeObserver
import com.google.android.material.bottomsheet.BottomSheetBehavior

class SheetLayoutListener(private val dialog: ActionBottomSheetDialog) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        // Each layout pass reapplies STATE_EXPANDED and a peek height of 0, except while the state
        // is STATE_DRAGGING or STATE_SETTLING.
        if (dialog.bottomSheetBehavior?.state == BottomSheetBehavior.STATE_DRAGGING ||
            dialog.bottomSheetBehavior?.state == BottomSheetBehavior.STATE_SETTLING
        ) {
            return
        }
        dialog.bottomSheetBehavior?.state = BottomSheetBehavior.STATE_EXPANDED
        dialog.bottomSheetBehavior?.peekHeight = 0
    }
}
