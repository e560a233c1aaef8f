package bitmaploader

/**
 * The photo at filePath, decoded with neither side above maxBitmapSize.
 */
data class BitmapLoadRequest(
    val filePath: String,
    val maxBitmapSize: Int
)
