package com.elvalia.facecroplib

internal class LoadBitmapErrorHandler(private val viewModel: FaceCropViewModel) :
    Function1<Throwable, Unit> {

    /**
     * Any throwable ends the flow as Failed, like a load error.
     */
    override fun invoke(it: Throwable) {
        viewModel.uiState.value =
            FaceAnalyzeViewState(progressCustom = CropState.Failed.INSTANCE)
    }
}
