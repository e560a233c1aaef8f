package app.cropstate

import com.elvalia.facecroplib.state.BitmapCropState

/**
 * Wraps a BitmapCropState; data class equality compares that state.
 */
internal data class BitmapCropViewState(
    val bitmapCropState: BitmapCropState
)
