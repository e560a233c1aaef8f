package com.elvalia.cartoonlib.ui.eraser

import android.graphics.Bitmap
import com.elvalia.cartoonlib.core.data.WatermarkData

/**
 * The eraser screen: loading the cartoon, loaded (watermark null for pro users), or leaving
 * because the cartoon could not be read.
 */
sealed class EraserState {
    object Idle : EraserState()

    data class Loaded(
        val watermarkData: WatermarkData?,
        val bitmap: Bitmap,
        val initialEraserData: EraserData
    ) : EraserState()

    object Exit : EraserState()
}
