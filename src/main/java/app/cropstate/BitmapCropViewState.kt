/*
 * Wraps one BitmapCropState, so equality and copy follow that state.
 */
package app.cropstate

import com.elvalia.facecroplib.state.BitmapCropState

data class BitmapCropViewState(
    val bitmapCropState: BitmapCropState
)
