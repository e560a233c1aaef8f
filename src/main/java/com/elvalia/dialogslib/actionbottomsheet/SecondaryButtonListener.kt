/*
 * Handles a secondary button click. It dismisses the dialog and posts SecondaryBtnClick as a
 * fragment result under data.requestKey, which is both the request key and the bundle key that
 * registerResultListener reads.
 */
package com.elvalia.dialogslib.actionbottomsheet

import android.os.Bundle
import android.view.View
import android.view.View.OnClickListener
import androidx.fragment.app.setFragmentResult

class SecondaryButtonListener(
    private val dialog: ActionBottomSheetDialog,
    private val data: ActionBottomSheetData
) : OnClickListener {
    override fun onClick(view: View) {
        dialog.dismissAllowingStateLoss()
        dialog.setFragmentResult(
            data.requestKey,
            Bundle().apply {
                putParcelable(data.requestKey, ActionBottomSheetResult.SecondaryBtnClick)
            })
    }
}
