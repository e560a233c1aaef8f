/*
 * Draw data carrying a single blur level as a float.
 */
package com.elvalia.cartoonlib.ui.edit.japper.model

data class BlurDrawData(
    val level: Float
) : BaseDrawData
