package com.elvalia.cartoonlib.data.cartoon

import android.graphics.Bitmap

/**
 * Cartoon Request Model
 */
internal data class CartoonRequestModel(
    val filePath: String,
    val bitmap: Bitmap,
    val modelType: String?
)
