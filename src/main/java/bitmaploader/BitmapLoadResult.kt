package bitmaploader

/**
 * What one BitmapLoader.loadBitmap call ends with.
 */
sealed class BitmapLoadResult {
    data class Success(val result: LoadedBitmap) : BitmapLoadResult()

    data class Error(val throwable: Throwable) : BitmapLoadResult()
}
