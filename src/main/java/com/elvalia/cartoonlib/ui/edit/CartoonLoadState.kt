package com.elvalia.cartoonlib.ui.edit

import android.graphics.Bitmap
import com.elvalia.cartoonlib.core.data.EditType
import com.elvalia.cartoonlib.core.data.WatermarkData
import com.elvalia.cartoonlib.ui.edit.view.editview.EditViewData

/**
 * Loading of the cartoon bitmap the editor draws on. LoadSuccess carries the watermark to show
 * (null for pro users) and the saved placement, if any.
 */
sealed class CartoonLoadState {

    object InitialState : CartoonLoadState()

    object LoadingState : CartoonLoadState()

    object ErrorState : CartoonLoadState()

    data class LoadSuccess(
        val bitmap: Bitmap,
        val watermarkData: WatermarkData?,
        val editType: EditType,
        val editViewData: EditViewData?
    ) : CartoonLoadState()
}
