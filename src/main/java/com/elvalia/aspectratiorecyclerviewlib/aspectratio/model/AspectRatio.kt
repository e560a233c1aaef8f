package com.elvalia.aspectratiorecyclerviewlib.aspectratio.model

/**
 * Crop aspect ratios (width : height); ASPECT_FREE keeps no ratio.
 */
enum class AspectRatio(val widthRatio: Float, val heightRatio: Float) {
    ASPECT_FREE(0f, 0f),
    ASPECT_1_1(1f, 1f),
    ASPECT_4_5(4f, 5f),
    ASPECT_3_4(3f, 4f),
    ASPECT_4_3(4f, 3f),
    ASPECT_9_16(9f, 16f),
    ASPECT_16_9(16f, 9f)
}
