/*
 * Handles a primary button click. It dismisses the dialog and posts PrimaryBtnClick as a fragment
 * result under data.requestKey, which is both the request key and the bundle key that
 * registerResultListener reads.
 */
package com.elvalia.dialogslib.actionbottomsheet

import android.os.Bundle
import android.view.View
import androidx.fragment.app.setFragmentResult
import android.view.View.OnClickListener

class PrimaryButtonListener(
    private val dialog: ActionBottomSheetDialog,
    private val data: ActionBottomSheetData
) : OnClickListener {
    override fun onClick(view: View) {
        dialog.dismissAllowingStateLoss()
        dialog.setFragmentResult(
            data.requestKey,
            Bundle().apply {
                putParcelable(data.requestKey, ActionBottomSheetResult.PrimaryBtnClick)
            })
    }
}
