package com.elvalia.croprectlib

import android.graphics.RectF
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.elvalia.aspectratiorecyclerviewlib.aspectratio.model.AspectRatio
import com.elvalia.croprectlib.inputview.SizeInputViewType
import crop.CropFragmentViewState
import cropsize.CropSizeInput

/**
 * Keeps the crop screen state that views observe.
 */
internal class CropRectViewModel : ViewModel() {

    /**
     * CropState of the current crop screen so that it can be observed.
     */
    val cropState = MutableLiveData<CropFragmentViewState>()

    init {
        // Starts with free aspect ratio and no size input, so size fields start empty.
        cropState.value = CropFragmentViewState(
            selectedAspectRatio = AspectRatio.ASPECT_FREE,
            cropSizeInput = null
        )
    }

    /**
     * Crop rect is changed inside the crop view. This will update the view values according to the
     * new size
     */
    fun updateCropRect(cropRect: RectF) {
        // If the state is null, it stays null and the new rect is dropped.
        cropState.value = cropState.value?.run {
            val newCropSize = CropSizeInput(
                sizeInputViewType = SizeInputViewType.WIDTH,
                width = cropRect.width(),
                height = cropRect.height()
            )

            copy(cropSizeInput = newCropSize)
        }
    }

}
