package com.elvalia.dialogslib.actionbottomsheet

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The button the user pressed in the action bottom sheet, posted as the fragment result.
 */
sealed class ActionBottomSheetResult : Parcelable {
    @Parcelize
    object PrimaryBtnClick : ActionBottomSheetResult()

    @Parcelize
    object SecondaryBtnClick : ActionBottomSheetResult()
}
