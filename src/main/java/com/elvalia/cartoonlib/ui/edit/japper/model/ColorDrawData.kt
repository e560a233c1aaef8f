package com.elvalia.cartoonlib.ui.edit.japper.model

import app.colorstyle.model.ColorData

/**
 * A plain, gradient or motion colour background.
 */
data class ColorDrawData(
    val colorData: ColorData
) : BaseDrawData
