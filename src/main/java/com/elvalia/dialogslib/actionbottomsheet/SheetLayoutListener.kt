package com.elvalia.dialogslib.actionbottomsheet

import android.view.ViewTreeObserver
import com.google.android.material.bottomsheet.BottomSheetBehavior

class SheetLayoutListener(private val dialog: ActionBottomSheetDialog) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        // Each layout pass reapplies STATE_EXPANDED through E and 0 through D, except while L is
        // STATE_DRAGGING or STATE_SETTLING.
        if (dialog.bottomSheetBehavior?.L == BottomSheetBehavior.STATE_DRAGGING ||
            dialog.bottomSheetBehavior?.L == BottomSheetBehavior.STATE_SETTLING
        ) {
            return
        }
        dialog.bottomSheetBehavior?.E(BottomSheetBehavior.STATE_EXPANDED)
        dialog.bottomSheetBehavior?.D(0)
    }
}
